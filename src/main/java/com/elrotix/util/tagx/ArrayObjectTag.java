/*
 * Converts arrays and Lists to a tag with one child per element, and back. The array and List
 * constructors fill the children at once through set. The two-argument field constructor names the
 * tag after the field for a later set. The three-argument one instead keeps the parent's child of
 * that name as source, from which getArray and getList rebuild the value.
 */
package com.elrotix.util.tagx;

import com.elrotix.util.clazz.ClazzUtil;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 数组或List的标签: 每个元素为一个子标签 (名称为元素的类名)
 */
public class ArrayObjectTag extends TagX {

	private Field field;
	private TagX source;
	private TagXUtil.OnParserListener listener;

	/** 单独的数组 (也可为基本类型数组) */
	public ArrayObjectTag(Object array) throws Exception {
		setName("array");
		set(array);
	}

	/** 单独的List */
	public ArrayObjectTag(List<Object> list) throws Exception {
		setName("list");
		set(list);
	}

	/** 写出字段: 标签名为字段名 */
	public ArrayObjectTag(Field field, TagX xml) {
		this.field = field;
		setName(field.getName());
	}

	/** 读取字段: 源为xml中名为字段名的子标签 */
	public ArrayObjectTag(Field field, TagX xml, TagXUtil.OnParserListener l) {
		this.field = field;
		this.listener = l;
		// This reader sets no name of its own; source stays null when the parent has no such
		// child.
		this.source = xml.getChildTag(field.getName());
	}

	public void set(Object array) throws Exception {
		for (int i = 0; i < Array.getLength(array); i++)
			addChild(TagXUtil.toTag(Array.get(array, i)));
	}

	public void set(List<Object> list) throws Exception {
		for (Object o : list)
			addChild(TagXUtil.toTag(o));
	}

	/** 字段的数组, 没有子标签时为null */
	public Object getArray() throws Exception {
		if (source == null)
			return null;
		// The element class comes from the field, so an int[] field gets an int[] whose values
		// Array.set unboxes.
		Class<?> type = field.getType().getComponentType();
		List<Object> list = read(type);
		Object array = Array.newInstance(type, list.size());
		for (int i = 0; i < list.size(); i++)
			Array.set(array, i, list.get(i));
		return array;
	}

	/** 字段的List (元素为声明的泛型类型), 没有子标签时为null */
	public List<Object> getList() throws Exception {
		if (source == null)
			return null;
		return read(ClazzUtil.getListTemplate(field));
	}

	private final List<Object> read(Class<?> type) throws Exception {
		List<Object> list = new ArrayList<Object>();
		for (TagX t : source.getChildTagArray())
			list.add(TagXUtil.toObject(t, type, listener));
		return list;
	}

	/** 读取的源标签 */
	public TagX getSource() {
		return source;
	}
}
