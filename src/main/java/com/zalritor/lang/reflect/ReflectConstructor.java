/*
 * Pairs a reflected Constructor with a ReflectMode. Both are kept private with no getters.
 */
package com.zalritor.lang.reflect;

import java.lang.reflect.Constructor;

/**
 * A constructor found by ReflectClass.
 */
public class ReflectConstructor {

	private Constructor constructor = null;
	private ReflectMode mode = null;

	public ReflectConstructor(Constructor constructor, ReflectMode mode) {
		this.constructor = constructor;
		this.mode = mode;
	}
}
