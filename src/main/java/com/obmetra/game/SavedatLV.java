/*
 * Keeps one battle snapshot in the RecordStore NAME: the onf flag followed by the seven ints of
 * cunh. saveBattle fills cunh from Hero and its arguments and writes it at once; aRead restores it
 * when WorldX starts, and canResume accepts it only for the current difficulty and map.
 */
package com.obmetra.game;

import com.general.sharing.Hero;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import rms.RecordStore;

public class SavedatLV {

	private static final String NAME = "hedhun";

	/**
	 * Set true by saveBattle and restored by aRead; canResume requires it.
	 */
	public static boolean onf;
	static boolean Record = false;

	/**
	 * The slots are 0 difficulty, 1 mapID, 2 juese, 3 hp, 4 enemyIndex, 5 ehp and 6 fen, as filled by
	 * saveBattle.
	 */
	static public int[] cunh = new int[7];

	/**
	 * Sets Record from whether the store holds a record; on an exception Record keeps its old
	 * value.
	 */
	public static void Records() {
		try {
			RecordStore recodeStore = RecordStore.openRecordStore(NAME, true);
			if (recodeStore.getNumRecords() > 0) {
				Record = true;
			} else {
				Record = false;
			}

			recodeStore.closeRecordStore();
		} catch (Exception e) {
		}
	}

	/**
	 * The record is one boolean byte then seven 4-byte ints, 29 bytes; record 1 is overwritten or,
	 * on an empty store, added.
	 */
	public static void SaveSave() {
		try {
			RecordStore recodeStore = RecordStore.openRecordStore(NAME, true);
			ByteArrayOutputStream baos = new ByteArrayOutputStream(); // 创建写入字节数据的ByteArrayOutputStream
			DataOutputStream dos = new DataOutputStream(baos);
			// 接下来，只要用dos的write方法写入数据就可以了
			dos.writeBoolean(onf);
			for (int i = 0; i < cunh.length; i++) {
				dos.writeInt(cunh[i]);
			}
			byte[] data = baos.toByteArray();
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
	}

	/**
	 * Reads only when Records found data, in the same order SaveSave writes.
	 */
	public static void aRead() {
		SavedatLV.Records();
		if (SavedatLV.Record) {
			try {
				RecordStore recodeStore = RecordStore.openRecordStore(NAME, true);
				if (recodeStore.getNumRecords() > 0) {
					byte[] data = recodeStore.getRecord(1);
					ByteArrayInputStream bais = new ByteArrayInputStream(data);
					DataInputStream dis = new DataInputStream(bais);
					// 从dis中读取数据时，注意读取的顺序要和之前写入时的顺序一致，否则将出错
					onf = dis.readBoolean();
					for (int i = 0; i < cunh.length; i++) {
						cunh[i] = dis.readInt();
					}
					dis.close();
					bais.close();
				}
				recodeStore.closeRecordStore();
			} catch (Exception e) {
			}

		}
	}

	public static void saveBattle(int hp, int enemyIndex, int ehp, int fen) {
		onf = true;
		cunh[0] = Hero.StaticDifficulty;
		cunh[1] = Hero.mapID;
		cunh[2] = Hero.juese;
		cunh[3] = hp;
		cunh[4] = enemyIndex;
		cunh[5] = ehp;
		cunh[6] = fen;
		SaveSave();
	}

	/**
	 * For example cunh[0]=2 and cunh[1]=5 resume only while Hero.StaticDifficulty is 2 and
	 * Hero.mapID is 5.
	 */
	public static boolean canResume() {
		return onf && cunh[0] == Hero.StaticDifficulty && cunh[1] == Hero.mapID;
	}

}
