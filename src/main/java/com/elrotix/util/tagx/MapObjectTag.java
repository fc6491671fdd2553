/*
 * Converts a Map to a tag of entry children and reads such a tag back into a HashMap, using the
 * field's declared key and value types. Writing goes through set; reading uses the field's child
 * kept as source at construction.
 */
package com.elrotix.util.tagx;

import com.elrotix.util.clazz.ClazzUtil;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Map的标签: 每个键值对为一个 entry 子标签, 含键和值两个子标签
 */
public class MapObjectTag extends TagX {

	private Field field;
	private TagX source;
	private TagXUtil.OnParserListener listener;

	/** 单独的Map */
	@SuppressWarnings("unchecked")
	public MapObjectTag(Map<?, ?> map) throws Exception {
		setName("map");
		set((Map<Object, Object>) map);
	}

	/** 写出字段: 标签名为字段名 */
	public MapObjectTag(Field field, TagX xml) {
		this.field = field;
		setName(field.getName());
	}

	/** 读取字段: 源为xml中名为字段名的子标签 */
	public MapObjectTag(Field field, TagX xml, TagXUtil.OnParserListener l) {
		this.field = field;
		this.listener = l;
		this.source = xml.getChildTag(field.getName());
	}

	public void set(Map<Object, Object> map) throws Exception {
		for (Map.Entry<Object, Object> e : map.entrySet()) {
			// Each entry holds the key's tag first and the value's tag second, and get reads them
			// back by that position.
			TagX entry = new TagX();
			entry.setName("entry");
			entry.addChild(TagXUtil.toTag(e.getKey()));
			entry.addChild(TagXUtil.toTag(e.getValue()));
			addChild(entry);
		}
	}

	/** 字段的Map (键值为声明的泛型类型), 没有子标签时为null */
	public Map<Object, Object> get() throws Exception {
		if (source == null)
			return null;
		// A raw Map field reads both as Object; a Map<String, Integer> field reads keys as String
		// and values as Integer.
		Type key = Object.class, value = Object.class;
		if (field.getGenericType() instanceof ParameterizedType) {
			Type[] args = ((ParameterizedType) field.getGenericType()).getActualTypeArguments();
			key = args[0];
			value = args[1];
		}
		Map<Object, Object> map = new HashMap<Object, Object>();
		for (TagX entry : source.getChildTagArray()) {
			// An entry with fewer than two children throws IndexOutOfBoundsException; a key
			// repeated in several entries keeps the last value.
			List<TagX> kv = entry.getChildTagArray();
			map.put(TagXUtil.toObject(kv.get(0), ClazzUtil.getClass(key), listener),
					TagXUtil.toObject(kv.get(1), ClazzUtil.getClass(value), listener));
		}
		return map;
	}

	/** 读取的源标签 */
	public TagX getSource() {
		return source;
	}
}
