package com.tencent.mm.a;

import android.util.Base64;

/**
 * Stand-in for the WeChat SDK helper the parsers call: a(String) decodes Base64 text.
 */
public class a_2 {

	public static byte[] a(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
