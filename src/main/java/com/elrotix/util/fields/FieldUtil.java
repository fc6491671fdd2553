/*
 * Reflection helpers that list, read, write and copy an object's fields. getFields walks the class
 * and its superclasses, keeps fields accepted by checkLegal and by the FieldAnnotation ignore
 * flag, and makes them accessible; most readers and writers build on that list. Values move
 * between fields and text through FieldParser, whose registered types count as base types: set and
 * getValueMap consult it to parse strings or skip default values. Enum helpers read constants
 * reflectively, and getName and getDescription expose the annotation's display data.
 */
package com.elrotix.util.fields;

import com.elrotix.util.clazz.ClazzUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 字段反射工具
 * <p>
 * 默认过滤条件：final属性，以及以$开头的属性
 * <p>
 * 常量属性：为final定义的属性
 * <p>
 */
public class FieldUtil {

	/**
	 * 判断是否为枚举类型
	 * 
	 * @see #isEnumObject(Object)
	 * 
	 * @param field
	 * @return
	 */
	public static final boolean isEnumField(Field field) {
		return field.getType().isEnum();
	}

	/**
	 * 判断当前对象是否是枚举
	 * 
	 * @see #isEnumField(Field)
	 * @param object
	 * @return
	 */
	public static final boolean isEnumObject(Object object) {
		return object.getClass().isEnum();
	}

	public static final boolean isList(Field field) {
		// Only exact equality with List.class counts; any other List implementation type reported
		// for the field does not match.
		return ClazzUtil.getClass(field).equals(List.class);// 调用getClass得到对应的动态类型
	}

	/**
	 * 判断字段是否基本类型
	 * <p>
	 * 所谓的基本类型就能够直接用字符串来描述的类型，所有的基本类型由FieldParser来注册。
	 * 
	 * @param field
	 * @return
	 */
	public static final boolean isBaseType(Field field) {
		return FieldParser.get(field) != null;
	}

	public static final boolean isBaseType(Object object) {
		return FieldParser.get(object.getClass()) != null;
	}

	/**
	 * 获取枚举类属性
	 * 
	 * @param field
	 * @return
	 */
	public static final List<Field> getAllEnumField(Field field) {
		List<Field> fields = new ArrayList<Field>();
		Class<?> c = field.getType();
		if (c.isEnum()) {
			// 枚举常量是final的，这里不能过滤
			List<Field> fs = getFields(c, false);
			for (Field f : fs) {
				// isEnumConstant keeps only the constants, dropping any other fields the enum type
				// declares.
				if (f.isEnumConstant())
					fields.add(f);
			}
			return fields;
		}
		return fields;
	}

	public static final List<Field> getAllEnum(Object object) {
		List<Field> fields = new ArrayList<Field>();
		Class<?> c = object.getClass();
		if (c.isEnum()) {
			List<Field> fs = getFields(c, false);
			for (Field f : fs) {
				if (f.isEnumConstant())
					fields.add(f);
			}
			return fields;
		}
		return fields;
	}

	/**
	 * 获取枚举变量的值
	 * 
	 * @param field
	 * @return 若不是枚举类型就为null
	 */
	public static final Object[] getAllEnumFieldValues(Field field) {
		Object[] objects = field.getType().getEnumConstants();
		return objects;
	}

	/**
	 * 获取枚举变量的值
	 * 
	 * @param object
	 * @return 若不是枚举类型就为null
	 */
	public static final Object[] getAllEnumFieldValues(Object object) {
		Object[] objects = object.getClass().getEnumConstants();
		return objects;
	}

	/**
	 * 得到对应的字段
	 * <p>
	 * 默认过滤final和$属性
	 * 
	 * @param object
	 * @return
	 */
	public static final Field getField(Object object, String name) {
		// Subclass fields are searched before superclass ones, so a shadowing field in the
		// subclass is found first; ignored, final and $ fields never match.
		List<Field> fs = getFields(object);
		for (Field f : fs) {
			String nameID = f.getName();
			if (nameID.equals(name))
				return f;
		}
		return null;
	}

	public static final Field getDeclaredFields(Object object, String name) {
		// Unlike getField, this looks only at the runtime class's own fields and filters nothing,
		// so final, $ and ignored fields can match.
		List<Field> fs = getDeclaredFields(object);
		for (Field f : fs) {
			String nameFiled = f.getName();
			if (nameFiled.equals(name))
				return f;
		}
		return null;
	}

