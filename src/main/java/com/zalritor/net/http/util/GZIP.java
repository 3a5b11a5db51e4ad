/*
 * Compresses and expands byte arrays in GZIP format entirely in memory, with string variants that
 * wrap those byte methods in Charset conversions. The byte methods return null for null input. On
 * an IOException they print the trace and return whatever bytes had reached the output stream.
 */
package com.zalritor.net.http.util;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZIP {
	private static final String TAG = GZIP.class.getSimpleName();
	/**
	 * When set, every method logs its own name at warning level on entry.
	 */
	public static boolean DEBUG = false;

	protected static boolean isEmptyString(String str) {
		return ((str == null) || (str.length() <= 0));
	}

	public static byte[] compress(final byte[] buffer) {
		if (DEBUG) Log.w(TAG, "compress()");

		if (buffer == null) {
			return null;
		} else {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			GZIPOutputStream gzipStream = null;
			try {
				gzipStream = new GZIPOutputStream(outputStream);
				gzipStream.write(buffer);
				gzipStream.flush();
				// Closing finishes the GZIP stream and writes its trailer, so toByteArray must
				// come after it.
				gzipStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return outputStream.toByteArray();
		}
	}

	public static String compress(final byte buffer[], final String src, final String dst) {
		if (DEBUG) Log.w(TAG, "compress()");

		// The text is converted from src to dst before it is compressed; the compressed bytes map
		// one to one onto ISO-8859-1 characters, so getBytes("ISO-8859-1") gives them back to unCompress.
		byte[] resBuffer = compress(Charset.convert(buffer, src, dst));
		return Charset.bytes2String(resBuffer, "ISO-8859-1");
	}

	public static byte[] unCompress(final byte[] buffer) {
		if (DEBUG) Log.w(TAG, "unCompress()");
		
		if (buffer == null) {
			return null;
		} else {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			ByteArrayInputStream inputStream = new ByteArrayInputStream(buffer);
			GZIPInputStream gzipInput = null;
			try {
				gzipInput = new GZIPInputStream(inputStream);
				// Decompressed data is copied out in chunks of at most 256 bytes.
				byte[] textBuffer = new byte[256];
				int n;
				// read returns -1 at the end of the stream, which ends the loop.
				while ((n = gzipInput.read(textBuffer)) >= 0) {
					outputStream.write(textBuffer, 0, n);
					outputStream.flush();
				}
				gzipInput.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			return outputStream.toByteArray();
		}
	}

	public static String unCompress(final byte buffer[], final String src, final String dst) {
		if (DEBUG) Log.w(TAG, "unCompress()");
		
		// Expands first and converts afterwards, the reverse of the order used by the string
		// compress, then decodes the result with dst.
		byte[] resBuffer = Charset.convert(unCompress(buffer), src, dst);
		return Charset.bytes2String(resBuffer, dst);
	}
}
