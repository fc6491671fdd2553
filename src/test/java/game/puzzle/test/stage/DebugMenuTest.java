package game.puzzle.test.stage;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;

import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.Tile;
import game.elrotix.puzzle.widgets.PixActor;
import game.puzzle.model.KItem;
import game.puzzle.model.KSkill;
import game.puzzle.model.gdx.IActor;
import game.puzzle.stages.BattleLine;
import game.puzzle.stages.BattleStage;
import game.puzzle.test.stage.list.*;
import host.FrameLog;
import host.GameRunner;
import host.Host;

/** The debug menu's six jobs, each driven by taps on the drawn tiles and left again with BACK. */
@RunWith(GameRunner.class)
public class DebugMenuTest {
	private static final Pattern TEXT = Pattern.compile("text \"(.*)\" at \\((-?\\d+),(-?\\d+)\\)");
	private Host host;

	private Stage open(String... tiles) throws Exception {
		host = new Host(true);
		host.frame(2);
		for (String t : tiles)
			tap(t);
		return top();
	}

	private static Stage top() {
		return FrameLog.stages.get(0);
	}

	/** Taps just inside the drawn text (libGDX y up; the font draws below its y). */
	private void tap(String text) {
		for (String s : FrameLog.strings) {
			Matcher m = TEXT.matcher(s);
			if (m.matches() && m.group(1).equals(text)) {
				host.tap(Integer.parseInt(m.group(2)) + 3, 800 - Integer.parseInt(m.group(3)) + 5);
				host.frame(2);
				return;
			}
		}
		fail("no \"" + text + "\" drawn: " + FrameLog.strings);
	}

	private void back(Class<?> to) {
		host.back();
		host.frame(1);
		assertEquals(to, top().getClass());
	}

	private static <T> List<T> find(Group g, Class<T> c, List<T> out) {
		for (Actor a : g.getChildren()) {
			if (c.isInstance(a))
				out.add(c.cast(a));
			if (a instanceof Group)
				find((Group) a, c, out);
		}
		return out;
	}

	/** One tile per listed thing, each inside the 480x800 stage. */
	private static void tilesInside(int count) {
		List<Tile> tiles = find(top().getRoot(), Tile.class, new ArrayList<Tile>());
		assertEquals(count, tiles.size());
		for (Tile t : tiles) {
			Vector2 p = t.localToStageCoordinates(new Vector2());
			assertTrue(p + " " + t.getWidth(), p.x >= 0 && p.y >= 0 && p.x + t.getWidth() <= 480 && p.y + t.getHeight() <= 800);
		}
	}

	private static void drawn(String part) {
		assertTrue(part + " in " + FrameLog.quads, FrameLog.quads.toString().contains(part));
	}

	private static int files(String folder) throws Exception {
		return RuntimeEnvironment.getApplication().getAssets().list(folder).length;
	}

	@Test
	public void testBattleOfBkKnightAgainstThreeHarderKnights() throws Exception {
		Stage s = open("Test");
		assertTrue(s instanceof BattleStage);
		BattleLine line = find(s.getRoot(), BattleLine.class, new ArrayList<BattleLine>()).get(0);
		assertEquals("bk_knight", line.getAlliances().get(0).getActor().name);
		String names = "";
		for (IActor e : line.getEnemies()) {
			names += e.getActor().name + " ";
			List<KSkill> skills = e.getActor().skills;
			assertEquals(EnemySkill.SkillType.HIDE, ((EnemySkill) skills.get(0)).skillType);
			assertEquals(EnemySkill.SkillType.LOCK, ((EnemySkill) skills.get(1)).skillType);
			assertEquals(10, skills.get(1).activeChange);
		}
		assertEquals("ak_knight bk_knight ck_knight ", names);
		host.back(); // the exit menu
		host.frame(30);
		host.tap(150, 445); // its yes button
		host.frame(1);
		assertEquals(StageMenu.class, top().getClass());
	}

	@Test
	public void testActorsListAndActionButtons() throws Exception {
		open("Actors");
		tilesInside(files("actors"));
		tap("bk_knight");
		assertTrue(FrameLog.strings.toString().contains("hp = 450"));
		for (String action : new String[] { "attack", "injured", "death", "stand" }) {
			tap(action);
			drawn("bk_knight_" + action + ".png");
		}
		back(ActorsListStage.class);
		back(StageMenu.class);
	}

	@Test
	public void testScenes() throws Exception {
		open("Scenes");
		tilesInside(files("scenes"));
		tap("battle_scene");
		assertEquals("battle_scene", ((SceneStage) top()).getScene().getScene().name);
		drawn("battle/battle_bg.png");
		back(SceneListStage.class);
		back(StageMenu.class);
	}

	@Test
	public void testSkillsPlayHitAndEffect() throws Exception {
		open("Skills");
		tilesInside(files("skills"));
		tap("healing");
		assertTrue(FrameLog.strings.toString().contains("hp = 150"));
		drawn("books.png");
		String[][] buttons = { { "play", "bloodHp" }, { "hit", "heal_hit" }, { "effect", "heal_effect" } };
		for (String[] b : buttons) {
			tap(b[0]);
			drawn("art/fx/" + b[1] + ".png");
		}
		back(SkillListStage.class);
		back(StageMenu.class);
	}

	@Test
	public void testItemClassesFilesAndItemScreen() throws Exception {
		open("Items");
		tilesInside(KItem.class.getClasses().length);
		tap("Weapon");
		tilesInside(files("weapons"));
		tap("sword");
		drawn("items/sword.png");
		tilesInside(10); // every field of a Weapon beyond KImage's
		assertTrue(FrameLog.strings.toString().contains("price = 100"));
		back(ItemListStage.class);
		back(ItemTypeListStage.class);
		back(StageMenu.class);
	}

	@Test
	public void testBox2dChainFallsAndTapMovesRightSquare() throws Exception {
		Stage s = open("Box2D");
		List<PixActor> links = find(s.getRoot(), PixActor.class, new ArrayList<PixActor>());
		assertEquals(40, links.size());
		float y = links.get(20).getY();
		host.frame(60);
		assertTrue(links.get(20).getY() < y - 20); // gravity
		host.tap(300, 200);
		Actor right = s.getRoot().getChildren().get(2);
		assertEquals(300, right.getX() + right.getWidth() / 2, 1);
		assertEquals(600, right.getY() + right.getHeight() / 2, 1);
		host.frame(60);
		Vector2 last = new Vector2(links.get(39).getX() + 5, links.get(39).getY() + 5);
		assertTrue(last.toString(), last.dst(300, 600) < 25);
		back(StageMenu.class);
	}
}
