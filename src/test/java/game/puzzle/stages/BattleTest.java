/*
 * Plays the debug menu's test battle through taps and drags, with a hand-set board and reseeded
 * random sources so falling gems and enemy choices repeat between runs. open() starts a fresh host
 * and calls enter(), which opens the battle, skips the guide if asked and picks up the battle line
 * and map. board() writes a layout and rejects any with a ready match. swap() selects gem (2,0)
 * and taps the gem to trade with. Private state is read by reflection through get().
 */
package game.puzzle.stages;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.gameone.sdk.GameOne;
import com.obmetra.check.CheckData;
import com.obmetra.game.SavedatLV;
import com.obmetra.game.util.GameFormula;

import game.elrotix.puzzle.logic.PuzzleControl;
import game.elrotix.puzzle.logic.PuzzleLogic;
import game.elrotix.puzzle.logic.PuzzleMap;
import game.elrotix.puzzle.models.Tile;
import game.elrotix.puzzle.widgets.NumberActor;
import game.puzzle.model.KSkill;
import game.puzzle.model.gdx.IActor;
import game.puzzle.model.gdx.IScene;
import game.puzzle.test.stage.StageMenu;
import host.FrameLog;
import host.GameRunner;
import host.Host;

/** The debug menu's Test battle: bk_knight against three knights. A known board is set through the stage's PuzzleMap; the
 * falling gems and the enemy's choices come from PuzzleControl's and MathUtils' Random, seeded. Gem (x,y) is at screen
 * (80+80x, 756-80y) (chessbroad mark 40,316). */
@RunWith(GameRunner.class)
public class BattleTest {
	// rows y 5..0; 0 gold 1 attack 2 defence 3 life 4 power. (2,0)-(3,0): defence row
	static final String[] DEFENCE = { "12340", "40123", "23401", "01234", "34012", "22420" };
	// (2,0)-(2,1): four power, three attack
	static final String[] POWER4 = { "01234", "34012", "12340", "40123", "11423", "44141" };
	// (2,0)-(2,1): three life, three gold
	static final String[] LIFE_GOLD = { "01234", "34012", "12340", "40123", "00313", "33041" };
	// (0,0) up: a row of three with (1,1)-(2,1)
	static final String[] RIGHT_UP = { "12340", "40123", "23401", "01234", "32214", "22420" };
	Host host;
	BattleStage stage;
	/**
	 * Both line and map are set again in every enter(), so a second battle in one test does not
	 * keep the first battle's objects.
	 */
	BattleLine line;
	PuzzleMap map;

	void open(boolean keepGuide) throws Exception {
		// Reset so failure counting starts from zero; failure() later sets 3 to reach the video
		// offer.
		GameOne.kklPlay = 0;
		SavedatLV.onf = false;
		host = new Host(true);
		host.frame(5);
		enter(keepGuide);
	}

	void enter(boolean keepGuide) throws Exception {
		host.tap(240, 48); // Test
		stage = (BattleStage) FrameLog.stages.get(0);
		// Five taps page through the guide pages g1 to g5, unless the caller keeps the guide to
		// check it.
		for (int i = 0; i < 5 && !keepGuide; i++)
			host.tap(240, 400);
		host.frame(60);
		line = get(stage, "battleLine");
		map = PuzzleLogic.getPuzzleMap();
		// Both random sources are reseeded once the stage is ready, so the refills and enemy
		// choices from here on are the same in every run.
		MathUtils.random = new Random(3);
		Field f = PuzzleControl.class.getDeclaredField("random");
		f.setAccessible(true);
		f.set(null, new Random(3));
	}

	void board(String[] rows) {
		// rows[5 - y] is used because the strings list the top row first. Example: in DEFENCE,
		// rows[5] is "22420", so (2,0) gets ID 4 and (3,0) gets ID 2; swapping them makes 2,2,2
		// across the bottom.
		for (int y = 0; y < 6; y++)
			for (int x = 0; x < 5; x++)
				for (Tile p : PuzzleControl.tiles)
					if (p.ID == rows[5 - y].charAt(x) - '0')
						map.get(x, y).setGem(p.getGem());
		// A layout that already holds a match would clear on its own and spoil the expected moves,
		// so it fails here.
		assertTrue(PuzzleControl.find(map).isEmpty());
	}

