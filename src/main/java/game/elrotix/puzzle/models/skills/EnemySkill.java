/*
 * Enemy skill of type HIDE or LOCK; the constructor stores the level in activeChange and fixes the
 * cost at 10.
 */
package game.elrotix.puzzle.models.skills;

import game.puzzle.model.KSkill;

/** 敌人的技能 */
public class EnemySkill extends KSkill {

	public SkillType skillType = SkillType.HIDE;
	public enum SkillType {
		/** 隐藏外观 */
		HIDE,
		/** 锁定石头 */
		LOCK
	}

	public EnemySkill(SkillType type, int level) {
		this.activeChange = level;
		this.skillType = type;
		this.cost = 10;
	}
}
