/*
 * Describes a game character through public fields for stats, equipment, skills and animations.
 * The attack, defense, HP and speed getters add every equipped item's bonus to the base value. The
 * skill name is looked up through KProject on first use and cached. getMaxSize scans the icon and
 * all animation frames for the largest width and height.
 */
package game.puzzle.model;

import com.badlogic.gdx.math.Rectangle;
import com.elrotix.util.tagx.TagXAnnotation;

import game.elrotix.puzzle.util.KProject;

import java.util.ArrayList;
import java.util.List;

/** 演员表 */
@TagXAnnotation(skipDefault=true)
public class KActor {
	/** 攻击范围 */
	public static final int RANGE = 0;
	/** 近身攻击 */
	public static final int NEARBY = 1;
	/** ID */
	public int ID;
	/** 名称 */
	public String name;
	/** 描述 */
	public String describe;
	/** 人物图标 */
	public String icon;
	/** 资源 */
	public String source;
	/** 攻击力 */
	public int attack;
	/** 防护力 */
	public int defense;
	/** 魔法 */
	public int power;
	/** 生命 */
	public int hp;
	/** 速度 */
	public int speed;
	/** 经验 */
	public int exp;
	/** 攻击类型  魔法 物理远程 物理近身 */
	public int attackType;
	/** 技能 */
	public String skill;
	private KSkill _skill;
	/** 携带技能的对象 */
	public final KSkill getSkill() {
		// The lookup runs only while the cache is empty, so a name that resolves to null is looked
		// up again on each later call.
		if(skill != null && _skill == null) {
			_skill = KProject.getSkill(skill);
		}
		return _skill;
	}
	/** 是否有技能 */
	public final boolean hasSkill() {
		return skill != null;
	}
	/** 等级 */
	public int level;
	/** 当前生命 */
	public int currentLife;
	/** 儲存的技能 */
	public List<KSkill> skills = new ArrayList<KSkill>();
	/** 死亡的声音ID */
	public int deathSoundID = -1;
	/** 等级所需金币 */
	public int levelUpCost;
	/** 召唤费用 */
	public int summonGold;
	/** 装备 */
	public List<KItem> items = new ArrayList<KItem>();
	/** X所在的位置 */
	public int ox;
	/** Y的位置 */
	public int oy;
	/** 动画列表 */
	public List<KSprite> actions = new ArrayList<KSprite>();
	/** 攻击力 加上装备 */
	public final int getAttack() {
		// Example: a base attack of 10 with items giving 3 and 5 returns 18, and with no items the
		// base 10 is returned.
		int a=0;
		for(KItem item : items) a+= item.attack;
		return a + attack;
	}
	/** 防护力 加上装备 */
	public final int getDefense() {
		int a=0;
		for(KItem item : items) a+= item.defense;
		return a + defense;
	}
	/** 生命 加上装备 */
	public final int getHP() {
		int a=0;
		for(KItem item : items) a+= item.hp;
		return a + hp;
	}
	/** 速度 加上装备 */
	public final int getSpeed() {
		int a=0;
		for(KItem item : items) a+= item.speed;
		return a + speed;
	}
	/** 获得精灵最大的尺寸 */
	public final Rectangle getMaxSize() {
		// Starts at zero size so each max keeps the larger side; for example, a 32x48 icon with
		// 40x40 frames gives 40x48.
		Rectangle v = new Rectangle();
		if(icon!=null) {
			// The icon name must resolve to an image, because img is read without a null check.
			KImage img = KProject.getImage(icon);
			v.width = Math.max(v.width, img.w);
			v.height = Math.max(v.height, img.h);
		}
		for(KSprite spr : actions) {
			for(KRect rect : spr.frames) {
				v.width = Math.max(v.width, rect.w);
				v.height = Math.max(v.height, rect.h);
			}
		}
		return v;
	}
	/** 获得图标对象 */
	public KImage getIcon() { return KProject.getImage(icon); }
}
