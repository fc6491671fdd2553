/*
 * Models equipment with stat bonuses, a price and a numeric type. Each subclass passes a fixed
 * type code to the base constructor. The classes array is ordered so that classes[type] is the
 * matching subclass: Hat 0, Armour 1, Weapon 2, Glove 3, Pant 4, SkillBook 5, Jewel 6. Weapon adds
 * an attack type, and SkillBook adds a skill name with an activation chance in percent, where 50
 * means 50%.
 */
package game.puzzle.model;

import com.elrotix.util.fields.FieldAnnotation;
import com.elrotix.util.fields.FieldUtil;
import com.elrotix.util.tagx.TagXAnnotation;

/** 物品 */
@TagXAnnotation(skipDefault=true)
public class KItem extends KImage {
	/** 根据类型获得物品的类 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static final Class<? extends KItem>[] classes = new Class[]{ Hat.class, Armour.class, Weapon.class, Glove.class, Pant.class, SkillBook.class, Jewel.class };
	/** 攻击力 */
	public int attack;
	/** 防护力 */
	public int defense;
	/** 描述 */
	public String describe;
	/** 生命 */
	public int hp;
	/** 等级 */
	public int level;
	/** 速度 */
	public int speed;
	/** 唯一ID */
	public int ID;
	/** 类型 */
	public int type;
	/** 价格 */
	public int price;
	/** 构造 */
	public KItem() { }
	/** 构造 */
	public KItem(int type) { this.type = type; }
	/** 复制物品 */
	public KItem getCopy() {
		KItem it = null;
		try { 
			// getClass gives the runtime subclass, so copying a SkillBook yields a SkillBook whose
			// no-argument constructor sets its type before the fields are copied over.
			it = getClass().newInstance();
			FieldUtil.copy(this, it);
		} catch(Exception e) { e.printStackTrace(); it = null; }
		return it;
	}
	/** 武器 */
	@TagXAnnotation(skipDefault=true)
	public static class Weapon extends KItem {
		/** 魔法 */
		public static final int MAGIC = 1;
		/** 近身 */
		public static final int NEARBY = 2;
		/** 远程 */
		public static final int PHYSICE_RANGE = 3;
		/** 攻击类型  魔法 物理远程 物理近身 */
		@FieldAnnotation(description="装备的攻击类型", nameTo="攻击类型")
		public int attackType;
		/** 构造 */
		public Weapon() { super(2); }
	}
	/** 头盔 */
	@TagXAnnotation(skipDefault=true)
	public static class Hat extends KItem {
		/** 构造 */
		public Hat() { super(0); }
	}
	/** 手套 */
	@TagXAnnotation(skipDefault=true)
	public static class Glove extends KItem {
		/** 构造 */
		public Glove() { super(3); }
	}
	/** 盔甲 */
	@TagXAnnotation(skipDefault=true)
	public static class Armour extends KItem {
		/** 构造 */
		public Armour() { super(1); }
	}
	/** 技能书 */
	@TagXAnnotation(skipDefault=true)
	public static class SkillBook extends KItem {
		/** 携带技能 */
		@FieldAnnotation(description="技能书携带的技能  , 与技能的名字关联", nameTo="携带技能")
		public String skill;
		/** 技能激活概率 */
		@FieldAnnotation(description="技能的激活概率 , 50 的意思 为  50% 激活技能", nameTo="技能激活概率")
		public int activeChange;
		/** 构造 */
		public SkillBook() { super(5); }
	}
	/** 裤子 */
	@TagXAnnotation(skipDefault=true)
	public static class Pant extends KItem {
		/** 构造 */
		public Pant() { super(4); }
	}
	/** 钻石 */
	@TagXAnnotation(skipDefault=true)
	public static class Jewel extends KItem {
		/** 构造 */
		public Jewel() { super(6); }
	}
}
