/*
 * Stores data in an Activity's private SharedPreferences. Entity objects are turned into TagX text
 * and kept as strings, while longs, strings, booleans and ints are kept directly under a key. init
 * must run before any method without an Activity parameter, because those use the static context
 * it sets. Each write opens an editor and commits at once, and each read returns a fixed fallback
 * when the key is absent.
 */
package com.elrotix.gdx.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.elrotix.util.tagx.TagX;
import com.elrotix.util.tagx.TagXUtil;

public class RMS {
	/**
	 * Backs the object, long and remove methods, and stays null until init is called.
	 */
	private static Activity context;
	
	
	public static final void  init(Activity context){
		RMS.context=context;
	}
	
	/**
	 * 把一个实体类使用TagX的方式存储
	 * 
	 * @param object
	 */
	public static final void save(Object object) {
		try {
			TagX tx = TagXUtil.toTag(object);
			// The key here is the TagX name, but get and load look up clazz.getSimpleName(), so a
			// saved object is found again only when those two strings are equal.
			save(context, tx.getName(), tx.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取一个实体类
	 * 
	 * @param clazz
	 * @return
	 */
	public static final Object get(Class<?> clazz) {
		String text = getString(context, clazz.getSimpleName());
		Object object = null;
		// A missing key returns null at once; a parse or conversion failure is printed and also
		// leaves null as the result.
		if (text != null) {
			try {
				TagX tagx = TagXUtil.parseTag(text);
				object = tagx.toObject(clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			return null;
		}
		return object;
	}

	/**
	 * 获取一个实体类
	 * 
	 * @param clazz
	 * @return
	 */
	public static final <T> T load(Class<T> clazz) {
		String text = getString(context, clazz.getSimpleName());
		T t = null;
		// Same lookup as get, but typed through the generic toObject call so callers need no cast.
		if (text != null) {
			try {
				TagX tagx = TagXUtil.parseTag(text);
				t = tagx.toObject(clazz);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			return null;
		}
		return t;
	}

	/**
	 * 去除一个实体类
	 * 
	 * @param object
	 */
	public static final void remove(Object object) {
		try {
			// Deletes by the runtime class's simple name, so it undoes only a save whose TagX name
			// equals that name.
			delete(context, object.getClass().getSimpleName());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存一个Long
	 * 
	 * @param key
	 * @param value
	 */
	public static final void save(String key, long value) {
		// getPreferences with MODE_PRIVATE selects the preference file private to that activity,
		// so every method here sees the same data for the same activity.
		SharedPreferences p = context.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putLong(key, value);
		editor.commit();
	}

	/**
	 * 获取一个long数据
	 * 
	 * @param key
	 * @return
	 */
	public static final long getLong(String key) {
		SharedPreferences p = context.getPreferences(Activity.MODE_PRIVATE);
		// An absent key yields 0, which cannot be told apart from a stored 0.
		return p.getLong(key, 0);
	}

	/**
	 * 保存一个String数据
	 * 
	 * @param activity
	 * @param key
	 * @param value
	 */
	public static final void save(Activity activity, String key, String value) {
		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putString(key, value);
		editor.commit();
	}

	/**
	 * 获取一个String数据
	 * 
	 * @param key
	 * @return
	 */
	public static final String getString(Activity activity, String key) {

		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		// null marks a missing key, and get and load rely on that.
		return p.getString(key, null);
	}

	/**
	 * 删除一个数据
	 * 
	 * @param key
	 */
	public static final void delete(Activity activity, String key) {
		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.remove(key);
		editor.commit();
	}

	/**
	 * 保存一个boolean数据
	 * 
	 * @param key
	 * @param value
	 */
	public static final void save(Activity activity, String key, boolean value) {
		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}

	/**
	 * 获取一个boolean数据
	 * 
	 * @param key
	 * @return
	 */
	public static final boolean getBoolean(Activity activity, String key) {
		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		return p.getBoolean(key, false);
	}

	/**
	 * 保存一个int数据
	 * 
	 * @param activity
	 * @param key
	 * @param value
	 */
	public static final void save(Activity activity, String key, int value) {
		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = p.edit();
		editor.putInt(key, value);
		editor.commit();
	}

	/**
	 * 获取一个int数据
	 * 
	 * @param activity
	 * @param key
	 * @return 返回失败0
	 */
	public static final int getInt(Activity activity, String key) {
		SharedPreferences p = activity.getPreferences(Activity.MODE_PRIVATE);
		return p.getInt(key, 0);
	}
}
