/*
 * Treats null and zero-length strings as empty; a lone space counts as content.
 */
package com.tencent.street;

final class StringUtil {

	static boolean isEmpty(String text) {
		return text == null || text.length() == 0;
	}
}
