package com.obmetra.game;

import static org.junit.Assert.*;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elrotix.android.sql.SQLiteUtil;
import com.general.sharing.Hero;
import com.obmetra.check.CheckData;
import com.obmetra.game.util.MusicPlayer;

import game.elrotix.puzzle.util.GameUtil;
import game.puzzle.model.KActor;
import game.puzzle.model.KSkill;
import game.puzzle.stages.BattleStage;
import host.FrameLog;
import host.GameRunner;
import host.Host;

/** The world map, hero and role screens, saves and a battle's end, as a user runs them (screen pixels, y down). */
@RunWith(GameRunner.class)
public class WorldScreensTest {
	Host host;
	WorldX world;
	Totalworld t;

	@Before
	public void play() throws Exception {
		host = new Host(false);
		// Sixty frames pass the loading screen and reach the title.
		host.frame(60);
		world = (WorldX) top();
		host.tap(240, 361); // Play on the title
		host.frame(2);
		t = world.Total;
	}

	/** The game's statics as a new process has them. */
	void fresh() throws Exception {
		// This static map of checked tables would survive into the next Host. A new process starts
		// with it empty.
		Field checked = SQLiteUtil.class.getDeclaredField("CHECK_TABLE_MAP");
		checked.setAccessible(true);
		((Map<?, ?>) checked.get(null)).clear();
		MusicPlayer.music = null;
		// Forty rows of three. Row 0 column 0 set to 1 opens the first castle row.
		CheckData.checkDat = new int[40][3];
		CheckData.checkDat[0][0] = 1;
		// Only easy is open. Setting the first entry of a row to 1 opens that difficulty.
		Hero.difficulty = new int[][] { { 1, 0 }, { 0, 5 }, { 0, 10 } };
		Hero.mone.setValue(0);
		Hero.StaticDifficulty = 0;
		MapWorld.ID = 0;
		SavedatLV.onf = false;
		// All three are reset to on, so the saves test sees the off values only if they were
		// saved.
		MusicPlayer.backPlay = MusicPlayer.soundPlay = MusicPlayer.vibration = true;
	}

	static Stage top() {
		return FrameLog.stages.get(0);
	}

	static boolean drew(String s) {
		// Matches both texture quads and drawn text.
		return FrameLog.quads.stream().anyMatch(q -> q.contains(s)) || FrameLog.strings.stream().anyMatch(q -> q.contains(s));
	}

	@Test
	public void worldMap() {
		host.tap(240, 100); // medium: locked
		assertEquals(0, Hero.StaticDifficulty);
		assertTrue(drew("lo2.png src=(0,0 80x80) dst=(70,425")); // the second row shows the lock
		host.tap(200, 335); // a locked row does nothing
		assertEquals(0, MapWorld.ID);
		host.drag(240, 560, 240, 250);
		host.frame(60);
		// The 310-pixel upward drag scrolls the list by more than 200.
		assertTrue(t.Map.Pane.getScrollY() > 200);
		host.tap(80, 100); // easy: scrolls back to the newest row
		host.frame(30);
		assertTrue(t.Map.Pane.getScrollY() < 10);
		host.tap(400, 25); // music off, then on
		assertFalse(MusicPlayer.backPlay);
		host.tap(400, 25);
		assertTrue(MusicPlayer.backPlay);
		// Set directly rather than by winning. Row i opens once checkDat[i][0] is 1.
		CheckData.checkDat[1][0] = 1; // the first row won
		host.tap(200, 335);
		// The first tap selects the row, and a second tap on it opens the role screen.
		assertEquals(1, MapWorld.ID);
		assertEquals(Totalworld.GAME_world, Totalworld.mainState);
		host.tap(200, 335);
		assertEquals(Totalworld.GAME_Role, Totalworld.mainState);
	}

	@Test
	public void heroScreen() {
		host.tap(357, 682); // hero tab
		assertEquals(Totalworld.GAME_Hero, Totalworld.mainState);
		for (int i = 0; i < 3; i++) {
			// Hero tabs are 158 pixels apart, starting at x 80.
			host.tap(80 + 158 * i, 100);
			KActor a = t.iActor[i].getActor();
			assertTrue(t.iActor[i].isVisible());
			for (Object v : new Object[] { a.level, a.hp, a.power, a.attack, 280, 480, 680, a.skills.get(2).cost })
				assertTrue(v + "", drew("text \"" + v + "\""));
		}
		KSkill s = t.iActor[2].getActor().skills.get(1);
		host.tap(429, 432); // upgrade skill 2 with no gold
		assertEquals(1, s.level);
		Hero.mone.setValue(500);
		host.tap(429, 432);
		assertEquals(2, s.level);
		// 500 less the upgrade's cost leaves 20, so it cost 480.
		assertEquals(20, Hero.mone.mon());
		host.tap(119, 682); // world tab
		assertEquals(Totalworld.GAME_world, Totalworld.mainState);
	}

