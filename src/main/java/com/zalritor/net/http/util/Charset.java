package com.zalritor.net.http.util;

import java.io.UnsupportedEncodingException;

/**
 * Charset conversions by charset name. A null byte array gives null.
 */
public class Charset {

	/** The name of the platform's default charset. */
	public static String defaultCharset() {
		return java.nio.charset.Charset.defaultCharset().name();
	}

	public static byte[] convert(byte[] bytes, String srcCharset, String dstCharset) {
		if (bytes == null) return null;
		try {
			// Characters that dstCharset cannot hold are replaced, not reported.
			return new String(bytes, srcCharset).getBytes(dstCharset);
		} catch (UnsupportedEncodingException e) {
			// An unknown charset name gives null.
			e.printStackTrace();
			return null;
		}
	}

	public static String bytes2String(byte[] bytes, String charset) {
		if (bytes == null) return null;
		try {
			return new String(bytes, charset);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return null;
		}
	}

	/** The text of bytes written in srcCharset, after passing through dstCharset. */
	public static String convertString(byte[] bytes, String srcCharset, String dstCharset) {
		// This equals decoding in srcCharset only when dstCharset holds every character of the
		// text.
		return bytes2String(convert(bytes, srcCharset, dstCharset), dstCharset);
	}
}
