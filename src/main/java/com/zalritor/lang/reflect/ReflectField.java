package com.zalritor.lang.reflect;

import java.lang.reflect.Field;

/**
 * A field found by ReflectClass; bound to an instance when the class was built from an object.
 */
public class ReflectField {

	private Field field = null;
	private ReflectMode mode = null;
	private Object target = null;

	public ReflectField(Field field, ReflectMode mode) {
		// With no bound instance, getValue reads with a null target, which works only for a static
		// field.
		this(field, mode, null);
	}

	public ReflectField(Field field, ReflectMode mode, Object target) {
		this.field = field;
		this.mode = mode;
		this.target = target;
	}

	public String getName() {
		return field.getName();
	}

	public Field getField() {
		return field;
	}

	/** The value in the bound instance (null for a static field), or null when it cannot be read. */
	public Object getValue() {
		try {
			// Makes private fields readable too. A failed read gives null, just like a field
			// holding null.
			field.setAccessible(true);
			return field.get(target);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
