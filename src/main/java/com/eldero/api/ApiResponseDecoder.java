/*
 * Turns a null response into the "outime" failure marker that callers check.
 */
package com.eldero.api;

/**
 * 接口返回内容：请求失败为 "outime"，否则为返回的文本
 */
public class ApiResponseDecoder {

	public static String decode(String response) {
		return response == null ? "outime" : response;
	}
}