	@Test
	public void roleScreen() {
		CheckData.checkDat[2][0] = 1;
		host.tap(200, 445); // the third row (castle 3): select, open
		host.tap(200, 445);
		assertEquals(Totalworld.GAME_Role, Totalworld.mainState);
		assertTrue(drew("art/castle/bg1.jpg src=(0,0 480x320) dst=(0,302"));
		assertEquals("enemy0", t.enemyPreview.getActor().name);
		assertTrue(t.enemyPreview.isVisible());
		assertTrue(drew("text \"LV:3\" at (401"));
		host.tap(378, 460); // the third hero
		host.tap(240, 605); // start
		assertTrue(top() instanceof BattleStage);
		// The hero chosen on the role screen leads the battle.
		assertSame(t.iActor[2].getActor(), t.alliances.get(0));
		assertEquals(3, t.enemies.get(0).level);
		host.back(); // the exit menu; its yes button leaves the battle
		host.frame(40);
		host.tap(150, 445);
		assertSame(world, top());
		host.tap(200, 445);
		// A castle with a saved battle opens a resume box and hides the enemy preview until the
		// box is dismissed.
		assertTrue(drew("oneyi.png"));
		assertFalse(t.enemyPreview.isVisible());
		host.tap(317, 500); // right box: dismissed
		assertTrue(t.enemyPreview.isVisible());
		host.tap(104, 460); // the first hero shown; the snapshot keeps the third
		host.back();
		assertEquals(Totalworld.GAME_world, Totalworld.mainState);
		host.tap(200, 445);
		host.tap(160, 500); // left box: resumed
		assertTrue(top() instanceof BattleStage);
		// The saved snapshot holds the current enemy's index at 4 and its life at 5.
		assertEquals(SavedatLV.cunh[5], t.enemies.get(SavedatLV.cunh[4]).currentLife);
		host.back(); // left and resumed again: still the third hero
		host.frame(40);
		host.tap(150, 445);
		host.tap(200, 445);
		host.tap(160, 500);
		assertSame(t.iActor[2].getActor(), t.alliances.get(0));
		// Both follow the snapshot's hero (index 2), not the first hero shown before leaving.
		assertEquals(2, Hero.juese);
		assertEquals(2, t.RoleIndex);
	}

	@Test
	public void saves() throws Exception {
		host.back(); // the title
		host.tap(195, 588); // vibration off
		host.tap(240, 361);
		host.tap(400, 25); // music off
		host.tap(357, 682);
		Hero.mone.setValue(300);
		host.tap(429, 282); // skill 1 of the first hero
		CheckData.checkDat[4][0] = Hero.difficulty[1][0] = 1; // won before
		t.iActor[1].getActor().level = 3;
		host.back();
		assertEquals(world.Game_Menu, world.mainState);
		// Ends the app and resets the statics as a new process would. The save files stay.
		host.end();
		fresh();
		host = new Host(false); // a new start on the same files
		host.frame(60);
		host.tap(240, 361);
		t = ((WorldX) top()).Total;
		// 300 less the 280 upgrade.
		assertEquals(20, Hero.mone.mon());
		assertEquals(1, CheckData.checkDat[4][0]);
		assertEquals(1, Hero.difficulty[1][0]);
		assertEquals(3, t.iActor[1].getActor().level);
		assertEquals(2, t.iActor[0].getActor().skills.get(0).level);
		assertFalse(MusicPlayer.backPlay || MusicPlayer.vibration);
	}

	@Test
	public void battleEnds() throws Exception {
		host.tap(200, 225); // the first row (selected from the start): the role screen
		host.tap(240, 605);
		KActor a = t.iActor[0].getActor();
		int hp = a.hp;
		end(true);
		assertEquals(1, CheckData.checkDat[1][0]);
		// The victory's 150 gold, from a start of 0.
		assertEquals(150, Hero.mone.mon());
		assertEquals(2, a.level);
		// A level-up adds a tenth of hp in integer division: 205 becomes 225.
		assertEquals(hp + hp / 10, a.hp);
		fresh();
		// Reading into freshly reset statics proves the win was written to the save.
		Savedat.Read();
		assertEquals(150, Hero.mone.mon());
		assertEquals(1, CheckData.checkDat[1][0]);
		// Opens the last of the 40 rows.
		CheckData.checkDat[39][0] = 1;
		host.tap(80, 100); // easy: scrolls to the newest row, the last
		host.frame(120);
		host.tap(200, 555);
		host.tap(200, 555);
		host.tap(240, 605);
		end(true);
		assertEquals(1, Hero.difficulty[1][0]);
		// Winning the last easy row opens medium.
		assertEquals(1, CheckData.checkDat[0][1]);
		host.tap(200, 555); // the last row again: lost
		host.tap(240, 605);
		Object music = MusicPlayer.music;
		end(false);
		assertSame(world, top());
		assertEquals(Totalworld.GAME_world, Totalworld.mainState);
		assertNotSame(music, MusicPlayer.music);
		Field musics = AndroidAudio.class.getDeclaredField("musics"); // the musics not disposed
		musics.setAccessible(true);
		// The replaced music must be gone from the backend's list, so it was disposed rather than
		// left behind.
		assertFalse(((List<?>) musics.get(Gdx.audio)).contains(music));
	}

	/** A battle's end as its result menu's button gives it: back to the world, then the listener BattleStage holds. */
	void end(boolean won) throws Exception {
		// The listener is private and must be read while the battle is still on top, before
		// GameUtil.back changes it.
		Field f = BattleStage.class.getDeclaredField("battleListener");
		f.setAccessible(true);
		BattleStage.BattleListener l = (BattleStage.BattleListener) f.get(top());
		GameUtil.back();
		if (won)
			l.onVictory(null, null, 150);
		else
			l.onFailure(null, null);
		host.frame(2);
	}
}
