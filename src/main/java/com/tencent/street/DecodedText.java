/*
 * Holds raw bytes and a charset, GBK by default; toString decodes the bytes and returns an empty
 * string if decoding throws.
 */
package com.tencent.street;

public final class DecodedText {
	public String charset = "GBK";
	public byte[] data;

	public final String toString() {
		String ret = "";
		try {
			ret = new String(this.data, this.charset);
		} catch (Exception e) {
		}
		return ret;
	}
}
