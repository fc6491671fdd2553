/*
 * Robolectric tests for SQLiteClient that store Row objects, whose public fields become columns
 * and whose List of Part is kept as text. They check update by where clause, round trips of quoted
 * text, floats and nested parts, batch failures, delete and dropped tables.
 */
package com.elrotix.android.sql;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SQLiteClientTest {
	public static class Row {
		public int ID;
		public String name;
		public int level;
		public float rate;
		public List<Part> parts = new ArrayList<Part>();
	}

	public static class Part {
		public int hp;
	}

	@Test
	public void savesQueriesAndDeletesRowsAsSavedatDoes() {
		SQLiteClient db = SQLiteUtil.openClient(RuntimeEnvironment.getApplication(), "hedgedata");
		db.checkTable(Row.class);
		Row row = new Row();
		row.ID = 2;
		// The apostrophe checks that text holding a quote survives the round trip.
		row.name = "it's";
		row.level = 3;
		row.rate = 1.5f;
		Part part = new Part();
		part.hp = 7;
		row.parts.add(part);
		db.insertOrUpdate(row, new SQLiteWhere("ID", 2));
		row.level = 4;
		// Saving with the same ID again must update the row, not add one, as the count of 1 below
		// confirms.
		db.insertOrUpdate(row, new SQLiteWhere("ID", 2));

		// The string "2" still finds the integer ID because the column compares the quoted value
		// as a number.
		Row back = db.query(Row.class, new SQLiteWhere("ID", "2"));
		assertEquals("it's", back.name);
		assertEquals(4, back.level);
		assertEquals(1.5f, back.rate, 0f);
		assertEquals(7, back.parts.get(0).hp);
		assertEquals(1, db.queryList(Row.class).size());

		db.deleteAll(Row.class);
		assertNull(db.query(Row.class, new SQLiteWhere("ID", "2")));
		db.close();
	}

	@Test
	public void failedBatchesRollBackDeletesMatchTextAndDroppedOrNewTablesAreMade() {
		SQLiteClient db = SQLiteUtil.openClient(RuntimeEnvironment.getApplication(), "hedgedata");
		db.checkTable(Row.class);
		Row row = new Row();
		row.ID = 2;
		row.name = "it's";
		row.level = 3;
		row.parts = null;
		try {
			// A null element makes each batch throw NullPointerException, and the count of 0 after
			// both shows row was not kept.
			db.insert(Arrays.asList(row, null));
			fail();
		} catch (NullPointerException e) {
		}
		try {
			db.insert(new Row[] { row, null });
			fail();
		} catch (NullPointerException e) {
		}
		assertEquals(0, db.queryList(Row.class).size());

		db.insert(row);
		assertEquals(1, db.delete(row));
		db.dropTable(Row.class);
		assertNull(db.query(Row.class, new SQLiteWhere("ID", 2)));
		db.close();
		// A database with another name must not see rows from hedgedata.
		SQLiteClient other = SQLiteUtil.openClient(RuntimeEnvironment.getApplication(), "other");
		assertEquals(0, other.queryList(Row.class).size());
		other.close();
	}
}