	void swap(String[] rows, int x2, int y2) {
		board(rows);
		// This tap at screen (240,756) selects gem (2,0); the next tap picks the partner using the
		// class comment's formula.
		host.tap(240, 756);
		host.tap(80 + 80 * x2, 756 - 80 * y2);
	}

	IActor hero() {
		return line.getCurrentAlliance();
	}

	IActor enemy() {
		return line.getCurrentEnemy();
	}

	/** The scene over the battle scene, if any. */
	String top() {
		Actor a = stage.getRoot().getChildren().peek();
		// The battle scene itself is the first root child, so the last child counts only if it is
		// a different IScene.
		return a instanceof IScene && a != stage.getRoot().getChildren().first() ? ((IScene) a).getScene().name : null;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		// Looks only at fields declared on the object's own class, not at inherited ones.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	@Test
	public void board() throws Exception {
		open(false);
		Tile locked = map.get(4, 5), moved = map.get(2, 0);
		locked.getGemActor().lock(true);
		int life = stage.getActorLife();
		// Screen (400,356) is gem (4,5), the locked one; dragging it left toward (3,5) must leave
		// it where it was.
		host.drag(400, 356, 320, 356); // a locked gem does not move
		assertSame(locked, map.get(4, 5));
		swap(DEFENCE, 3, 0);
		host.frame(300);
		assertSame(moved, map.get(3, 0));
		assertTrue(PuzzleControl.find(map).isEmpty());
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 6; y++)
				assertNotNull(map.get(x, y).getActor().getParent());
		assertFalse(locked.getGemActor().isLock()); // restored by the defence row
		// Exactly one enemy hit is expected, worth what GameFormula gives for the enemy's attack
		// against the hero's defence.
		assertEquals(life - GameFormula.makeDamage(enemy().getAttack(), hero().getDefense()), stage.getActorLife());
	}

	@Test
	public void hintsAndSwapDuringAnimation() throws Exception {
		open(false);
		board(RIGHT_UP);
		// In RIGHT_UP, moving (0,0) up onto (0,1) lines it up with (1,1) and (2,1), all ID 2, so
		// tips lists that trio.
		assertTrue(PuzzleControl.tips(map).contains(Arrays.asList(map.get(0, 0), map.get(1, 1), map.get(2, 1))));
		Tile gap = map.get(2, 0);
		// With (2,0) empty, tips must still return moves; the tile is put back before the board is
		// rewritten.
		map.set(2, 0, null); // probed from (0,0)
		assertFalse(PuzzleControl.tips(map).isEmpty());
		map.set(2, 0, gap);
		Tile b = map.get(4, 5);
		swap(DEFENCE, 3, 0);
		// The drag starts at gem (4,5) while the swap animates, and that gem must keep x 4.
		host.drag(400, 356, 320, 356); // while the swap moves: ignored
		host.frame(300);
		assertEquals(4, b.getMapX());
	}

	@Test
	public void lineEffectsEnterResetAndNumbers() throws Exception {
		open(false);
		NumberActor n = new NumberActor();
		n.setNumber(10);
		n.growthUp(5); // before the first count ends
		n.act(0.6f);
		n.act(0.6f);
		// growthUp during the running count adds to it, so after 1.2 s the shown text is 10 + 5.
		assertEquals("15", get(n, "showNumber"));
		KSkill dot = new KSkill();
		dot.effectHP = -10; // 10 a second for 3 s
		dot.effectDuration = 3000;
		int life = stage.getEnemyLife();
		enemy().addEffect("dot", dot);
		host.frame(70);
		// After 70 frames one tick of 10 damage has landed.
		assertEquals(life - 10, stage.getEnemyLife());
		enemy().updateEffectTime("dot"); // 3 s from now
		// updateEffectTime restarts the 3 s from now; 200 frames later the effect is gone.
		host.frame(200);
		assertFalse(enemy().containEffect("dot"));
		String hits = ""; // a skill, then two plain attacks: one step at a time, 0.35 s apart
		// last starts at -20 so the first hit is never flagged as too close.
		int el = stage.getEnemyLife(), hl = stage.getActorLife(), last = -20;
		line.attack(hero().getActor().skills.get(0), hero(), enemy());
		line.attack(enemy(), hero(), 0);
		line.attack(enemy(), hero(), 0);
		for (int f = 0; f < 300; f++, host.frame(1))
			if (stage.getEnemyLife() < el || stage.getActorLife() < hl) {
				// E marks enemy life lost and H hero life lost; a "!" marks a hit less than 20
				// frames after the one before. So "EHH" means the skill and then the two attacks
				// landed in order, spaced apart.
				hits += (stage.getEnemyLife() < el ? "E" : "H") + (f - last >= 20 ? "" : "!");
				el = stage.getEnemyLife();
				hl = stage.getActorLife();
				last = f;
			}
		assertEquals("EHH", hits);
		IActor[] entered = { null };
		// showEnemy hands the entering actor to the callback when its entry ends.
		line.showEnemy(enemy(), a -> entered[0] = a);
		host.frame(100);
		assertSame(enemy(), entered[0]);
		IActor hero = hero(), enemy = enemy();
		line.attackEnemy();
		// reset while an attack runs must still leave the line able to play a fresh attack, whose
		// animation key is then attack.
		line.reset(); // while that attack runs
		line.showAlliance(hero, null);
		line.showEnemy(enemy, null);
		line.attack(enemy, hero, 0);
		assertEquals("attack", enemy.getPlayKey());
		stage.reset();
		host.frame(60);
		int lines = 0;
		for (Actor a : BattleTest.<IScene>get(stage, "scene").getChildren())
			lines += a instanceof BattleLine ? 1 : 0;
		// stage.reset must leave exactly one BattleLine in the scene, not add a second.
		assertEquals(1, lines);
	}

