/*
 * Declares a field annotation, kept at runtime so reflection can read it, that carries a column
 * name, an index and boolean flags, all defaulting to empty, zero or false.
 */
package com.zalritor.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String name() default "";	
	int index() default 0;
	boolean key() default false;
	boolean notNull() default false;
	boolean auto() default false;
	boolean no() default false;
	boolean upper() default false;
	boolean lower() default false;
	boolean nocase() default false;
}
