/*
 * Converts between Java objects and TagX trees by reflection, and builds TagX trees from XML with
 * SAX. parseTag turns a stream or string into a tree whose root is the document element. toObject
 * and fillObject walk the target's fields from FieldUtil and hand each one to _setField. _setField
 * picks a strategy by field type: a parser-convertible value read from a parameter, a Class child
 * tag, an array, a List, a Map, or a nested child converted recursively. toTag and fillTag go the
 * other way, writing parser-convertible values as parameters and other values as child tags. When
 * a listener is given, consumed child tags are removed from the tree, so toObject reports only the
 * leftovers as unknown.
 */
package com.elrotix.util.tagx;

import com.elrotix.util.clazz.ClazzUtil;
import com.elrotix.util.fields.FieldAnnotation;
import com.elrotix.util.fields.FieldUtil;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * TagX工具类
 */
public class TagXUtil {

	/**
	 * No listener and no alias lookup, so consumed child tags stay in the tree.
	 */
	public static final void fillObject(TagX xml, Object object) throws Exception {
		fillObject(xml, object, null, false);
	}

	/**
	 * 将xml中的值填充到对象上
	 * */
	public static final void fillObject(TagX xml, Object object,
			OnParserListener l, boolean checkNameTo) throws Exception {
		// Each field's failure is printed and skipped, so one bad field does not stop the rest;
		// unlike toObject, leftover tags are never reported to the listener here.
		Class<?> clazz = object.getClass();
		// 获取对象类型
		List<Field> fields = FieldUtil.getFields(clazz);
		for (Field field : fields) {
			try {
				_setField(clazz, field, object, xml, checkNameTo, l);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 将对象上的字段值填充进xml里
	 * 
	 * @param xml 用于填充字段的xml
	 * @param object 保存字段值的对象
	 * 
	 * */
	public static void fillTag(TagX xml, Object object) throws Exception {
		// 获取对象类型
		List<Field> fields = FieldUtil.getFields(object.getClass());
		for (Field field : fields) {
			// 遍历字段
			field.setAccessible(true);
			// Null fields produce nothing in the tag.
			Object value = field.get(object);
			if (value != null) {
				// The parser is looked up from the field, and values the parser reports as default
				// are omitted.
				TagXParser parser = TagXParser.get(field);
				if (parser != null) {
					// 是否为系统默认参数
					if (!parser.isDefault(value))
						// 转换成参数
						xml.addParameter(field.getName(), parser.toString(value));
					// Skips the child expansion below, so a value is never written both as a
					// parameter and as a child.
					continue;
				}
				try {
					// 尝试将字段逐层展开
					TagX _xml = toTag(value);
					if (_xml != null) {
						// toTag names the tag after the value's class; renaming it to the field
						// name lets _setField find it with getChildTag(field.getName()).
						_xml.setName(field.getName());
						xml.addChild(_xml);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static final Object toObject(InputStream inputStream, Class<?> clazz)
			throws Exception {
		// The whole stream is parsed into a tree before any mapping starts.
		return toObject(parseTag(inputStream), clazz);
	}

	public static final Object toObject(InputStream inputStream,
			Class<?> clazz, OnParserListener listener) throws Exception {
		return toObject(parseTag(inputStream), clazz, listener);
	}

	public static final Object toObject(TagX xml, Field field) throws Exception {
		// The class comes from ClazzUtil, and the call runs without a listener.
		return toObject(xml, ClazzUtil.getClass(field));
	}

	public static final Object toObject(TagX xml, Type type) throws Exception {
		return toObject(xml, ClazzUtil.getClass(type));
	}

	public static final <T> T toObject(TagX xml, Class<T> clazz)
			throws Exception {
		return toObject(xml, clazz, null, false);
	}

	public static final <T> T toObject(TagX xml, Class<T> clazz,
			OnParserListener l) throws Exception {
		return toObject(xml, clazz, l, false);
	}

	/**
	 * 将xml转换成对象
	 */
	@SuppressWarnings("unchecked")
	public static final <T> T toObject(TagX xml, Class<T> clazz,
			OnParserListener l, boolean checkNameTo) throws Exception {
		T object = null;
		// Stays true only when clazz has a parser; the object is then read from the root's value
		// parameter, the same parameter toTag writes for such classes.
		boolean valueTag = true;
		// 先检查字段是否可直接转换
		TagXParser parser = TagXParser.get(clazz);
		if (parser == null) {
			// Needs an accessible no-argument constructor; a failure here propagates to the
			// caller, unlike per-field failures.
			object = clazz.newInstance();
			valueTag = false;
			List<Field> fields = FieldUtil.getFields(clazz);
			for (Field field : fields) {
				// 遍历所有的字段
				try {
					_setField(clazz, field, object, xml, checkNameTo, l);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// 将未解析的标签通知回调
			if (l != null) {
				// Runs after every field is set, so only child tags that _setField did not remove
				// are reported.
				callListener(xml, object, l);
			}
		}
		if (valueTag) {
			object = (T) (parser.parser(xml.getParameterValue("value")));
		}
		return object;
	}

	/**
	 * 将所有未解析的标签通知回调
	 * */
	private static final void callListener(TagX xml, Object parent,
			OnParserListener l) {
		// Reads the tag's child list directly and reports each child in order, with the newly
		// built object as parent.
		for (TagX _t : xml.tags) {
			l.onUnknowTag(parent, _t);
		}
	}

	@SuppressWarnings("unchecked")
	public static final TagX toTag(Object object) throws Exception {
		Class<?> clazz = ClazzUtil.getClass(object);
		TagX xml = null;
		// The checks run in a fixed order: array, then Class, then List, then Map, then plain
		// object.
		if (ClazzUtil.isArray(object)) {
			xml = new ArrayObjectTag(object);
		} else if (object instanceof Class) {
			xml = new TagX();
			xml.setName(clazz.getSimpleName());
			xml.addParameter("name", clazz.getName());
			// _setField reads a Class field back only when both the type and name parameters are
			// present.
			xml.addParameter("type", "class");
		} else if (List.class.isInstance(object)) {
			xml = new ArrayObjectTag((List<Object>) object);
		} else if (Map.class.isInstance(object)) {
			xml = new MapObjectTag((Map<?, ?>) object);
		} else {
			xml = new TagX();
			xml.setName(clazz.getSimpleName());
			TagXParser parser = TagXParser.get(clazz);
			if (parser != null) {
				// 这是一个value参数
				xml.addParameter("value", parser.toString(object));
			} else {
				TagXAnnotation cTag = clazz.getAnnotation(TagXAnnotation.class);
				boolean skipDefault = false;
				if (cTag != null) {
					// When the class-level skipDefault is on, it covers every field; otherwise
					// each field's own annotation decides, and a field with no annotation always
					// has its value written.
					skipDefault = cTag.skipDefault();
				}
				List<Field> fields = FieldUtil.getFields(clazz);
				for (Field field : fields) {
					field.setAccessible(true);
					// 检查是否过滤该字段
					TagXAnnotation tag = field
							.getAnnotation(TagXAnnotation.class);
					// Ignored fields are left out before their value is read.
					if (tag != null && tag.ignore()) {
						continue;
					}
					Object value = field.get(object);
					if (value != null) {
						// Unlike fillTag, the parser is chosen by the value's runtime class rather
						// than by the field.
						parser = TagXParser.get(value.getClass());
						if (parser != null) {
							if (skipDefault) {
								if (!parser.isDefault(value)) {
									xml.addParameter(field.getName(), parser.toString(value));
								}
							} else {
								TagXAnnotation tagXAnnotation = field.getAnnotation(TagXAnnotation.class);
								if (tagXAnnotation != null) {
									if (tagXAnnotation.skipDefault()) {
										if (!parser.isDefault(value)) {
											xml.addParameter(field.getName(), parser.toString(value));
										}
									}else{
										xml.addParameter(field.getName(), parser.toString(value));
									}
								}else{
									xml.addParameter(field.getName(), parser.toString(value));
								}
							}
						} else {
							if (ClazzUtil.isArray(field)) {
								ArrayObjectTag aoxml = new ArrayObjectTag(field,
										null);
								aoxml.set(value);
								xml.addChild(aoxml);
							} else if (List.class.isInstance(value)) {
								// Empty lists and maps are left out of the tag entirely.
								if (((List<?>) value).size() > 0) {
									// size必须大于0才生成
									ArrayObjectTag aoxml = new ArrayObjectTag(
											field, null);
									aoxml.set((List<Object>) (value));
									xml.addChild(aoxml);
								}
							} else if (Map.class.isInstance(value)) {
								if (((Map<?, ?>) (value)).size() > 0) {
									// size大于0才生效
									MapObjectTag moxml = new MapObjectTag(
											field, null);
									moxml.set((Map<Object, Object>) (value));
									xml.addChild(moxml);
								}
							} else {
								// A nested value that cannot be turned into a tag is left out, and
								// the error is printed.
								try {
									TagX _xml = new TagX(value);
									// Named after the field so that _setField's getChildTag lookup
									// matches on the way back.
									_xml.setName(field.getName());
									xml.addChild(_xml);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
			}
		}
		return xml;
	}

	public static final TagX parseTag(InputStream inputStream) throws Exception {
		final TagX root = new TagX();
		// Stack of the currently open elements; its last entry is the parent of the next element.
		final Vector<TagX> tags = new Vector<TagX>();
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// 禁止加载外部实体
		setFeatureQuietly(factory, "http://xml.org/sax/features/external-general-entities", false);
		setFeatureQuietly(factory, "http://xml.org/sax/features/external-parameter-entities", false);
		setFeatureQuietly(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		parser.parse(inputStream, new DefaultHandler() {
			private TagX currentTag;

			@Override
			public void startElement(String uri, String localName,
					String qName, Attributes attributes) throws SAXException {
				// The first element fills the pre-made root, and every later element becomes a
				// child of the current tag.
				if (currentTag == null) {
					currentTag = root;
				} else {
					TagX _tag = new TagX();
					currentTag.addChild(_tag);
					currentTag = _tag;
				}
				tags.add(currentTag);
				currentTag.setName(qName);
				for (int i = 0; i < attributes.getLength(); i++) {
					String name = attributes.getQName(i);
					String value = attributes.getValue(i);
					currentTag.addParameter(name, value);
				}
			}

			@Override
			public void endElement(String uri, String localName, String qName)
					throws SAXException {
				// Pops the closed element.
				tags.removeElementAt(tags.size() - 1);
				if (tags.size() > 0) {
					// Returning to the parent lets its later text and children attach there; for
					// <a><b/>x</a>, after </b> the text x is appended to a.
					currentTag = tags.lastElement();
				}
			}

			@Override
			public void characters(char[] ch, int start, int length)
					throws SAXException {
				// SAX may split the character data, so each chunk is appended to the text. Whitespace
				// between child elements is appended to the parent's text too.
				String text = new String(ch, start, length);
				currentTag.setText(currentTag.text == null ? text : currentTag.text + text);
			}
		});
		return root;
	}

	/**
	 * 设置解析器特性，不支持时忽略
	 * */
	private static void setFeatureQuietly(SAXParserFactory factory, String name, boolean value) {
		try {
			// An unsupported feature leaves the factory's default in place.
			factory.setFeature(name, value);
		} catch (Exception e) {
		}
	}

	public static final TagX parseTag(String string) throws Exception {
		// The string is already decoded, so its encoding declaration is dropped and the text is
		// passed as UTF-8, the parser's default.
		return parseTag(new ByteArrayInputStream(string.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "").getBytes("UTF-8")));
	}

	/**
	 * toObject calls this once for each child tag left over after field mapping; p is the object
	 * being built.
	 */
	public static interface OnParserListener {
		/**
		 * 当一个未知的标签被发现
		 * */
		void onUnknowTag(Object p, TagX t);
	}

	protected static final boolean isSubClass(Class<?> xclass,
			Class<?> superClass) {
		// isAssignableFrom also accepts implementing classes, so a field declared as ArrayList
		// counts as a List.
		if (xclass.equals(superClass) || superClass.isAssignableFrom(xclass)) {
			return true;
		}
		return false;
	}

	protected static final boolean isSubClass(Type t, Class<?> superClass)
			throws ClassNotFoundException {
		// The cast throws ClassCastException for a Type that is not a Class, such as a
		// parameterized type.
		return isSubClass((Class<?>) t, superClass);
	}

	protected static final boolean isSubClass(Field field, Class<?> superClass)
			throws ClassNotFoundException {
		// Checks the declared field type, not the runtime value.
		return isSubClass(field.getType(), superClass);
	}

	/**
	 * The branches are tried in order: parser, Class, array, List, Map, then nested tag. The
	 * nameTo alias applies only in the parser branch; every other branch looks up tags by the
	 * field name.
	 */
	private static final void _setField(Class<?> clazz, Field field,
			Object object, TagX xml, boolean checkRename, OnParserListener l)
			throws Exception {
		field.setAccessible(true);
		TagXParser parser = TagXParser.get(field);
		if (parser != null) {
			// 通过xml获取该字段对应的值
			String _fname = field.getName();
			if (checkRename) {
				// 启用字段别名解析
				FieldAnnotation nameTag = field.getAnnotation(FieldAnnotation.class);
				if (nameTag != null) {
					String nameto = nameTag.nameTo();
					if (nameto != null)
						// 设置_fname为实际取值的名字
						_fname = nameto;
				}
			}
			// A missing parameter leaves the field at whatever value it already holds.
			String fv = xml.getParameterValue(_fname);
			if (fv != null) {
				// 值不为null就设置
				field.set(object, parser.parser(fv));
			}
		} else if (field.getType() == Class.class) {
			// 解析class: 子标签的name参数为类名
			TagX _xml = xml.getChildTag(field.getName());
			// Both the type and name parameters are required; an unknown class name makes
			// Class.forName throw, and the calling loop prints the error.
			if (_xml != null && _xml.getParameterValue("type") != null) {
				String name = _xml.getParameterValue("name");
				if (name != null) {
					Class<?> xclass = Class.forName(name);
					field.set(object, xclass);
					// Consumed tags are removed only when there is a listener, so without one the
					// tree is left unchanged.
					if (l != null)
						xml.remove(_xml);
				}
			}
		} else if (field.getType().isArray()) {
			// 判断字段是否为数组型
			ArrayObjectTag ao = new ArrayObjectTag(field, xml, l);
			// ArrayObjectTag locates its own source tag in xml, which getSource returns for
			// removal.
			Object arr = ao.getArray();
			if (arr != null) {
				field.set(object, arr);
				// 有回调时移除已解析的标签
				if (l != null)
					xml.remove(ao.getSource());
			}
		} else if (isSubClass(field, List.class)) {
			// 判断字段是否为list
			ArrayObjectTag ao = new ArrayObjectTag(field, xml, l);
			List<Object> list = ao.getList();
			if (list != null) {
				// 将解析的list设置到子field里
				field.set(object, list);
				if (l != null)
					xml.remove(ao.getSource());
			}
		} else if (isSubClass(field, Map.class)) {
			// As with the List branch, the field is set only when a map was built from the tag.
			MapObjectTag mo = new MapObjectTag(field, xml, l);
			@SuppressWarnings("rawtypes")
			Map map = mo.get();
			if (map != null) {
				// 将解析的map设置到字段里
				field.set(object, map);
				if (l != null)
					xml.remove(mo.getSource());
			}
		} else {
			try {
				// 判断是否为标签对象
				TagX _xml = xml.getChildTag(field.getName());
				if (_xml != null) {
					// The recursive call passes the listener but not checkNameTo, so nested
					// objects are filled without alias lookup.
					Object _obj = toObject(_xml, ClazzUtil.getClass(field), l);
					if (_obj != null) {
						field.set(object, _obj);
					}
					// The child tag is removed even when the conversion returned null.
					if (l != null)
						xml.remove(_xml);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
