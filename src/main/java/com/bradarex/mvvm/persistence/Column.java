package com.bradarex.mvvm.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Maps an entity field to a table column.
 * ex. 
 *  @Column("first_name")
 *  public String firstName;
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface Column {
	/**
	 * @return the column name in Sqlite
	 * this is the name of the column used in the DB.
	 */
	String				value();

	/**
	 * @return whether null values are allowed
	 * defaults to allowed
	 */
	boolean 		isNullable() default true;

	/**
	 * @return the column default value
	 * default value for the column
	 */
	String				defaultValue() default "";

}
