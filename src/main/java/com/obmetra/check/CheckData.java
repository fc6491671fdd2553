/*
 * Tracks which levels are open for each difficulty and the coins earned in each, read against
 * Hero.StaticDifficulty and Hero.mapID. Only level 0 of the first difficulty starts open.
 */
package com.obmetra.check;

import com.general.sharing.Hero;

/** 关卡进度与分数 (行 = 城堡 cast1..cast40, 列 = 难度) */
public class CheckData {

	/** 0 未解锁, 1 可以打 */
	public static int[][] checkDat = new int[40][3];
	/** 每关每个难度获得的金币 */
	public static int[][] fenshu = new int[40][3];

	static {
		checkDat[0][0] = 1;
	}

	/** 是否是当前难度最新开放的一关 */
	public static boolean New(int id) {
		return id == inde();
	}

	/** 当前难度最新开放的一关 */
	public static int inde() {
		// Returns the highest open index; with nothing open the result is 0, the same as when only
		// level 0 is open.
		int index = 0;
		for (int i = 0; i < checkDat.length; i++) {
			if (checkDat[i][Hero.StaticDifficulty] == 1) {
				index = i;
			}
		}
		return index;
	}

	/** 通过level关: 开放下一关, 通过最后一关则开放下一个难度 */
	public static void setChecKpoint(int level, int a, int b) {
		int d = Hero.StaticDifficulty;
		// Clearing level 39, the last, opens level 0 of the next difficulty instead; on the last
		// difficulty nothing opens.
		if (level + 1 < checkDat.length) {
			checkDat[level + 1][d] = 1;
		} else if (d + 1 < Hero.difficulty.length) {
			Hero.difficulty[d + 1][0] = 1;
			checkDat[0][d + 1] = 1;
		}
	}

	/** 记录本次胜利的金币 */
	public static void zengj(int gold) {
		fenshu[Hero.mapID][Hero.StaticDifficulty] += gold;
	}

	/** 总分 */
	public static int zong() {
		int sum = 0;
		for (int[] row : fenshu) {
			for (int score : row) {
				sum += score;
			}
		}
		return sum;
	}
}
