/*
 * Loads all of a store's records into memory on open and rewrites the whole file on every change.
 * The file holds a record count, then each record as its length followed by its bytes, with ints
 * written big-endian by DataOutputStream.
 */
package rms;

import game.elrotix.puzzle.util.GameUtil;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * J2ME-style record store: numbered byte records (the first is 1), kept in one file per store,
 * "rms_" + name under the app's files dir, apart from any database of the same name. Every change
 * is written to the file at once.
 */
public class RecordStore {
	private File file;
	private List<byte[]> records = new ArrayList<byte[]>();

	private RecordStore(File file) {
		this.file = file;
	}

	public static RecordStore openRecordStore(String name, boolean createIfNecessary) throws IOException {
		// A missing file opened with createIfNecessary gives an empty store; the file itself is
		// first written by addRecord or setRecord.
		RecordStore store = new RecordStore(new File(GameUtil.getInstance().getFilesDir(), "rms_" + name));
		if (store.file.exists()) {
			DataInputStream in = new DataInputStream(new FileInputStream(store.file));
			try {
				int n = in.readInt();
				for (int i = 0; i < n; i++) {
					byte[] data = new byte[in.readInt()];
					in.readFully(data);
					store.records.add(data);
				}
			} finally {
				in.close();
			}
		} else if (!createIfNecessary) {
			throw new FileNotFoundException(name);
		}
		return store;
	}

	public int getNumRecords() {
		return records.size();
	}

	public byte[] getRecord(int recordId) {
		// Id 1 is list index 0; an id outside 1..size throws IndexOutOfBoundsException.
		return records.get(recordId - 1);
	}

	public void setRecord(int recordId, byte[] data, int offset, int numBytes) throws IOException {
		// Only a copy of the slice is kept: offset 2 with numBytes 3 stores data[2..4], and later
		// changes to data do not reach the store.
		records.set(recordId - 1, Arrays.copyOfRange(data, offset, offset + numBytes));
		write();
	}

	public int addRecord(byte[] data, int offset, int numBytes) throws IOException {
		records.add(Arrays.copyOfRange(data, offset, offset + numBytes));
		write();
		return records.size();
	}

	public void closeRecordStore() {
		// Dropping the list leaves the file as it is; any later call on this store fails with
		// NullPointerException.
		records = null;
	}

	private void write() throws IOException {
		DataOutputStream out = new DataOutputStream(new FileOutputStream(file));
		try {
			out.writeInt(records.size());
			for (byte[] data : records) {
				out.writeInt(data.length);
				out.write(data);
			}
		} finally {
			out.close();
		}
	}
}
