/*
 * Checks that records written to the store survive closing and reopening it, under Robolectric
 * with a bare activity passed to GameUtil.init. The store is opened three times: once to add two
 * records, once to overwrite the first, and once, without the create flag, to read both back.
 */
package rms;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.utils.GdxNativesLoader;

import game.elrotix.puzzle.util.GameUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordStoreTest {
	@Test
	public void recordsAreKeptAcrossCloseAndReopen() throws Exception {
		// Native library loading is switched off before any libGDX class needs it.
		GdxNativesLoader.disableNativesLoading = true;
		AndroidApplication app = Robolectric.buildActivity(AndroidApplication.class).get();
		GameUtil.init(app, null);
		// The save database has the same name; the store must not read or overwrite it.
		app.openOrCreateDatabase("hedgedata", 0, null).close();

		RecordStore store = RecordStore.openRecordStore("hedgedata", true);
		assertEquals(0, store.getNumRecords());
		// Offset 1 and length 3 store {1, 2, 3}. Record ids start at 1, so the second add returns
		// 2.
		assertEquals(1, store.addRecord(new byte[] { 9, 1, 2, 3 }, 1, 3));
		assertEquals(2, store.addRecord(new byte[] { 4 }, 0, 1));
		store.closeRecordStore();

		store = RecordStore.openRecordStore("hedgedata", true);
		store.setRecord(1, new byte[] { 7, 8 }, 0, 2);
		store.closeRecordStore();

		store = RecordStore.openRecordStore("hedgedata", false);
		assertEquals(2, store.getNumRecords());
		// The two bytes from setRecord replace the three added first, so the record's length
		// changes too.
		assertArrayEquals(new byte[] { 7, 8 }, store.getRecord(1));
		assertArrayEquals(new byte[] { 4 }, store.getRecord(2));
		store.closeRecordStore();
		app.openOrCreateDatabase("hedgedata", 0, null).close();
	}
}
