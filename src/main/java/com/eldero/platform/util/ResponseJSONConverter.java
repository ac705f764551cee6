/*
 * Maps a JSON string onto a new instance of cls using a fresh Gson on each call, matching keys to
 * field names.
 */
package com.eldero.platform.util;

import com.google.gson.Gson;

/**
 * JSON 转实体（按字段名）
 */
public class ResponseJSONConverter {

	public static <T> T fromJson(String json, Class<T> cls) {
		return new Gson().fromJson(json, cls);
	}
}
