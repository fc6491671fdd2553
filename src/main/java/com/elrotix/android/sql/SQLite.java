/*
 * Runtime annotation, placed on a class or on a field, that carries column constraint flags and
 * the SQL keyword text for each of them. SQLiteClient reads PRIMARY_KEY() and ID() to keep key
 * fields out of updates, and uses PRIMARY_KEY() to pick the column a delete matches on.
 */
package com.elrotix.android.sql;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * sqlite field 关键字<br>
 * 1.如果在类头上，则不创建字段 <br>
 * 2.PRIMARY_KEY、ID 二选一<br>
 * 3.PRIMARY_KEY、字段类必须为int<br>
 * 4.PRIMARY_KEY、UNIQUE、NOTNULL、CHECK只在create时有效<br>
 * 5. 无NOT_NULL()的默认值为""<br>
 * 6. 继承父类会使用父类字段的SQLite设置，重复字段使用子类<br>
 */
@Target({ ElementType.FIELD, ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface SQLite {

	static String PRIMARY_KEY = "PRIMARY KEY";
	boolean PRIMARY_KEY() default false;
	boolean ID() default false;
	boolean AUTO_INCREMENT() default false;

	String AUTO_INCREMENT = "AUTOINCREMENT";

	static String NOT_NULL = "NOT NULL";

	static String UNIQUE = "UNIQUE";
	boolean UNIQUE() default false;

	static String CHECK = "CHECK";
	String CHECK() default "";

	boolean NOT_NULL() default false;
	
	/**
	 * 跳过默认值
	 */
	boolean skipDefault() default true ;
	
	boolean skipSupperClass() default false ;
	
	// Separator joined between equality conditions; SQLiteClient.delete trims its five characters
	// off the end of the finished condition.
	static final String AND = " AND ";
}