	@Test
	public void scoring() throws Exception {
		open(false);
		int life = stage.getActorLife(), enemyLife = stage.getEnemyLife();
		swap(POWER4, 2, 1);
		boolean combo = false;
		for (int i = 0; i < 200; i++, host.frame(1))
			for (Actor a : stage.getRoot().getChildren())
				combo |= a instanceof Label && ((Label) a).getText().toString().equals("Combo 2");
		assertTrue(combo);
		assertEquals(40, hero().getPower());
		assertEquals("g5", top()); // the first four-gem match's hint (the stage waits)
		host.tap(240, 400);
		host.frame(100);
		int damage = GameFormula.makeDamage(hero().getAttack(hero().getActor().getSkill()) + 15, enemy().getDefense());
		assertEquals(enemyLife - damage, stage.getEnemyLife());
		assertEquals(life, stage.getActorLife()); // an extra move: no enemy turn
		// Life is lowered first so the life gems have something to heal. The gold counter is
		// polled because it fills over several frames.
		hero().lifeUp(-100);
		swap(LIFE_GOLD, 2, 1);
		NumberActor gold = get(stage, "goldActor");
		for (int i = 0; i < 200 && gold.getNumber() == 0; i++)
			host.frame(1);
		assertEquals(15, gold.getNumber());
		assertEquals(life - 40, stage.getActorLife());
	}

