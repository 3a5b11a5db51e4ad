/*
 * Pairs a reflected Method with a ReflectMode. Only the method's name is exposed.
 */
package com.zalritor.lang.reflect;

import java.lang.reflect.Method;

/**
 * A method found by ReflectClass.
 */
public class ReflectMethod {

	private Method method = null;
	private ReflectMode mode = null;

	public ReflectMethod(Method method, ReflectMode mode) {
		this.method = method;
		this.mode = mode;
	}

	/**
	 * Reads the Method directly, so it throws NullPointerException when the object was built with
	 * a null method.
	 */
	public String getName() {
		return method.getName();
	}
}
