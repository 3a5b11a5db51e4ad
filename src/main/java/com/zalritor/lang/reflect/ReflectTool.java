package com.zalritor.lang.reflect;

import java.lang.reflect.Method;

/**
 * Reflection by class name. A class, field or method that cannot be reached gives null or false;
 * exceptions are only printed.
 */
public class ReflectTool {

	public static boolean isClassExists(String className) {
		try {
			// Class.forName also initializes the class, so its static initializers run during this
			// check.
			Class.forName(className);
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}

	/** Whether the class has a public method of that name, with any parameters. */
	public static boolean isMethodExists(String className, String methodName) {
		try {
			// getMethods lists public methods, including inherited ones; the first name match
			// wins.
			for (Method method : Class.forName(className).getMethods()) {
				if (method.getName().equals(methodName)) return true;
			}
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return false;
	}

	public static Object getStaticFieldValue(String className, String fieldName) {
		try {
			// getField finds public fields, including inherited ones. An instance field read with
			// a null target fails and gives null.
			return Class.forName(className).getField(fieldName).get(null);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static Method getMethod(String className, String methodName, Class... parameterTypes) {
		try {
			return Class.forName(className).getMethod(methodName, parameterTypes);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * A null method, a void method and a failure all give null.
	 */
	public static Object invokeMethod(Object target, Method method, Object... args) {
		try {
			return method.invoke(target, args);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
