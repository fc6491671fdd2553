/*
 * Defines the five gem kinds as subclasses that each supply a fixed render colour and, while doing
 * so, write their kind constant into ID. Both happen during construction: the color field
 * initializer calls the overridden getRenderColor before the subclass constructor body runs. So
 * every gem has its ID and colour set once it is built. The is-checks here, and the tallies in
 * TileValue and TilesCount, read ID to tell kinds apart.
 */
package game.elrotix.puzzle.models;

import com.badlogic.gdx.graphics.Color;
import com.elrotix.util.clazz.ClazzAnnotation;

/** 宝石：元素的基础 */
public abstract class Gem {

	/** 金币 */
	public static final int GOLD = 0;
	/** 攻击 */
	public static final int ATTACK = 1;
	/** 防御 */
	public static final int DEFENCE = 2;
	/** 生命 */
	public static final int LIFE = 3;
	/** 能量 */
	public static final int POWER = 4;

	/** 主键 */
	public int ID;
	public String name;

	/**
	 * Runs during Gem construction and calls the subclass override, which also sets ID; ID has no
	 * initializer of its own, so nothing resets that value afterwards.
	 */
	public Color color = getRenderColor();

	/** 渲染颜色 */
	protected abstract Color getRenderColor();
	public final Color getColor() {
		return color;
	}
	public final boolean isPower() {
		return ID == POWER;
	}
	public final boolean isGold() {
		return ID == GOLD;
	}
	public final boolean isAttack() {
		return ID == ATTACK;
	}
	public final boolean isDefense() {
		return ID == DEFENCE;
	}
	public final boolean isLife() {
		return ID == LIFE;
	}

	/** 生命值 */
	@ClazzAnnotation(nameTo = "生命")
	public static class LifeGem extends Gem {
		public LifeGem() {
		}
		@Override
		public Color getRenderColor() {
			// Sets the kind as a side effect; this runs from the Gem field initializer, before
			// this subclass's own constructor body.
			ID = LIFE;
			return new Color(0x404040FF);
		}
	}

	/** 攻击宝石 */
	@ClazzAnnotation(nameTo = "攻击宝石")
	public static class AttackGem extends Gem {
		public AttackGem() {
		}
		@Override
		public Color getRenderColor() {
			ID = ATTACK;
			return new Color(0x891700FF);
		}
	}

	/** 防御宝石 */
	@ClazzAnnotation(nameTo = "防御宝石")
	public static class DefenseGem extends Gem {
		public DefenseGem() {
		}
		@Override
		public Color getRenderColor() {
			ID = DEFENCE;
			return new Color(0x2D922FFF);
		}
	}

	/** 金币 */
	@ClazzAnnotation(nameTo = "钱")
	public static class GoldGem extends Gem {
		public GoldGem() {
		}
		@Override
		public Color getRenderColor() {
			ID = GOLD;
			return new Color(0xB5B5B6FF);
		}
	}

	/** 能量 */
	@ClazzAnnotation(nameTo = "蓝")
	public static class PowerGem extends Gem {
		public PowerGem() {
		}
		@Override
		public Color getRenderColor() {
			ID = POWER;
			return new Color(0xFFFB86FF);
		}
	}
}