	/**
	 * 获取object,包括父类的属性
	 * <p>
	 * 默认过滤final和$属性
	 * 
	 * @param object
	 *            ，注意，这里的object可以传入对应的Class
	 * @return
	 */
	public static final List<Field> getFields(Object object) {
		return getFields(object, true);
	}

	public final static List<Field> getFields(Object object, boolean legalOnly) {
		if (object instanceof Class) {
			return getFields((Class) object, legalOnly);
		}
		return getFields(object.getClass(), legalOnly);
	}

	public final static List<Field> getDeclaredFields(Object object) {
		if (object instanceof Class)
			return getDeclaredFields((Class) object);
		return getDeclaredFields(object.getClass());
	}

	public final static List<Field> getFields(Class<?> clazz) {
		return getFields(clazz, true);
	}

	/**
	 * 获取Class中的所有声明的field(包括父类的所有属性)。
	 * 被FieldAnnotation忽略的字段不会返回。
	 * 
	 * @param clazz
	 * @param legalOnly
	 *            是否过滤final和$属性
	 * @return
	 */
	public static final List<Field> getFields(Class<?> clazz,
			boolean legalOnly) {
		List<Field> fields = new ArrayList<Field>();
		// 设置Object类结束迭代
		while (clazz != null && !clazz.equals(Object.class)) {
			Field[] fs = clazz.getDeclaredFields();
			for (Field f : fs) {
				if (legalOnly) {
					if (checkLegal(f)) {
						addField(f, fields);
					}
				} else {
					addField(f, fields);
				}
			}
			clazz = clazz.getSuperclass();// 继续父类

		}
		return fields;
	}

	/**
	 * 字段检查（）
	 * 
	 * @param f
	 * @param fields
	 */
	private static final void addField(Field f, List<Field> fields) {

		// 过滤忽略字段
		FieldAnnotation fa = f.getAnnotation(FieldAnnotation.class);
		if (fa != null && fa.ignore()) {
			return;
		}
		f.setAccessible(true);
		fields.add(f);
	}

	/**
	 * 得到属性表（hashtable）
	 * 
	 * @param object
	 * @return
	 */
	public final static Hashtable<String, Field> getFieldMap(Object object) {
		List<Field> fields = getFields(object);
		Hashtable<String, Field> map = new Hashtable<String, Field>();
		for (Field f : fields) {
			String name = f.getName();
			// put overwrites, and superclass fields come later in the list, so if B and its
			// superclass A both declare x, the map holds A's field for x.
			map.put(name, f);
		}
		return map;
	}

