package com.obmetra.game.util;

/**
 * 游戏中使用的公式计算
 */
public class GameFormula {

	/** 防御上限值 */
	private static final float MAX_DEFENSE = 0.75f;

	/**
	 * 计算伤害
	 * @param attack 攻方攻击力
	 * @param defense 受方防御力
	 * @return 返回经过防御计算的伤害值
	 */
	public static final int makeDamage(int attack, int defense){
		// Defense is in thousandths: 300 means 30% of the attack is absorbed.
		float cDefense = defense / 1000f; // 防御百分比

		// Capped at 75%, so some damage always gets through: attack 100, defense 2000 gives 25.
		if (cDefense > MAX_DEFENSE) cDefense = MAX_DEFENSE; // 防御损害值上限是攻击的XX%
		else if (cDefense < 0) cDefense = 0;

		// The cast truncates toward zero, e.g. attack 99 with defense 300 gives 69.3, returned as
		// 69.
		int damage = (int) (attack - (attack * cDefense));

		return damage;
	}
}
