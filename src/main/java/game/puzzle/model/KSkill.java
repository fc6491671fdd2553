package game.puzzle.model;

import com.elrotix.util.fields.FieldAnnotation;
import com.elrotix.util.tagx.TagXAnnotation;

import game.elrotix.puzzle.util.KProject;

/** 技能 */
@TagXAnnotation(skipDefault=true)
public class KSkill {
	/** 目标攻击对方 */
	public static final int TARGET_ENEMY = 0;
	/** 目标攻击自己 */
	public static final int TARGET_SELF = 1;
	/** ID */
	public int ID;
	/**
	 * Cached skill is kept out of field handling so only the hit name is stored.
	 */
	@FieldAnnotation(ignore=true)
	private KSkill _hit;
	/** 获得攻击对象的技能 */
	public KSkill getHit() {
		// The hit skill is resolved from its name on first use and cached; with no hit name it
		// stays null.
		if(hit != null && _hit == null) _hit = KProject.getSkill(hit);
		return _hit;
	}
	/** 技能名称 */
	public String name;
	/** 类型（让攻击目标） */
	public int targetType;
	/** 等级 */
	public int level = 1;
	/** 图标 */
	public String icon;
	/** 黑白图标 */
	public String icon_black;
	/** 耗费 */
	public int cost;
	/** 描述 */
	public String describe;
	/** 激活比例 */
	public int activeChange = 20;
	/** 攻击的效果 */
	public String effect;
	/** 动作类型 */
	public String effectAction;
	/** 效果持续多少个回合 */
	public int effectDuration;
	/** 效果 对方的 攻击力变化  , 为负则降低 */
	public int effectAttack;
	/** 效果 对方的 攻击速度变化  , 为负则降低 */
	public int effectSpeed;
	/** 效果 对方的 防护力变化  , 为负则降低 */
	public int effectDefense;
	/** 效果 对方的 生命力变化  , 为负则降低 */
	public int effectHP;
	/** 打对方敌人的攻击力 */
	public int attack;
	/** 打对方敌人的防护力 */
	public int defense;
	/** 打对方敌人的生命力 */
	public int hp;
	/** 播放的命令 */
	public String play;
	/** X所在的位置 */
	public int ox;
	/** Y的位置 */
	public int oy;
	/** 打对方敌人的技能名称 */
	public String hit;
}
