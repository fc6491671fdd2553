/*
 * Saves and loads progress in two stores named DB_NAME: a RecordStore whose first record holds
 * money, the checkDat, difficulty and fenshu grids and three sound flags, and an SQLite database
 * holding KActor rows and one UserPackage row. The static initializer registers parsers that
 * rebuild KItem subclasses from the "items" and "user_items" tags. checkTable runs before the
 * SQLite methods, and Read must consume fields in exactly the order Save writes them.
 */
package com.obmetra.game;

import com.general.sharing.Hero;
import com.elrotix.android.sql.SQLiteClient;
import com.elrotix.android.sql.SQLiteUtil;
import com.elrotix.android.sql.SQLiteWhere;
import com.elrotix.util.tagx.TagX;
import com.elrotix.util.tagx.TagXUtil;
import com.obmetra.check.CheckData;
import com.obmetra.game.util.MusicPlayer;

import game.elrotix.puzzle.util.GameUtil;
import game.puzzle.model.KActor;
import game.puzzle.model.KItem;
import game.puzzle.model.gdx.IActor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.HashMap;
import java.util.List;

import rms.RecordStore;

public class Savedat {

	private static final String DB_NAME = "hedgedata";

	/** 初始化游戏所需表单，启动游戏时调用 **/
	public static void checkTable() {

		// Any failure while opening or checking the tables is printed and swallowed, so startup
		// continues.
		try {
			SQLiteClient db = SQLiteUtil.openClient(GameUtil.getInstance(), DB_NAME);
			db.checkTable(KItem.class);
			db.checkTable(KActor.class);
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Looks the actor up by its ID column and returns the result as is, which may be null; the log
	 * sits in a try because a null actor or skills list would throw there.
	 */
	public static final KActor readKActor(int id) {
		SQLiteClient db = SQLiteUtil.openClient(GameUtil.getInstance(), DB_NAME);
		KActor op = db.query(KActor.class, new SQLiteWhere("ID", "" + id));
		db.close();

		try {
			GT.System("读人物" + op + "ID=" + id + "技能" + op.skills.size());
		} catch (Exception e) {
		}

		return op;
	}

	/**
	 * Writing id into op.ID first makes the stored row's key match the ID where-clause used here
	 * and by readKActor.
	 */
	public static final void saveKActor(KActor op, int id) {
		op.ID = id;
		SQLiteClient db = SQLiteUtil.openClient(GameUtil.getInstance(), DB_NAME);
		db.insertOrUpdate(op, new SQLiteWhere("ID", id));
		GT.System("存人物" + op + "ID=" + id + "技能" + op.skills.size());
		db.close();
	}

	/**
	 * The package is always keyed by ID 1, the same key getUserPackage reads, so there is one
	 * package row.
	 */
	public static final void savePackage(UserPackage op) {
		SQLiteClient db = SQLiteUtil.openClient(GameUtil.getInstance(), DB_NAME);
		db.insertOrUpdate(op, new SQLiteWhere("ID", "1"));
		db.close();
	}

	public static final UserPackage getUserPackage() {
		SQLiteClient db = SQLiteUtil.openClient(GameUtil.getInstance(), DB_NAME);
		UserPackage op = db.query(UserPackage.class, new SQLiteWhere("ID", "1"));
		
		db.close();
		return op;
	}

	static {
		// Maps simple name to class for each public member class of KItem whose direct superclass
		// is KItem; both parsers look child tag names up here.
		HashMap<String, Class<? extends KItem>> hash = new HashMap<String, Class<? extends KItem>>();
		Class<?>[] cls = KItem.class.getClasses();
		for (Class<?> clazz : cls) {
			// Deeper subclasses are not registered, and tags whose names are not in the map are
			// skipped by both parsers.
			if (clazz.getSuperclass().equals(KItem.class))
				hash.put(clazz.getSimpleName(), (Class<? extends KItem>) clazz);
		}

		// Runs for the "items" tag while parsing a KActor row: each child tag naming a registered
		// class becomes that KItem and is appended to the actor's items list.
		SQLiteClient.setOnParserListener("items", new TagXUtil.OnParserListener() {
			@Override
			public void onUnknowTag(Object parent, TagX tag) {
				KActor op = ((KActor) parent);

				List<TagX> list = tag.getChildTagArray();
				for (TagX temp : list) {
					Class<? extends KItem> clazz = hash.get(temp.getName());
					if (clazz != null) {
						KItem skill = temp.toObject(clazz);
						op.items.add(skill);
					}
				}
			}
		});
		// Same conversion for a UserPackage, appending to user_items.
		SQLiteClient.setOnParserListener("user_items", new TagXUtil.OnParserListener() {
			@Override
			public void onUnknowTag(Object parent, TagX tag) {
				UserPackage op = ((UserPackage) parent);

				List<TagX> list = tag.getChildTagArray();
				for (TagX temp : list) {
					Class<? extends KItem> clazz = hash.get(temp.getName());
					if (clazz != null) {
						KItem skill = temp.toObject(clazz);
						op.user_items.add(skill);
					}
				}
			}
		});

	}

	static boolean isRecord = false;

	/** 读档 **/
	public static void Read() {
		isHaveRecords();
		if (isRecord) {
			try {
				RecordStore recodeStore = RecordStore.openRecordStore(DB_NAME, true);
				if (recodeStore.getNumRecords() > 0) {
					// Record 1 is the only record Save writes.
					byte[] data = recodeStore.getRecord(1);
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bais);

					// 从dis中读取数据时，注意读取的顺序要和之前写入时的顺序一致，否则将出错
					int mon = dis.readInt();
					Hero.mone.setValue(mon);
					// Grid sizes come from the arrays in memory, so they must match the sizes at
					// save time; a 3-by-4 grid consumes 12 ints, 48 bytes.
					for (int i = 0; i < CheckData.checkDat.length; i++) {
						for (int j = 0; j < CheckData.checkDat[i].length; j++) {
							CheckData.checkDat[i][j] = dis.readInt();
						}
					}
					for (int i = 0; i < Hero.difficulty.length; i++) {
						for (int j = 0; j < Hero.difficulty[i].length; j++) {
							Hero.difficulty[i][j] = dis.readInt();
						}
					}

					for (int i = 0; i < CheckData.fenshu.length; i++) {
						for (int j = 0; j < CheckData.fenshu[i].length; j++) {
							CheckData.fenshu[i][j] = dis.readInt();
						}
					}

					MusicPlayer.vibration = dis.readBoolean();
					MusicPlayer.backPlay = dis.readBoolean();
					MusicPlayer.soundPlay = dis.readBoolean();
					dis.close();
					bais.close();
				}
				// Exceptions are swallowed, so a short record leaves fields read before the
				// failure overwritten and the rest unchanged.
				recodeStore.closeRecordStore();
			} catch (Exception e) {
			}
		}

	}

	/** 存档 **/
	public static void Save(IActor[] ioa) {
		try {
			SQLiteClient db = SQLiteUtil.openClient(GameUtil.getInstance(), DB_NAME);
			// Clearing both tables first drops actors beyond the new count: with 4 actors saved
			// before and 3 now, row 4 would otherwise remain.
			db.deleteAll(KItem.class);
			db.deleteAll(KActor.class);
			db.close();

			RecordStore recodeStore = RecordStore.openRecordStore(DB_NAME, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 创建写入字节数据的ByteArrayOutputStream
			DataOutputStream dos = new DataOutputStream(baos);
			// 接下来，只要用dos的write方法写入数据就可以了
			dos.writeInt(Hero.mone.mon());
			for (int i = 0; i < CheckData.checkDat.length; i++) {
				for (int j = 0; j < CheckData.checkDat[i].length; j++) {
					dos.writeInt(CheckData.checkDat[i][j]);
				}
			}
			for (int i = 0; i < Hero.difficulty.length; i++) {
				for (int j = 0; j < Hero.difficulty[i].length; j++) {
					dos.writeInt(Hero.difficulty[i][j]);
				}
			}

			for (int i = 0; i < CheckData.fenshu.length; i++) {
				for (int j = 0; j < CheckData.fenshu[i].length; j++) {
					dos.writeInt(CheckData.fenshu[i][j]);
				}
			}

			dos.writeBoolean(MusicPlayer.vibration);
			dos.writeBoolean(MusicPlayer.backPlay);
			dos.writeBoolean(MusicPlayer.soundPlay);

			// 将数据写入字节数组
			byte[] data = baos.toByteArray();
			// Record 1 is overwritten when present, otherwise created, keeping the single record
			// Read expects.
			if (recodeStore.getNumRecords() > 0) {
				recodeStore.setRecord(1, data, 0, data.length);
			} else {
				recodeStore.addRecord(data, 0, data.length);
			}

			dos.close();
			baos.close();
			recodeStore.closeRecordStore();
		} catch (Exception e) {
		}

		// Runs outside the try, so actors are saved even if the record write failed; ioa[0] gets
		// ID 1, and a failure here propagates to the caller.
		for (int i = 0; i < ioa.length; i++) {
			saveKActor(ioa[i].getActor(), i + 1);
		}
	}

	/** 是否有存档 **/
	public static void isHaveRecords() {
		// The store is opened with create set; if anything throws, a message is printed and
		// isRecord keeps its old value.
		try {
			RecordStore recodeStore = RecordStore.openRecordStore(DB_NAME, true);
			if (recodeStore.getNumRecords() > 0) {
				isRecord = true;
			} else {
				isRecord = false;
			}

			recodeStore.closeRecordStore();
		} catch (Exception e) {
			System.out.println("判断错误");
		}

	}

}
