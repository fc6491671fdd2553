package com.elrotix.android.sql;

/**
 * The ORDER BY part of a query, written without ORDER BY, e.g. "level DESC".
 */
public class SQLiteOrderBy {
	private String orderBy;

	public SQLiteOrderBy(String orderBy) {
		this.orderBy = orderBy;
	}

	@Override
	public String toString() {
		// Returned verbatim and unquoted; the caller supplies valid column text.
		return orderBy;
	}
}
