/*
 * Reduces reflection types to plain classes: a field's declared class, a Type's raw class, and a
 * List field's first type argument. Object.class is used wherever no class can be found.
 */
package com.elrotix.util.clazz;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 类型反射工具
 */
public class ClazzUtil {

	/** 字段声明的类型 (List&lt;X&gt; 为 List) */
	public static final Class<?> getClass(Field field) {
		return field.getType();
	}

	/** Type 对应的类: 参数化类型取其原始类型, 其它不能确定的为 Object */
	public static final Class<?> getClass(Type type) {
		if (type instanceof Class)
			return (Class<?>) type;
		if (type instanceof ParameterizedType)
			return getClass(((ParameterizedType) type).getRawType());
		return Object.class;
	}

	/** 对象的类; 传入 Class 时为其本身 */
	public static final Class<?> getClass(Object object) {
		// A Class is itself a Type, so passing Part.class returns Part, not Class.
		if (object instanceof Type)
			return getClass((Type) object);
		return object.getClass();
	}

	public static final boolean isArray(Object object) {
		return object != null && object.getClass().isArray();
	}

	public static final boolean isArray(Field field) {
		return field.getType().isArray();
	}

	/** List 字段的元素类型 (泛型参数0), 没有泛型时为 Object */
	public static final Class<?> getListTemplate(Field field) {
		Type type = field.getGenericType();
		// A field declared List<Part> yields Part; a raw List or List<T> yields Object.
		if (type instanceof ParameterizedType)
			return getClass(((ParameterizedType) type).getActualTypeArguments()[0]);
		return Object.class;
	}
}
