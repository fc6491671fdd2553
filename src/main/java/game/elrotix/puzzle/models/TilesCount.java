/*
 * Counts matched groups: each non-empty list passed to add raises the combo count by one and
 * raises the counter for the gem kind of its first tile. Example: adding two attack groups and one
 * life group gives combo 3, attack 2 and life 1. clean resets every counter to zero.
 */
package game.elrotix.puzzle.models;

import java.util.List;

public class TilesCount {
	private int life;
	private int defense;
	private int commbo;
	private int power;
	private int gold;
	private int attack;
	public final void setAttackCount(int attack) {
		this.attack = attack;
	}
	public final int getAttackCount() {
		return attack;
	}
	public final void setDefenseCount(int defense) {
		this.defense = defense;
	}
	public final int getDefenseCount() {
		return defense;
	}
	public final int getLifeCount() {
		return life;
	}
	public final int getPowerCount() {
		return power;
	}
	public final int getGoldCount() {
		return gold;
	}
	public final int getCombo() {
		return commbo;
	}
	public final void add(List<Tile> list) {
		if (list == null || list.size() <= 0) {
			return;
		}
		commbo++;

		// Only the first tile is inspected, so each list counts as one group of that tile's kind.
		Tile tile = list.get(0);
		Gem gem = tile.getGem();
		switch (gem.ID) {
		case Gem.ATTACK:
			attack++;
			break;
		case Gem.DEFENCE:
			defense++;
			break;
		case Gem.GOLD:
			gold++;
			break;
		case Gem.LIFE:
			life++;
			break;
		case Gem.POWER:
			power++;
			break;
		}
	}
	public final void clean() {
		commbo = 0;
		attack = 0;
		defense = 0;
		life = 0;
		power = 0;
		gold = 0;
	}
}
