/*
 * Holds game-wide state in mutable static fields, plus a Gold counter for coins.
 */
package com.general.sharing;

/** 全局游戏状态: 英雄, 关卡, 难度与金币 */
public class Hero {

	/** 每个城堡的背景图 */
	public static String[] nameMap;
	/** 三个英雄的角色文件 */
	public static String[] name = { "ak_knight", "bk_knight", "ck_knight" };
	/** 出战英雄 */
	public static int juese;
	/** 当前关卡 */
	public static int mapID;
	/** 当前难度 */
	public static int StaticDifficulty;
	/** [难度][0] 1=已解锁, [难度][1] 敌人等级加成 */
	public static int[][] difficulty = { { 1, 0 }, { 0, 5 }, { 0, 10 } };
	public static boolean tanchu;
	/** 金币 */
	public static final Gold mone = new Gold();

	/**
	 * Gold is reached through the single final mone instance, so every caller shares one balance.
	 */
	public static class Gold {
		private int value;

		public void setValue(int value) {
			this.value = value;
		}

		public int mon() {
			return value;
		}

		public void addValue(int value) {
			this.value += value;
		}

		public void subValue(int value) {
			// Nothing is checked, so subtracting more than the balance leaves it negative.
			this.value -= value;
		}

		@Override
		public String toString() {
			return String.valueOf(value);
		}
	}
}
