/*
 * Parses strings into the simple field types and reports each type's default. A static table maps
 * every primitive and its wrapper to one shared parser, plus String. Enums get a new parser on
 * each lookup, and other classes get null. parser() branches on the wrapper class, so int and
 * Integer parse the same way.
 */
package com.elrotix.util.fields;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * 基本类型解析器: 能够直接用字符串描述的类型 (基本类型、其包装类、String 和枚举)
 */
public class FieldParser {

	private static final Map<Class<?>, FieldParser> parsers = new HashMap<Class<?>, FieldParser>();

	static {
		add(new FieldParser(Integer.class, 0), int.class);
		add(new FieldParser(Long.class, 0L), long.class);
		add(new FieldParser(Short.class, (short) 0), short.class);
		add(new FieldParser(Byte.class, (byte) 0), byte.class);
		add(new FieldParser(Float.class, 0f), float.class);
		add(new FieldParser(Double.class, 0d), double.class);
		add(new FieldParser(Boolean.class, false), boolean.class);
		add(new FieldParser(Character.class, (char) 0), char.class);
		// String has no primitive, so only its own key is stored, with a null default.
		add(new FieldParser(String.class, null), null);
	}

	private static final void add(FieldParser parser, Class<?> primitive) {
		parsers.put(parser.type, parser);
		if (primitive != null)
			parsers.put(primitive, parser);
	}

	public static final FieldParser get(Field field) {
		return get(field.getType());
	}

	/** 没有解析器的类型 (对象、List等) 返回null */
	public static final FieldParser get(Class<?> clazz) {
		FieldParser parser = parsers.get(clazz);
		if (parser == null && clazz.isEnum())
			parser = new FieldParser(clazz, null);
		return parser;
	}

	private final Class<?> type;
	private final Object def;

	private FieldParser(Class<?> type, Object def) {
		this.type = type;
		this.def = def;
	}

	/** 将字符串转换成该类型的值 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public Object parser(String s) {
		if (type == String.class)
			return s;
		// Numbers and booleans are trimmed first, so " 12 " gives 12. Bad numbers throw
		// NumberFormatException, and any text but true, in any case, gives false.
		if (type == Integer.class)
			return Integer.valueOf(s.trim());
		if (type == Long.class)
			return Long.valueOf(s.trim());
		if (type == Short.class)
			return Short.valueOf(s.trim());
		if (type == Byte.class)
			return Byte.valueOf(s.trim());
		if (type == Float.class)
			return Float.valueOf(s.trim());
		if (type == Double.class)
			return Double.valueOf(s.trim());
		if (type == Boolean.class)
			return Boolean.valueOf(s.trim());
		// The first character is taken untrimmed; an empty string gives char 0.
		if (type == Character.class)
			return s.length() > 0 ? s.charAt(0) : (char) 0;
		return Enum.valueOf((Class) type, s.trim());
	}

	/** 是否为该类型的默认值 (0, false, null) */
	public boolean isDefault(Object value) {
		// For int, 0 is the default; for String and enums only null is, so an empty string is not.
		return def == null ? value == null : def.equals(value);
	}

	public Object getDefault() {
		return def;
	}
}
