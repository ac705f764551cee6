/*
 * Turns null into the empty string and returns any other text unchanged.
 */
package com.eldero.textutil;

/**
 * 数据库里读出的文本：按原样存入，原样取回，空值为 ""
 */
public class StringCodec {

	public static String decode(String text) {
		return text == null ? "" : text;
	}
}
