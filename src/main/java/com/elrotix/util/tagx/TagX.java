/*
 * Holds one XML element as a tree of name, ordered attributes, optional text and children, built
 * by hand, parsed from text or converted from an object. The parsing and object constructors build
 * a tree through TagXUtil and adopt its fields, sharing that tree's attribute map and child list.
 * toString writes the tree back, escaping attribute values and text.
 */
package com.elrotix.util.tagx;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 一个XML元素: 名称, 参数 (属性), 文本和子标签
 */
public class TagX {

	/** 解析字符串时使用的编码 */
	private static String charSet = "UTF-8";

	String name;
	/**
	 * Insertion order is kept, so attributes are written in the order they were added.
	 */
	LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
	String text;
	List<TagX> tags = new ArrayList<TagX>();

	public TagX() {
	}

	/**
	 * 解析一段已经解码的XML文本; 文本里的 &lt;?xml ... encoding?&gt; 声明被忽略
	 */
	public TagX(String document) throws Exception {
		// The characters are encoded in charSet under a declaration of that same charSet, so the
		// SAX parser decodes exactly the characters it was given.
		String body = document.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
		// The stripped declaration is replaced by this one, so the text is never parsed under two
		// conflicting declarations.
		String xml = "<?xml version=\"1.0\" encoding=\"" + charSet + "\"?>" + body;
		copy(TagXUtil.parseTag(new ByteArrayInputStream(xml.getBytes(charSet))));
	}

	/** 对象转换成标签, 同 TagXUtil.toTag */
	public TagX(Object object) throws Exception {
		copy(TagXUtil.toTag(object));
	}

	private final void copy(TagX t) {
		name = t.name;
		parameters = t.parameters;
		text = t.text;
		tags = t.tags;
	}

	public static final void setCharSet(String charSet) {
		// The setting is static and applies to every later parse by TagX(String).
		TagX.charSet = charSet;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** 添加参数, 已有同名参数时替换 */
	public void addParameter(String key, String value) {
		parameters.put(key, value);
	}

	/** 参数值, 没有时为null */
	public String getParameterValue(String key) {
		return parameters.get(key);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void addChild(TagX tag) {
		tags.add(tag);
	}

	/** 移除子标签 (同一对象) */
	public void remove(TagX tag) {
		// Matches by identity, not equals, and removes only the first occurrence; an absent tag
		// changes nothing.
		for (int i = 0; i < tags.size(); i++) {
			if (tags.get(i) == tag) {
				tags.remove(i);
				return;
			}
		}
	}

	/** 第一个名称相同的子标签, 没有时为null */
	public TagX getChildTag(String name) {
		for (TagX t : tags) {
			if (name.equals(t.name))
				return t;
		}
		return null;
	}

	/**
	 * The live list is returned, so changes through it change this tag.
	 */
	public List<TagX> getChildTagArray() {
		return tags;
	}

	/** 转换成对象, 失败时抛出 RuntimeException */
	public <T> T toObject(Class<T> clazz) {
		try {
			return TagXUtil.toObject(this, clazz);
		} catch (RuntimeException e) {
			throw e;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** XML文本 (不带声明) */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		write(sb);
		return sb.toString();
	}

	private final void write(StringBuilder sb) {
		sb.append('<').append(name);
		for (Map.Entry<String, String> e : parameters.entrySet()) {
			sb.append(' ').append(e.getKey()).append("=\"").append(escape(e.getValue())).append('"');
		}
		// No children and no text gives <a x="1"/>, while empty text still gives <a x="1"></a>.
		if (tags.isEmpty() && text == null) {
			sb.append("/>");
			return;
		}
		sb.append('>');
		if (text != null)
			sb.append(escape(text));
		for (TagX t : tags)
			t.write(sb);
		sb.append("</").append(name).append('>');
	}

	private static final String escape(String s) {
		// & is replaced first so the & of later entities is not escaped twice. Apostrophes stay,
		// since values are written in double quotes.
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
