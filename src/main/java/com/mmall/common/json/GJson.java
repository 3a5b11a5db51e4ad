/*
 * Wraps one shared Gson instance: fromJson turns null or unparseable text into null after printing
 * the stack trace, toList copies an array into a new ArrayList or gives an empty one for null, and
 * a and convert only forward to these.
 */
package com.mmall.common.json;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON through Gson. Parsing null or malformed text gives null; the list helpers give a new,
 * changeable ArrayList.
 */
public class GJson {

	private static final Gson gson = new Gson();

	public static <T> T fromJson(String json, Class<T> clazz) {
		if (json == null) return null;
		try {
			return gson.fromJson(json, clazz);
		} catch (JsonParseException e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Object a(String json, Class clazz) {
		return fromJson(json, clazz);
	}

	public static String toJson(Object object) {
		return gson.toJson(object);
	}

	public static List toList(Object[] array) {
		// Arrays.asList has a fixed size, so its contents are copied into an ArrayList that the
		// caller can grow.
		return array == null ? new ArrayList() : new ArrayList(Arrays.asList(array));
	}

	public static List a(String[] array) {
		return toList(array);
	}

	public static List convert(Object[] array) {
		return toList(array);
	}
}
