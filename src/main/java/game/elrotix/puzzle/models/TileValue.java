/*
 * Tallies collected gems per kind through add, and reports each total multiplied by that kind's
 * seed constant; clean zeroes every tally. The has-checks test the raw count, not the scaled
 * value.
 */
package game.elrotix.puzzle.models;

/** 石头们的值 */
public class TileValue {
	public static final int ATTACK_SEED = 5;
	public static final int DEFENSE_SEED = 10;
	public static final int POWER_SEED = 10;
	public static final int LIFE_SEED = 20;
	public static final int GOLD_SEED = 5;

	private int attack;
	private int defense;
	private int life;
	private int power;
	private int gold;

	public final boolean hasPower() {
		return power > 0;
	}

	public final int getPower() {
		return power * POWER_SEED;
	}

	public final boolean hasAttack() {
		return attack > 0;
	}

	public final int getAttack() {
		return attack * ATTACK_SEED;
	}

	public final int getDefense() {
		return defense * DEFENSE_SEED;
	}

	public final boolean hasLife() {
		return life > 0;
	}

	public final int getLife() {
		// Example: three life gems give 3 * 20 = 60.
		return life * LIFE_SEED;
	}

	public final boolean hasGold() {
		return gold > 0;
	}

	public final int getGold() {
		return gold * GOLD_SEED;
	}

	public final void add(Gem gem) {
		// A gem whose ID matches none of the constants is ignored.
		switch (gem.ID) {
		case Gem.ATTACK:
			attack++;
			break;
		case Gem.DEFENCE:
			defense++;
			break;
		case Gem.LIFE:
			life++;
			break;
		case Gem.GOLD:
			gold++;
			break;
		case Gem.POWER:
			power++;
			break;
		}
	}

	public final void clean() {
		attack = 0;
		defense = 0;
		life = 0;
		power = 0;
		gold = 0;
	}
}
