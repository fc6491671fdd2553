/*
 * Describes one column as a primary-key flag, a name and an SQLite type name, either given
 * directly or read from a Java field. create(Field) takes the key flag from the field's SQLite
 * annotation and the type from getSQLiteType, which maps the field's declared class. isSame
 * compares two such descriptions.
 */
package com.elrotix.android.sql;

import java.lang.reflect.Field;

/**
 * A column's SQLite type: INTEGER for whole numbers and booleans, REAL for float and double, TEXT
 * for everything else (String, List and objects, which are stored as TagX text).
 */
public class SQLiteDataType {
	public static final String INTEGER = "INTEGER";
	public static final String REAL = "REAL";
	public static final String TEXT = "TEXT";

	private boolean primaryKey;
	private String name;
	private String type;

	private SQLiteDataType(boolean primaryKey, String name, String type) {
		this.primaryKey = primaryKey;
		this.name = name;
		this.type = type;
	}

	public static final SQLiteDataType create(boolean primaryKey, String name, String type) {
		return new SQLiteDataType(primaryKey, name, type);
	}

	public static final SQLiteDataType create(Field field) {
		SQLite lite = field.getAnnotation(SQLite.class);
		// A field is a key when its annotation sets PRIMARY_KEY or ID; a field without the
		// annotation never is.
		boolean pk = lite != null && (lite.PRIMARY_KEY() || lite.ID());
		return new SQLiteDataType(pk, field.getName(), getSQLiteType(field));
	}

	public static final String getSQLiteType(Field field) {
		return getSQLiteType(field.getType());
	}

	public static final String getSQLiteType(Class<?> clazz) {
		if (clazz == int.class || clazz == Integer.class || clazz == long.class || clazz == Long.class
				|| clazz == short.class || clazz == Short.class || clazz == byte.class || clazz == Byte.class
				|| clazz == boolean.class || clazz == Boolean.class) {
			return INTEGER;
		}
		if (clazz == float.class || clazz == Float.class || clazz == double.class || clazz == Double.class) {
			return REAL;
		}
		return TEXT;
	}

	public boolean isSame(SQLiteDataType other) {
		// Type names match regardless of case, so "integer" equals INTEGER, but names must match
		// exactly.
		return primaryKey == other.primaryKey && name.equals(other.name) && type.equalsIgnoreCase(other.type);
	}
}