	/**
	 * 填充
	 * <p>
	 * 总是过滤final属性和$属性
	 * 
	 * @param obj
	 * @param fillMap
	 * @param deleStaticAndConstants
	 *            未使用
	 * @return
	 */
	public static final Hashtable<Field, Object> fill(Object obj,
			Hashtable<Field, Object> fillMap, boolean deleStaticAndConstants) {
		// A null map is replaced by a new one, so callers may pass null and use the returned map.
		if (fillMap == null) {
			fillMap = new Hashtable<Field, Object>();
		}
		Class<?> clazz = obj.getClass();
		// 遍历所有父类字段
		while (clazz != null && !clazz.equals(Object.class)) {
			Field[] fields = clazz.getDeclaredFields();
			for (Field field : fields) {
				if (!checkLegal(field)) {
					continue;
				}

				// 过滤忽略字段
				FieldAnnotation fa = field.getAnnotation(FieldAnnotation.class);
				if (fa != null && fa.ignore()) {
					continue;
				}
				try {
					field.setAccessible(true);
					Object value = field.get(obj);
					// Null values are skipped because Hashtable rejects null values.
					if (value != null) {
						// 已存在,覆盖
						fillMap.put(field, value);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			clazz = clazz.getSuperclass();
		}
		return fillMap;
	}

	/**
	 * 检查变量是否合法
	 * <p>
	 * 非final且名称不以$开头的为合法
	 * 
	 * @param f
	 * @return
	 */
	private static final boolean checkLegal(Field f) {
		boolean legal = false;
		// 获取变量修饰，检查其是否为常量
		int modefiers = f.getModifiers();
		if (!Modifier.isFinal(modefiers)) {// 检测非常量
			// charAt(0) cannot fail because a Java field name is never empty; static fields that
			// are not final still count as legal.
			if (f.getName().charAt(0) != '$') {
				legal = true;
			}
		}
		return legal;
	}

	/**
	 * 获取object字段及其值
	 * <p>
	 * 默认过滤空对象
	 * 
	 * @param object
	 * @return
	 */
	public static final Hashtable<String, Object> getValueMap(Object object) {
		return getValueMap(object, null, true);
	}

	public static final Hashtable<String, Object> getValueMap(Object object,
			List<Field> scan) {
		return getValueMap(object, scan, true);
	}

	public static final Hashtable<String, Object> getValueMap(Object object,
			boolean skipDefault) {
		return getValueMap(object, null, skipDefault);
	}

	/**
	 * 获取某个对象的字段其赋值
	 * <p>
	 * 
	 * @param object
	 * @param scan
	 *            如果输入了这个参数，将把读取的字段加入其中
	 * @param skipDefault
	 *            是否跳过默认值
	 * @return不包括其为空的
	 */
	public static final Hashtable<String, Object> getValueMap(Object object,
			List<Field> scan, boolean skipDefault) {
		List<Field> fields = getFields(object);
		if (scan != null) {
			// scan receives every listed field, including those whose value is later left out as
			// null or default.
			scan.addAll(fields);
		}
		Hashtable<String, Object> valueMap = new Hashtable<String, Object>();
		for (Field f : fields) {
			try {
				Object value = f.get(object);// 获取其值
				// Nulls never reach the Hashtable, which would reject them; with skipDefault, a
				// value that the field's FieldParser reports as default is left out too, so an
				// all-default object gives an empty map.
				if (value != null) {
					if (skipDefault) {
						FieldParser fp = FieldParser.get(f);
						if (fp != null && fp.isDefault(value)) {
							continue;
						}
					}
					// Keyed by name, so a superclass field sharing a subclass field's name
					// overwrites its value here.
					valueMap.put(f.getName(), value);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return valueMap;
	}

	/**
	 * 得到所有声明的变量
	 * 
	 * @param clazz
	 * @return
	 */
	public final static List<Field> getDeclaredFields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		// Only the class's own fields are returned, with no final, $ or FieldAnnotation filtering,
		// and superclass fields are not included.
		Field[] fs = clazz.getDeclaredFields();
		for (Field f : fs) {
			f.setAccessible(true);
			fields.add(f);
		}
		return fields;
	}

	public final static void copy(Object form, Object to) {
		copy(form, to, true);
	}

	/**
	 * 复制属性
	 * <p>
	 * 只复制名称和类型都相同的属性
	 * 
	 * @param form
	 * @param to
	 */
	public final static void copy(Object form, Object to, boolean filterNull) {
		if (form == null || to == null) {
			return;
		}
		Hashtable<String, Field> map = getFieldMap(form);
		List<Field> fs = getFields(to);
		for (Field f : fs) {
			try {
				// 检测名称和类型是否一样
				Field ptr = map.get(f.getName());
				// A target field is filled only when the source has a field with the same name and
				// exactly the same type; int and Integer, for example, do not match.
				if (ptr == null || !ptr.getType().equals(f.getType())) {
					continue;
				}
				f.setAccessible(true);
				ptr.setAccessible(true);
				Object value;
				// With filterNull, a null source value leaves the target's current value in place;
				// otherwise null is written as well, and any exception, such as for a primitive
				// target, is caught and that field skipped.
				if (filterNull) {
					value = ptr.get(form);// 得到要替换
					if (value != null) {
						f.set(to, ptr.get(form));
					}
				} else {
					f.set(to, ptr.get(form));
				}

			} catch (Exception e) {
			}
		}
	}

	public final static String getName(Field field) {
		return getName(field, true);

	}

	/**
	 * 获取属性的名称
	 * <p>
	 * 有注解的nameTo时显示为nameTo+(realname)
	 * 
	 * @param field
	 * @param isReplace
	 *            未使用
	 * @return
	 */
	public final static String getName(Field field, boolean isReplace) {
		String name = null;
		if (field == null) {
			return null;
		}
		FieldAnnotation fa = field.getAnnotation(FieldAnnotation.class);
		// With nameTo "Score" on a field named score the result is "Score(score)"; an empty nameTo
		// falls back to the plain field name.
		if (fa != null && fa.nameTo() != null && fa.nameTo().length() > 0) {
			StringBuffer sb = new StringBuffer();
			sb.append(fa.nameTo()).append("(").append(field.getName())
					.append(")");
			name = sb.toString();
		} else {
			name = field.getName();
		}
		return name;
	}

	/**
	 * 获取字段的描述
	 * 
	 * @param field
	 * @return
	 */
	public final static String getDescription(Field field) {
		String description = null;
		FieldAnnotation fa = field.getAnnotation(FieldAnnotation.class);
		// Returns null without an annotation, but an empty string when the annotation gives no
		// description.
		if (fa != null)
			description = fa.description();
		return description;
	}

	/**
	 * 创建类的实例并赋值
	 * <p>
	 * 出现错误时返回null
	 * 
	 * @param clazz
	 * @param paras
	 * @return
	 */
	public final static Object newInstance(Class<?> clazz, Object... paras) {
		Object object = null;
		try {
			// Needs an accessible no-argument constructor; a failure there gives null, while
			// errors inside set are printed by set itself and the instance is still returned.
			object = clazz.newInstance();
			set(object, paras);// 赋值
		} catch (Exception e) {
			e.printStackTrace();
			object = null;
		}
		return object;
	}

	/**
	 * 设置对应的field的值
	 * <p>
	 * 感知了BaseType的字段类型
	 * 
	 * @param field
	 * @param source
	 * @param value
	 */
	public final static void set(Field field, Object source, Object value) {
		FieldParser fp = FieldParser.get(field);
		try {
			// For a base type, a null value becomes the parser's default and any other value goes
			// through String.valueOf first, so Integer 5 is parsed from "5".
			if (fp != null) {// 基本类型
				if (value == null) {
					field.set(source, fp.getDefault());
				} else {
					field.set(source, fp.parser(String.valueOf(value)));
				}
			} else {
				field.set(source, value);// 直接赋值
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 按声明顺序给字段赋值，针对与无参构造器。
	 * <p>
	 * 参数为空，则不赋值
	 * <p>
	 * 注意！这里的赋值并没有像set(Field,Object,Object) 中了感知字段类型
	 */
	public static final void set(Object object, Object... objects) {
		// Argument i goes to fields[i] of the runtime class's own unfiltered declared fields, so
		// superclass fields are never reached; an argument past the last field throws inside the
		// try and is printed.
		Field[] fields = object.getClass().getDeclaredFields();
		for (int i = 0; i < objects.length; i++) {
			if (objects[i] == null) {// 空参数不赋值
				continue;
			}
			try {
				fields[i].setAccessible(true);
				fields[i].set(object, objects[i]);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 利用map初始化实体类的对象
	 * <p>
	 * 这里的赋值，将感知对应字段的类型。适合于不确定类型方式需要赋值的情况。
	 * 
	 * @param object
	 * @param containers
	 */
	public final static void set(Object object, Map containers) {
		if (object == null || containers == null)
			return;
		// Only fields with a FieldParser are set, from String.valueOf of the map entry: {"level":
		// 3} sets level by parsing "3", and keys with null values or no matching field are
		// ignored.
		List<Field> fields = getFields(object.getClass());
		for (Field f : fields) {
			String name = f.getName();
			Object raw = containers.get(name);
			if (raw == null)
				continue;
			String t = String.valueOf(raw);
			FieldParser fp = FieldParser.get(f);
			if (fp == null)
				continue;
			f.setAccessible(true);
			try {
				f.set(object, fp.parser(t));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 打印一下object中的字段和值，主要用于调试
	 * 
	 * @param object
	 * @return
	 */
	public static final String toString(Object object) {
		StringBuffer buff = new StringBuffer(object.getClass().getSimpleName())
				.append(" ");
		List<Field> fields = getFields(object);
		for (Field field : fields) {
			try {
				// For fields hp and name the output looks like "Player hp=10 name=x " with a
				// trailing space; if a read fails, the name and "=" are already appended and only
				// the value is missing.
				buff.append(field.getName()).append("=")
						.append(String.valueOf(field.get(object)));
			} catch (Exception e) {
			}
			buff.append(" ");
		}
		return buff.toString();
	}

}