	@Test
	public void skillsAndEnemyTurn() throws Exception {
		open(false);
		int enemyLife = stage.getEnemyLife();
		KSkill b1 = hero().getActor().skills.get(0);
		// The effect is keyed by the skill's play name, so containEffect can find it and then see
		// it expire after effectDuration.
		b1.effect = b1.play;
		b1.effectDuration = 1000;
		host.tap(44, 272); // b1 costs 30: too little power
		host.frame(100);
		assertEquals(enemyLife, stage.getEnemyLife());
		hero().powerUp(100);
		host.tap(44, 272);
		host.frame(60);
		// The hero started without power, so adding 100 and spending 30 on b1 leaves 70.
		assertEquals(70, hero().getPower());
		assertEquals(enemyLife - GameFormula.makeDamage(hero().getAttack(b1), enemy().getDefense()), stage.getEnemyLife());
		assertTrue(enemy().containEffect(b1.play));
		host.frame(60);
		assertFalse(enemy().containEffect(b1.play)); // worn off after a second
		hero().lifeUp(-150);
		host.tap(128, 272); // b2 heals 100
		host.frame(100);
		// Losing 150 and then healing 100 leaves the hero 50 below maximum.
		assertEquals(hero().getMaxLife() - 50, stage.getActorLife());
		// Raised to 101 so HIDE fires on the enemy turn; die() sets -1 so no skill fires.
		enemy().getActor().skills.get(0).activeChange = 101; // HIDE
		board(DEFENCE);
		// Screen (80,356) to (160,356) swaps gems (0,5) and (1,5), which makes no match in
		// DEFENCE.
		host.drag(80, 356, 160, 356); // no match: the round ends
		host.frame(150);
		int hidden = 0;
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 6; y++)
				hidden += map.get(x, y).getGemActor().isHide() ? 1 : 0;
		assertEquals(1, hidden);
	}

	@Test
	public void victory() throws Exception {
		open(false);
		int[] won = { -1 };
		// The score total is read first, so the 15 gold can be checked as added to it.
		int score = CheckData.zong();
		stage.setBattleListener(listener(won));
		swap(LIFE_GOLD, 2, 1);
		host.frame(300);
		for (IActor e : line.getEnemies())
			e.lifeUp(1 - e.getCurrentLife());
		for (int i = 0; i < 3; i++) {
			hero().powerUp(100);
			host.tap(44, 272);
			host.frame(150);
		}
		assertEquals("victory", top());
		host.frame(30);
		assertTrue(FrameLog.strings.stream().anyMatch(s -> s.startsWith("text \"15\"")));
		assertEquals(score + 15, CheckData.zong());
		host.tap(240, 570); // menu
		host.frame(2);
		assertEquals(15, won[0]);
		assertTrue(FrameLog.stages.get(0) instanceof StageMenu);
	}

	/**
	 * Stores the gold on victory and -2 on failure in result[0]; the score callbacks do nothing.
	 */
	BattleStage.BattleListener listener(final int[] result) {
		return new BattleStage.BattleListener() {
			public void onVictory(List<IActor> a, List<IActor> e, int gold) {
				result[0] = gold;
			}

			public void onFailure(List<IActor> a, List<IActor> e) {
				result[0] = -2;
			}

			public void onHighScore(int score) {
			}

			public void onSendScore(int score) {
			}
		};
	}

	void die() {
		for (KSkill s : enemy().getActor().skills)
			s.activeChange = -1;
		// Enemy skills are turned off and the hero is left with 1 life, so a move with no match
		// hands over the turn and the enemy's plain attack ends the battle.
		hero().lifeUp(1 - hero().getCurrentLife());
		board(DEFENCE);
		host.drag(80, 356, 160, 356);
		host.frame(250);
	}

	@Test
	public void failure() throws Exception {
		open(false);
		int[] lost = { 0 };
		stage.setBattleListener(listener(lost));
		die();
		assertEquals("failed", top());
		host.tap(240, 450); // menu
		host.frame(2);
		assertEquals(-2, lost[0]);
		enter(true);
		GameOne.kklPlay = 3; // the fourth failure: the video offer
		die();
		assertEquals("videogame", top());
		host.tap(150, 450); // free: the video revives the hero
		host.frame(30);
		assertEquals(hero().getMaxLife(), stage.getActorLife());
		assertNull(top());
	}

	@Test
	public void guideAndExitMenu() throws Exception {
		open(true);
		for (String page : new String[] { "g1", "g2", "g3", "g4", "g5" }) {
			assertEquals(page, top());
			host.tap(240, 400);
		}
		assertNull(top());
		host.back();
		assertEquals("exit", top());
		// isPause is private; the exit menu sets it and the no button clears it.
		assertTrue(BattleTest.<Boolean>get(stage, "isPause"));
		host.frame(30);
		host.tap(330, 445); // no
		assertNull(top());
		assertFalse(BattleTest.<Boolean>get(stage, "isPause"));
		host.back();
		host.frame(30);
		host.tap(150, 445); // yes
		assertTrue(FrameLog.stages.get(0) instanceof StageMenu);
		assertTrue(SavedatLV.onf);
		// Leaving through yes stores the hero's life in slot 3, the current enemy's index in slot
		// 4 and that enemy's life in slot 5 of cunh.
		assertArrayEquals(new int[] { hero().getMaxLife(), 0, enemy().getMaxLife() }, new int[] { SavedatLV.cunh[3],
				SavedatLV.cunh[4], SavedatLV.cunh[5] });
		enter(true); // again: no guide
		assertNull(top());
		swap(POWER4, 2, 1);
		host.frame(300);
		assertEquals("g5", top()); // the first four-gem match's hint, once
		host.tap(240, 400);
		swap(POWER4, 2, 1);
		host.frame(300);
		// A second four-gem match shows no hint.
		assertNull(top());
	}
}
