package com.elrotix.android.sql;

/**
 * The LIMIT part of a query, written without LIMIT.
 */
public class SQLiteLimit {
	private int limit;

	public SQLiteLimit(int limit) {
		this.limit = limit;
	}

	@Override
	public String toString() {
		// Only the number, e.g. "10"; the caller adds LIMIT.
		return String.valueOf(limit);
	}
}
