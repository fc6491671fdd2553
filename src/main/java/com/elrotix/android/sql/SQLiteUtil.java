package com.elrotix.android.sql;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elrotix.util.fields.FieldParser;
import com.elrotix.util.fields.FieldUtil;
import com.elrotix.util.tagx.TagX;
import com.elrotix.util.tagx.TagXUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class SQLiteUtil {

	/**
	 * Set by init and read only by open; openClient takes its own Context and does not need it.
	 */
	private static Context context;

	// Classes already checked, keyed by database path and class name.
	private static final HashMap<String, Class<?>> CHECK_TABLE_MAP = new HashMap<String, Class<?>>();

	/**
	 * Joins path and class name with a colon, so the same class in two database files gets two
	 * entries; e.g. path a.db and class p.User give a.db:p.User.
	 */
	private static String checkKey(SQLiteDatabase database, Class<?> clazz) {
		return database.getPath() + ":" + clazz.getName();
	}

	/**
	 * Must run before open, which otherwise calls openOrCreateDatabase on a null context.
	 */
	public static final synchronized void init(Context context) {
		SQLiteUtil.context = context;
	}

	public static final synchronized SQLiteDatabase open(String db) {
		return context.openOrCreateDatabase(db, Context.MODE_PRIVATE, null);
	}

	public static final synchronized SQLiteClient openClient(Context context,
			String db) {
		return new SQLiteClient(context.openOrCreateDatabase(db,
				Context.MODE_PRIVATE, null));
	}

	public static final synchronized void close(SQLiteDatabase database) {
		database.close();
	}

	public static final synchronized void dropTable(SQLiteDatabase database,
			Class<?> clazz) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("DROP TABLE ");
		buffer.append(clazz.getSimpleName());
		database.execSQL(buffer.toString());
		// Clears the cache entry so the next checkTable reads the schema again.
		CHECK_TABLE_MAP.remove(checkKey(database, clazz));
	}

	public static final synchronized void createTable(SQLiteDatabase database,
			Class<?> clazz) {
		// Fixed at false, so the column list always comes from FieldUtil.getFields rather than
		// getDeclaredFields.
		boolean skipSupperClazz = false;
		List<Field> fields = null;
		if (skipSupperClazz) {
			fields = FieldUtil.getDeclaredFields(clazz);
		} else {
			fields = FieldUtil.getFields(clazz);
		}
		StringBuffer buffer = new StringBuffer();
		buffer.append("CREATE ");
		buffer.append("TABLE IF NOT EXISTS ");
		buffer.append(clazz.getSimpleName());
		buffer.append("(");

		for (int i = 0; i < fields.size(); i++) {

			Field field = fields.get(i);
			SQLite fieldLite = field.getAnnotation(SQLite.class);
			// A field whose Java type getSQLiteType maps to null gets no column.
			String type = SQLiteDataType.getSQLiteType(field.getType());

			if (type != null) {
				buffer.append(field.getName()).append(" ").append(type)
						.append(" ").append(getSQLiteInfo(fieldLite));
				if (i != fields.size() - 1) {
					buffer.append(",");
				}
			}
		}

		buffer.append(")");

		database.execSQL(buffer.toString());
	}

	public static final synchronized void checkTable(SQLiteDatabase database,
			Class<?> clazz) {
		if (CHECK_TABLE_MAP.containsKey(checkKey(database, clazz))) {
			return;
		}
		System.out.println("checkTable : " + clazz.getSimpleName());
		Cursor cursor = database.rawQuery(
				"PRAGMA table_info(" + clazz.getSimpleName() + ")", null);
		if (cursor == null || !cursor.moveToFirst()) {
			createTable(database, clazz);
		} else {
			Hashtable<String, SQLiteDataType> exsitMap = new Hashtable<String, SQLiteDataType>();
			do {
				String name = cursor.getString(cursor.getColumnIndex("name"));
				// SQLite reports pk as 0 for non-key columns and as the 1-based position within
				// the primary key otherwise, so only the first key column is flagged here.
				SQLiteDataType dataType = SQLiteDataType.create(cursor
						.getInt(cursor.getColumnIndex("pk")) == 1, name, cursor
						.getString(cursor.getColumnIndex("type")));
				exsitMap.put(name, dataType);
			} while (cursor.moveToNext());

			List<Field> fields = FieldUtil.getFields(clazz);
			for (Field field : fields) {
				// Removing each matched name leaves exsitMap holding only columns with no field,
				// and those columns are left in the table as they are.
				SQLiteDataType dataType = exsitMap.remove(field.getName());
				SQLite lite = field.getAnnotation(SQLite.class);
				if (dataType != null) {
					SQLiteDataType typeDataType = SQLiteDataType.create(field);
					dataType.isSame(typeDataType);
				} else {
					// 遗漏的字段，新增加列
					addColumn(database, clazz, field, lite);
				}
			}
		}
		if (cursor != null) {
			cursor.close();
		}
		// Recorded after both branches, so a class is checked once per database until dropTable
		// clears the entry.
		CHECK_TABLE_MAP.put(checkKey(database, clazz), clazz);

	}

	/**
	 * Not synchronized itself; its one caller here, checkTable, already holds the class lock.
	 */
	private static final void addColumn(SQLiteDatabase database, Class<?> clazz,
			Field field, SQLite lite) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("ALTER TABLE ");
		buffer.append(clazz.getSimpleName());
		buffer.append(" ADD COLUMN ");
		buffer.append(field.getName());
		buffer.append(" ");
		buffer.append(SQLiteDataType.getSQLiteType(field));
		buffer.append(" ");
		buffer.append(getSQLiteInfo(lite));
		database.execSQL(buffer.toString());
	}

	public static final void deleteColumn(SQLiteDatabase database,
			Class<?> clazz, Field field, SQLite lite) {
		// 不支持此种方式

	}

	/**
	 * ID adds both PRIMARY KEY and AUTOINCREMENT and suppresses the separate flags so neither word
	 * repeats; e.g. ID plus NOT_NULL gives "PRIMARY KEY AUTOINCREMENT NOT NULL " with a trailing
	 * space, and a null annotation gives an empty string.
	 */
	private static final String getSQLiteInfo(SQLite lite) {
		StringBuffer buffer = new StringBuffer();
		if (lite != null) {
			// PRIMARY_KEY , AUTO_INCREMENT , UNIQUE , NOT_NULL, CHECK;
			boolean id = false;
			if (lite.ID()) {
				buffer.append("PRIMARY KEY").append(" ").append("AUTOINCREMENT").append(" ");
				id = true;
			}
			if (lite.PRIMARY_KEY() && !id) {
				buffer.append("PRIMARY KEY").append(" ");
			}
			if (lite.AUTO_INCREMENT() && !id) {
				buffer.append("AUTOINCREMENT").append(" ");
			}
			if (lite.UNIQUE()) {
				buffer.append("UNIQUE").append(" ");
			}
			if (lite.NOT_NULL()) {
				buffer.append("NOT NULL").append(" ");
			}
			if (lite.CHECK().length() > 0) {
				// The CHECK text is appended as written, so it has to carry its own parentheses.
				buffer.append("CHECK").append(" ").append(lite.CHECK());
			}
		}

		return buffer.toString();
	}

	public static final synchronized void insert(SQLiteDatabase database,
			Class<?> clazz, Param... params) {
		ContentValues contentValues = new ContentValues();
		for (Param param : params) {
			// Only String, Integer, Float, Long and Double values are put; a null or any other
			// type is dropped without notice, leaving that column to its default.
			if (String.class.isInstance(param.value)) {
				contentValues.put(param.key, (String) param.value);
			} else if (Integer.class.isInstance(param.value)) {
				contentValues.put(param.key, (Integer) param.value);
			} else if (Float.class.isInstance(param.value)) {
				contentValues.put(param.key, (Float) param.value);
			} else if (Long.class.isInstance(param.value)) {
				contentValues.put(param.key, (Long) param.value);
			} else if (Double.class.isInstance(param.value)) {
				contentValues.put(param.key, (Double) param.value);
			}
		}
		// checkTable is not called here, so the table must already exist.
		database.insert(clazz.getSimpleName(), null, contentValues);
	}

	public static final synchronized int delete(SQLiteDatabase database,
			Class<?> clazz, Param... params) {
		// Joins pairs as key=? AND ...; the values are bound as arguments.
		StringBuffer stringBuffer = new StringBuffer();
		List<String> args = new ArrayList<String>();
		for (Param param : params) {
			stringBuffer.append(param.key).append("=? AND ");
			// Values become strings through String.valueOf; params (age, 3) and (name, x) give
			// age=? AND name=? with args 3 and x, and a null value becomes the text null.
			args.add(String.valueOf(param.value));
		}
		// Trims the last AND; with no params the buffer stays empty and nothing is trimmed.
		if (stringBuffer.length() > 0) {
			stringBuffer.delete(stringBuffer.length() - " AND ".length(),
					stringBuffer.length());
		}
		return database.delete(clazz.getSimpleName(), stringBuffer.toString(),
				args.toArray(new String[args.size()]));
	}

	public static final synchronized void update(SQLiteDatabase database,
			Class<?> clazz, String whereClause, ContentValues contentValues) {

		// No where arguments are bound, so whereClause must hold its values inline; the row count
		// from update is discarded.
		database.update(clazz.getSimpleName(), contentValues, whereClause, null);
	}

	public static final synchronized <T> T query(SQLiteDatabase database,
			Class<T> clazz, String whereCase) {
		// Ensures the table and every field column exist before they are selected by name.
		checkTable(database, clazz);
		List<Field> fields = FieldUtil.getFields(clazz);
		String[] columns = new String[fields.size()];
		// Columns follow field order, so cursor index i always matches fields.get(i) below.
		for (int i = 0; i < columns.length; i++) {
			columns[i] = fields.get(i).getName();
		}

		Cursor cursor = database.query(clazz.getSimpleName(), columns,
				whereCase, null, null, null, null, null);

		if (cursor != null) {
			if (cursor.moveToFirst()) {
				do {
					try {
						// newInstance needs an accessible no-argument constructor; if it or a
						// field set throws, the outer catch moves on to the next row.
						T t = clazz.newInstance();

						for (int i = 0; i < fields.size(); i++) {
							Field field = fields.get(i);
							String str = cursor.getString(i);
							// A SQL NULL leaves the field at whatever the constructor set.
							if (str != null) {
								// A parser from FieldParser.get takes priority; otherwise the text
								// is read as TagX markup and converted to the field's type, and a
								// failure there leaves only that field unset.
								FieldParser fieldParser = FieldParser.get(field);
								if (fieldParser != null) {
									field.set(t , fieldParser.parser(str));
								} else {
									try {
										TagX tagX = TagXUtil.parseTag(str);
										Class<?> fClazz = field.getType();
										Object obj = tagX.toObject(fClazz);
										field.set(t, obj);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							}
						} // for end

						// Returns on the first row that builds, so a where clause matching many
						// rows still yields one object.
						cursor.close();
						return t;
					} catch (Exception e) {
						e.printStackTrace();
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}
		// Reached when no row matched or every row failed to build.
		return null;
	}

	/**
	 * One column name and value pair, used by insert and delete.
	 */
	public static final class Param {
		public Param(String key, Object value) {
			this.key = key;
			this.value = value;
		}

		protected String key;
		protected Object value;
	}

}
