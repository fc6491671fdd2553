/*
 * Wraps a FieldParser for tag attributes and adds writing: toString gives an enum's name() and
 * String.valueOf for anything else, which parser reads back.
 */
package com.elrotix.util.tagx;

import com.elrotix.util.fields.FieldParser;

import java.lang.reflect.Field;

/**
 * 标签参数 (属性) 的解析器, 与 FieldParser 的基本类型相同
 */
public class TagXParser {

	private final FieldParser parser;

	private TagXParser(FieldParser parser) {
		this.parser = parser;
	}

	public static final TagXParser get(Field field) {
		return get(field.getType());
	}

	/** 不是基本类型时返回null */
	public static final TagXParser get(Class<?> clazz) {
		FieldParser p = FieldParser.get(clazz);
		// Types FieldParser lacks, such as Lists and objects, give null.
		return p == null ? null : new TagXParser(p);
	}

	public Object parser(String value) {
		return parser.parser(value);
	}

	/** 参数的文本, 枚举为其名称 */
	public String toString(Object value) {
		if (value instanceof Enum)
			return ((Enum<?>) value).name();
		return String.valueOf(value);
	}

	public boolean isDefault(Object value) {
		return parser.isDefault(value);
	}
}
