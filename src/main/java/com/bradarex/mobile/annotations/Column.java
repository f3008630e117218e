/*
 * Runtime-retained field annotation giving a column name, whether the column may be null (true by
 * default) and a default value.
 */
package com.bradarex.mobile.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
	String value();
	boolean isNullable() default true;
	String defaultValue() default "";
}
