package com.zalritor.lang;

/**
 * Conversions of a value (a boxed number, a Boolean or text) to a primitive or a String. A null
 * or unreadable value gives 0 or false.
 */
public class StringUtil {

	public static int Object2Integer(Object object) {
		// intValue truncates: Double 3.9 gives 3, while the text "3.9" fails parseInt and gives 0.
		if (object instanceof Number) return ((Number) object).intValue();
		try {
			// A null object throws inside the try and gives 0.
			return Integer.parseInt(object.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static short Object2Short(Object object) {
		// Narrowing wraps: 70000 gives 70000 - 65536 = 4464.
		return (short) Object2Integer(object);
	}

	public static long Object2Long(Object object) {
		if (object instanceof Number) return ((Number) object).longValue();
		try {
			return Long.parseLong(object.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static float Object2Float(Object object) {
		return (float) Object2Double(object);
	}

	public static double Object2Double(Object object) {
		if (object instanceof Number) return ((Number) object).doubleValue();
		try {
			return Double.parseDouble(object.toString().trim());
		} catch (Exception e) {
			return 0;
		}
	}

	public static boolean Object2Boolean(Object object) {
		// Only "true", in any case and after trimming, gives true.
		return object != null && Boolean.parseBoolean(object.toString().trim());
	}

	public static String Object2String(Object object) {
		return object == null ? null : object.toString();
	}

	/** The value to set into a String field: the text itself. */
	public static Object String2Object(String string) {
		return string;
	}
}
