/*
 * Scales hp, attack and defense with level in integer math, each level past 1 adding a tenth of
 * the base.
 */
package com.general.sharing;

import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KActor;

/** 等级成长公式: 每升一级 生命, 攻击, 防御 增加基础值的十分之一 */
public class Formula {

	/** 敌人: 按等级放大角色文件中的基础值 */
	public static void addIActor(KActor enemy, int level) {
		enemy.level = level;
		scale(enemy, enemy, level);
	}

	/** 英雄: 从角色文件重新计算该等级的数值 */
	public static void SetIActor(KActor hero, int level) {
		scale(KProject.getActor(hero.name), hero, level);
	}

	private static void scale(KActor base, KActor actor, int level) {
		actor.hp = grow(base.hp, level);
		actor.attack = grow(base.attack, level);
		actor.defense = grow(base.defense, level);
	}

	private static int grow(int base, int level) {
		// Base 100 at level 5 gives 100+100*4/10=140. Base 7 at level 2 stays 7, as 7/10 rounds
		// down to 0.
		return base + base * (level - 1) / 10;
	}
}
