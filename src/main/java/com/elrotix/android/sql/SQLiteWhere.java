package com.elrotix.android.sql;

/**
 * One condition of a where clause, written without WHERE: key='value'. The value is quoted as an
 * SQL text literal; a column with numeric affinity compares it as a number.
 */
public class SQLiteWhere {
	private String key;
	private Object value;

	public SQLiteWhere(String key, Object value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public String toString() {
		// Single quotes are doubled, so it's becomes name='it''s'. A null value becomes 'null'.
		return key + "='" + String.valueOf(value).replace("'", "''") + "'";
	}
}
