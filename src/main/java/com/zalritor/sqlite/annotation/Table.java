/*
 * Declares a class annotation, kept at runtime, whose name must be given at each use, plus an
 * optional second string and two boolean flags.
 */
package com.zalritor.sqlite.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
	String name();		
	String as() default "";
	boolean temp() default false;
	boolean temporary() default false;
}
