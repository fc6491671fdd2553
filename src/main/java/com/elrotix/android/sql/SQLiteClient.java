/*
 * Maps plain objects to rows of one open database: each class's simple name is the table name and
 * each field name is a column name. On write, field values become ContentValues: strings and boxed
 * numbers go in directly, and any other value is stored as TagX text. On read, parser builds a new
 * instance and fills it from the cursor through FieldParser, through TagX parsing, or through a
 * listener registered by field name. Update, insert and query paths call SQLiteUtil.checkTable
 * first. Instance methods other than close are synchronized on the client, while parserMap is
 * static and shared by every client.
 */
package com.elrotix.android.sql;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrotix.util.clazz.ClazzUtil;
import com.elrotix.util.fields.FieldParser;
import com.elrotix.util.fields.FieldUtil;
import com.elrotix.util.tagx.TagX;
import com.elrotix.util.tagx.TagXUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class SQLiteClient {
	private SQLiteDatabase db;

	/**
	 * Keyed by field name alone, so one listener applies to a field of that name in any class,
	 * read by any client; parser consults it only after the FieldParser and list cases have not
	 * matched.
	 */
	private final static HashMap<String, TagXUtil.OnParserListener> parserMap = new HashMap<String, TagXUtil.OnParserListener>();

	/**
	 * The client does not open the database itself; close() closes the one passed in here.
	 */
	protected SQLiteClient(SQLiteDatabase db) {
		this.db = db;
	}

	public final synchronized void createTable(Class<?> clazz) {
		SQLiteUtil.createTable(db, clazz);
	}

	public final synchronized void checkTable(Class<?> clazz) {
		SQLiteUtil.checkTable(db, clazz);
	}

	public final synchronized void dropTable(Class<?> clazz) {
		SQLiteUtil.dropTable(db, clazz);
	}

	/**
	 * update Object
	 */
	public final synchronized void update(Object value, String where_case) {
		update(value, where_case, false);
	}

	/**
	 * update Object, 忽略默认值
	 */
	public final synchronized void update(Object value, String where_case, boolean ignoreDefault) {
		// where_case is passed with no bind arguments, so any value it compares against must
		// already be written into the SQL text.
		SQLiteUtil.checkTable(db, value.getClass());

		ContentValues values = new ContentValues();
		List<Field> list = FieldUtil.getFields(value);

		for (Field f : list) {
			// Any reflection failure on a field is swallowed without a trace, and only that field
			// is left out of the update.
			try {
				SQLite sqlite = f.getAnnotation(SQLite.class);
				Object o = f.get(value);
				// Primary-key and ID fields are never written, so an update cannot change a row's
				// key.
				if (sqlite != null && (sqlite.PRIMARY_KEY() || sqlite.ID()))
					continue;
				// A null field is left out rather than set to NULL, so this path cannot clear a
				// column.
				if (o == null)
					continue;
				// Only fields that have a FieldParser can be treated as default; fields without
				// one are still written.
				if (ignoreDefault) {
					FieldParser p = FieldParser.get(f);
					if (p != null && p.isDefault(o))
						continue;
				}
				// Only these five types are put directly; Boolean, Short, Byte and everything else
				// fall through to TagX text.
				if (String.class.isInstance(o)) {
					values.put(f.getName(), (String) o);
				} else if (Integer.class.isInstance(o)) {
					values.put(f.getName(), (Integer) o);
				} else if (Float.class.isInstance(o)) {
					values.put(f.getName(), (Float) o);
				} else if (Long.class.isInstance(o)) {
					values.put(f.getName(), (Long) o);
				} else if (Double.class.isInstance(o)) {
					values.put(f.getName(), (Double) o);
				} else {
					try {
						// If the TagX conversion throws, the stack trace is printed, only this
						// field is dropped, and the other fields are still written.
						TagX tag = TagXUtil.toTag(o);
						values.put(f.getName(), tag.toString());
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
		}
		// The count of changed rows returned by db.update is discarded.
		db.update(value.getClass().getSimpleName(), values, where_case, null);
	}

	/**
	 * update Object
	 */
	public final synchronized void update(Object value, SQLiteWhere where)
	{
		// ignoreDefault is false here, so default values are written too.
		update(value, where.toString(), false);
	}
	/**
	 * update Object
	 */
	public final synchronized void update(Object value, SQLiteWhere where, boolean ignoreDefault) {
		update(value, where.toString(), ignoreDefault); 
	}

	/**
	 * 如果where_case能查獲可以update到的對象，則調用update。 否則insert
	 * 
	 * @param value
	 * @param where_case
	 */
	public final synchronized void insertOrUpdate(Object value, SQLiteWhere where_case) {
		insertOrUpdate(value, where_case.toString());
	}
	/**
	 * 如果where_case能查獲可以update到的對象，則調用update。 否則insert
	 * 
	 * @param value
	 * @param where_case
	 */
	public final synchronized void insertOrUpdate(Object value, String where_case) {
		try {
		SQLiteUtil.checkTable(db,value.getClass());
		// Checks for existence: the query selects every column, but only whether a first row
		// exists is used.
		Cursor c = db.query(value.getClass().getSimpleName(), null, where_case, null, null, null,
				null, null);
		if (c != null) {
			if (c.moveToFirst()) {
				c.close();
				// The update uses the same where_case, so every matching row is updated, not only
				// the first.
				update(value, where_case);
			} else {
				c.close();
				insert(value);
			}
		} else {
			insert(value);
		}
		} catch (Exception e) {
			// Exceptions from checkTable, the query, update or insert are only printed, so the
			// caller cannot tell whether a row was written.
			e.printStackTrace();
		}
	}

	/**
	 * The table name comes from clazz, not from value's runtime class; the result is the rowid
	 * returned by db.insert.
	 */
	public final synchronized long insert(Class<?> clazz, Object value) {
		SQLiteUtil.checkTable(db, clazz);

		Hashtable<String, Object> table = FieldUtil.getValueMap(value);
		// keys() and elements() of the same unchanged Hashtable enumerate in matching order, which
		// keeps each key paired with its value in the loop below.
		Enumeration<String> e_key = table.keys();
		Enumeration<Object> e_value = table.elements();

		ContentValues values = new ContentValues();
		while (e_key.hasMoreElements()) {
			String key = e_key.nextElement();
			Object o = e_value.nextElement();
			if (String.class.isInstance(o)) {
				values.put(key, (String) o);
			} else if (Integer.class.isInstance(o)) {
				values.put(key, (Integer) o);
			} else if (Float.class.isInstance(o)) {
				values.put(key, (Float) o);
			} else if (Long.class.isInstance(o)) {
				values.put(key, (Long) o);
			} else if (Double.class.isInstance(o)) {
				values.put(key, (Double) o);
			} else {
				try {
					TagX tag = TagXUtil.toTag(o);
					values.put(key, tag.toString());
				} catch (Exception ee) {
					ee.printStackTrace();
				}
			}
		}
		return db.insert(clazz.getSimpleName(), null, values);
	}

	/**
	 * put一个Object
	 */
	public final synchronized long insert(Object value) {
		return insert(value.getClass(), value);
	}
	
	/**
	 * Reads the primaryKey column of the row with the given rowid, such as one returned by insert.
	 * The column is read as an int and widened to long, and the result is -1 when no row matches.
	 */
	public synchronized long getID(Class<?> clazz, String primaryKey ,long rowid)
	{
		int rt = -1 ;
		Cursor cur = db.rawQuery(
                "SELECT " + primaryKey + " from " + clazz.getSimpleName()+" WHERE rowid = "+Long.toString(rowid), null);
        if (cur != null && cur.getCount() > 0) {
            cur.moveToFirst();           
            rt = cur.getInt(cur.getColumnIndex(primaryKey));
        }
        if (cur != null) {
            cur.close();
        }
        return rt ;
        
	}

	/**
	 * 快速put一个List的Object，此方法会在一个Transaction中完成
	 */
	public final synchronized <T> void insert(List<T> value) {
		// If one insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
		// whole list back.
		db.beginTransaction();
		try {
			for (T o : value) {
				// Each element goes through insert(Object), so it lands in the table named after
				// its own runtime class, and checkTable runs once per element.
				insert(o);
			}
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 快速put一个数组的Object，此方法会在一个Transaction中完成
	 */
	public final synchronized <T> void insert(T[] value) {
		insert(Arrays.asList(value));
	}

	public final synchronized void beginTransaction() {
		db.beginTransaction();
	}

	/**
	 * Success is always marked before ending, so work done since beginTransaction is committed;
	 * this pair offers no way to roll back.
	 */
	public final synchronized void endTransaction() {
		db.setTransactionSuccessful();
		db.endTransaction();
	}

	/**
	 * 删除符合条件的记录
	 */
	public final synchronized int delete(Class<?> clazz, String where_case) {
		return db.delete(clazz.getSimpleName(), where_case, null);
	}

	public final synchronized int delete(Class<?> clazz, SQLiteWhere where_case) {
		return db.delete(clazz.getSimpleName(), where_case.toString(), null);
	}

	public final synchronized void deleteAll(Class<?> clazz) {
		db.execSQL("DELETE FROM " + clazz.getSimpleName());
	}

	public final synchronized void deleteAll(Class<?> clazz, String where_case) {
		// where_case follows WHERE directly as raw SQL, so it must be a non-empty condition.
		db.execSQL("DELETE FROM " + clazz.getSimpleName() + " WHERE " + where_case);
	}

	public final synchronized void deleteAll(Class<?> clazz, SQLiteWhere where_case) {
		db.execSQL("DELETE FROM " + clazz.getSimpleName() + " WHERE " + where_case.toString());
	}

	/**
	 * Matches on the first PRIMARY_KEY field found, or otherwise on equality with every entry of
	 * the value map. Returns the count that db.delete reports.
	 */
	public final synchronized int delete(Object value) {
		List<Field> fs = new ArrayList<Field>();
		Hashtable<String, Object> table = FieldUtil.getValueMap(value, fs);
		SQLiteUtil.Param primary = null;
		for (Field f : fs) {
			SQLite st = f.getAnnotation(SQLite.class);
			if (st != null && st.PRIMARY_KEY()) {
				try {
					// If reading the key throws, primary stays null and the loop still breaks, so
					// the delete falls back to matching every value.
					primary = new SQLiteUtil.Param(f.getName(), f.get(value));
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			}
		}

		StringBuffer mStringBuffer = new StringBuffer();
		List<String> args = new ArrayList<String>();
		if (primary == null) {
			Enumeration<String> e_key = table.keys();
			Enumeration<Object> e_value = table.elements();
			while (e_key.hasMoreElements()) {
				String key = e_key.nextElement();
				Object o = e_value.nextElement();
				// Values are bound as arguments. Example: name=? AND level=? with bob and 3.
				mStringBuffer.append(key + "=?" + SQLite.AND);
				args.add(String.valueOf(o));
			}
			// Drops the trailing separator. For example, "a=? AND b=? AND " loses 5 characters and
			// becomes "a=? AND b=?". An empty map leaves the buffer empty.
			if (mStringBuffer.length() > 0) {
				mStringBuffer.delete(mStringBuffer.length() - SQLite.AND.length(),
						mStringBuffer.length());
			}
		} else {
			mStringBuffer.append(primary.key + "=?");
			args.add(String.valueOf(primary.value));
		}
		return db.delete(value.getClass().getSimpleName(), mStringBuffer.toString(),
				args.toArray(new String[args.size()]));
	}

	/**
	 * Static synchronized, so it locks the class, not a client. Columns are requested by field
	 * name in getFields order, so column i feeds field i in parser. Returns the first row that
	 * parses; a row whose parse throws is printed and the next row is tried; returns null if none
	 * parses.
	 */
	public final static synchronized <T> T query(SQLiteDatabase db, Class<T> clazz, String where_case) {
		SQLiteUtil.checkTable(db, clazz);
		
		List<Field> list = FieldUtil.getFields(clazz);
		
		String[] allField = new String[list.size()];
		for (int i = 0; i < allField.length; i++) {
			allField[i] = list.get(i).getName();
		}
		Cursor c = db.query(clazz.getSimpleName(), allField, where_case, null, null, null, null,
				null);
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					try {
						T temp = parser(clazz, list, c);
						// The cursor is closed here because the early return skips the close after
						// the loop.
						c.close();
						return temp;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		return null;
	}

	/**
	 * 參照table自動提取數據，並生成所需的Object
	 * 
	 * @param clazz
	 *            為新class生成的源
	 * @param where_case
	 *            條件，格式為　 key=value AND key=value
	 * @return 生成的Object，查無結果時為null
	 */
	public final synchronized <T> T query(Class<T> clazz, String where_case) {
		return query(db, clazz, where_case);
	}
	
	public final synchronized <T> T query(Class<T> clazz, SQLiteWhere where_case) {
		return query(db, clazz, where_case.toString());
	}

	public final synchronized <T> List<T> queryList(Class<T> clazz) {
		// The casts select the four-argument String overload, which passes null for the condition,
		// order and limit.
		return queryList(clazz, (String) null, (SQLiteOrderBy) null, (SQLiteLimit) null);
	}

	public final synchronized <T> List<T> queryList(Class<T> clazz, String where_case) {
		return queryList(clazz, where_case, (SQLiteOrderBy) null, (SQLiteLimit) null);
	}
	public final synchronized <T> List<T> queryList(Class<T> clazz, SQLiteWhere where_case) {
		return queryList(clazz, where_case.toString(), (SQLiteOrderBy) null, (SQLiteLimit) null);
	}

	public final synchronized <T> List<T> queryList(Class<T> clazz, String where_case, SQLiteLimit limit) {
		return queryList(clazz, where_case, (SQLiteOrderBy) null, limit);
	}
	public final synchronized <T> List<T> queryList(Class<T> clazz, SQLiteWhere where_case, SQLiteLimit limit) {
		return queryList(clazz, where_case.toString(), (SQLiteOrderBy) null, limit);
	}
	public final synchronized <T> List<T> queryList(Class<T> clazz, SQLiteWhere where_case, SQLiteOrderBy orderby, SQLiteLimit limit) {
		return queryList(clazz, where_case.toString(), orderby, limit);
	}

	/**
	 * Selects "*", so parser's reads by index assume the table's columns follow the order of
	 * getFields(clazz). A row whose parse throws is skipped, and when nothing matches the result
	 * is an empty list, not null.
	 */
	public final synchronized <T> List<T> queryList(Class<T> clazz, String where_case, SQLiteOrderBy orderBy,SQLiteLimit limit) {

		SQLiteUtil.checkTable(db, clazz);

		List<Field> list = FieldUtil.getFields(clazz);
		Cursor c = db.query(clazz.getSimpleName(), new String[] { "*" }, where_case, null, null,
				null, orderBy == null ? null : orderBy.toString(), limit == null ? null : limit.toString());
		List<T> results = new ArrayList<T>();
		if (c != null) {
			if (c.moveToFirst()) {
				do {
					try {
						T temp = parser(clazz, list, c);
						results.add(temp);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (c.moveToNext());
			}
			c.close();
		}
		return results;
	}

	private final static <T> T parser(Class<T> clazz, List<Field> list, Cursor c) throws Exception {
		// Requires a no-argument constructor that newInstance can call. A column that reads as
		// null leaves its field at the value the constructor gave it.
		T temp = clazz.newInstance();
		for (int i = 0; i < list.size(); i++) {
			Field field = list.get(i);
			// getString reads the column as text whatever its stored type; for example, an integer
			// 3 arrives as "3" for FieldParser to convert.
			String string = c.getString(i);
			if (string != null) {
				FieldParser p = FieldParser.get(field);
				if (p != null) {
					field.set(temp, p.parser(string));
					continue;
				}
				// Parsing and the list case run outside the try below, so a failure here escapes
				// parser and the whole row is skipped by the caller.
				TagX xml = TagXUtil.parseTag(string);
				if (FieldUtil.isList(field)) {
					Class<?> template = ClazzUtil.getListTemplate(field);
					List<Object> _list = new ArrayList<Object>();
					List<TagX> item = xml.getChildTagArray();
					for (TagX tag : item)
						_list.add(tag.toObject(template));
					field.set(temp, _list);
					continue;
				}
				try {
					TagXUtil.OnParserListener parser = parserMap.get(field.getName());
					if (parser != null) {
						// The listener receives the new object and the parsed tag, and must set
						// the field itself.
						parser.onUnknowTag(temp, xml);
					} else {
						Class<?> fieldClass = ClazzUtil.getClass(field);
						Object o = xml.toObject(fieldClass);
						field.set(temp, o);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return temp;
	}

	/**
	 * Not synchronized, unlike the other instance methods.
	 */
	public final void close() {
		db.close();
	}

	/**
	 * A second registration for the same field name replaces the first; this method is not
	 * synchronized.
	 */
	public static final void setOnParserListener(String fieldName, TagXUtil.OnParserListener listener) {
		parserMap.put(fieldName, listener);
	}

}
