/*
 * Walks the debug menu through a host that logs drawn quads and strings. tap(text) finds a logged
 * string and taps just inside it; back() presses BACK and checks the class of the top stage. Each
 * list screen must show one tile per asset file or item class, placed inside the stage and
 * coloured, and must draw the chosen item's images. The last two tests call the layout classes and
 * the dialog helper directly, without taps.
 */
package game.puzzle.test.stage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Point;
import android.os.Looper;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.elrotix.gdx.layoutX.*;
import com.elrotix.gdx.layoutX.KRelativeLayout.Rule;
import com.elrotix.gdx.util.Box2dUtil;
import com.elrotix.gdx.util.DialogUtil;

import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.elrotix.puzzle.widgets.PixActor;
import game.puzzle.model.KItem;
import game.puzzle.model.KSkill;
import game.puzzle.model.gdx.IActor;
import game.puzzle.model.gdx.ISkill;
import game.puzzle.model.widgets.KMark;
import game.puzzle.model.widgets.KScene;
import game.puzzle.stages.BattleLine;
import game.puzzle.stages.BattleStage;
import game.puzzle.test.stage.list.*;
import host.FrameLog;
import host.GameRunner;
import host.Host;

/** The debug menu's six jobs, each driven by taps on the drawn tiles and left again with BACK; then the layouts of its
 * screens and the dialog helper, called directly. */
@RunWith(GameRunner.class)
public class DebugMenuTest {
	/**
	 * Captures the text and the x and y it was drawn at; negative coordinates are allowed.
	 */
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
				// 800 - y turns libGDX's upward y into the host's downward screen y. The +3 and +5
				// move the tap inside the glyphs, which sit below y. Example: text at (200,752) is
				// tapped at (203,53).
				host.tap(Integer.parseInt(m.group(2)) + 3, 800 - Integer.parseInt(m.group(3)) + 5);
				host.frame(2);
				return;
			}
		}
		// Reports every drawn string so a failure shows what was on screen.
		fail("no \"" + text + "\" drawn: " + FrameLog.strings);
	}

	private void back(Class<?> to) {
		host.back();
		// One frame lets the stage change take effect before the class is checked.
		host.frame(1);
		assertEquals(to, top().getClass());
	}

	/**
	 * Searches depth first through all descendants and adds matches in child order; a matching
	 * Group is also searched inside.
	 */
	private static <T> List<T> find(Group g, Class<T> c, List<T> out) {
		for (Actor a : g.getChildren()) {
			if (c.isInstance(a))
				out.add(c.cast(a));
			if (a instanceof Group)
				find((Group) a, c, out);
		}
		return out;
	}

	/** One tile per listed thing, each inside the 480x800 stage and filled with an opaque colour. */
	private static void tilesInside(int count) throws Exception {
		List<Tile> tiles = find(top().getRoot(), Tile.class, new ArrayList<Tile>());
		assertEquals(count, tiles.size());
		// color is private in Tile, so it is read through reflection.
		Field color = Tile.class.getDeclaredField("color");
		color.setAccessible(true);
		for (Tile t : tiles) {
			Vector2 p = t.localToStageCoordinates(new Vector2());
			// The bottom-left corner from localToStageCoordinates plus the tile's size must lie
			// within 0..480 by 0..800.
			assertTrue(p + " " + t.getWidth(), p.x >= 0 && p.y >= 0 && p.x + t.getWidth() <= 480 && p.y + t.getHeight() <= 800);
			Color c = (Color) color.get(t); // random: channels 66..255
			// Alpha must be 1 and the smallest channel at least 66/255, the low end of that range.
			assertTrue(c.toString(), c.a == 1 && Math.min(c.r, Math.min(c.g, c.b)) >= 66 / 255f);
		}
	}

	private static void drawn(String part) {
		assertTrue(part + " in " + FrameLog.quads, FrameLog.quads.toString().contains(part));
	}

	/**
	 * Counts the entries in an asset folder, so adding a file there raises the expected tile
	 * count.
	 */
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
			// Every enemy holds HIDE and then LOCK, and LOCK's activeChange is 10.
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
		KScene scene = ((SceneStage) top()).getScene().getScene();
		// A marker without a name must not break getMark, and an unknown name gives null.
		scene.addMarker(new KMark()); // no name
		assertNull(scene.getMark("none"));
		assertEquals("battle_scene", scene.name);
		drawn("battle/battle_bg.png");
		back(SceneListStage.class);
		back(StageMenu.class);
	}

	@Test
	public void testSkillsPlayHitAndEffect() throws Exception {
		open("Skills");
		tilesInside(files("skills"));
		KSkill iconless = KProject.getSkill("healing");
		// The healing skill's icon is cleared and an ISkill built from it is put on the stage,
		// which must still draw.
		iconless.icon = null;
		top().addActor(new ISkill(iconless));
		host.frame(1);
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
		for (Class<? extends KItem> c : KItem.classes)
			assertEquals(c, KItem.classes[c.newInstance().type]);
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
		// After 60 frames the middle link has dropped more than 20 units.
		assertTrue(links.get(20).getY() < y - 20); // gravity
		host.tap(300, 200);
		Actor right = s.getRoot().getChildren().get(2);
		// The screen tap at y 200 is stage y 600 (800 - 200); the third root child is now centred
		// there, within 1.
		assertEquals(300, right.getX() + right.getWidth() / 2, 1);
		assertEquals(600, right.getY() + right.getHeight() / 2, 1);
		host.frame(60);
		Vector2 last = new Vector2(links.get(39).getX() + 5, links.get(39).getY() + 5);
		// The last link's corner plus 5 lies within 25 of the moved square's centre.
		assertTrue(last.toString(), last.dst(300, 600) < 25);
		for (Body b : Box2dUtil.getBodies())
			if (b.getUserData() == links.get(20))
				b.setTransform(b.getPosition(), 0.5f); // a turned link
		host.frame(2);
		// Two frames carry the body's 0.5 rad turn onto the sprite, in degrees.
		assertEquals(0.5f * MathUtils.radiansToDegrees, links.get(20).getSprite().getRotation(), 0.01f);
		back(StageMenu.class);
	}

	private static Actor box(Group g, float w, float h) {
		Actor a = new Actor();
		a.setSize(w, h);
		g.addActor(a);
		return a;
	}

	@Test
	public void testLayoutsPlaceChildren() {
		KLinearLayout row = new KLinearLayout(); // y up: top gravity sits mt below the top
		row.getLayoutMargin().setMargin(5, 10, 5, 5, 0, 0);
		row.setSize(200, 100);
		Actor a = box(row, 20, 30);
		int[][] gravityY = { { 0, 60 }, { KGravity.CENTER_VERTICAL, 35 }, { KGravity.BOTTOM, 5 } };
		for (int[] g : gravityY) {
			row.setGravity(g[0]);
			row.layout();
			// With a height of 100 and a box 30 high, top gives 100 - 30 - 10 = 60 and bottom
			// gives 5, so the top and bottom margins are 10 and 5. The centre gives 35, which is
			// (100 - 30) / 2.
			assertEquals(g[1], a.getY(), 0);
		}
		Group parent = new Group(); // a grid recounts columns and rows for added children
		parent.setSize(295, 300);
		KGridFollowLayout grid = new KGridFollowLayout();
		grid.getLayoutMargin().setMargin(10);
		grid.setFillParent(true);
		parent.addActor(grid);
		grid.setSize(295, 300);
		box(grid, 85, 50);
		grid.layout();
		for (int i = 0; i < 4; i++)
			box(grid, 85, 50);
		// The second layout must recount columns and rows for the four children added after the
		// first one.
		grid.layout();
		// The second child starts at 105 = 10 + 85 + 10, a margin, one box and a gap.
		assertEquals(105, grid.getChildren().get(1).getX(), 0);
		assertEquals(3 * 50 + 2 * 10 + 20, grid.getPrefHeight(), 0);
		KRelativeLayout rel = new KRelativeLayout(); // fills stop before the sibling right of or below them
		rel.getLayoutMargin().setMargin(5);
		rel.setSize(300, 300);
		Actor right = box(rel, 50, 20), below = box(rel, 20, 50), wide = box(rel, 10, 40), tall = box(rel, 40, 10),
				next = box(rel, 100, 20);
		rel.addRule(new Rule(KRelativeLayout.PARENT_RIGHT, new Point(0, 10), right));
		rel.addRule(new Rule(KRelativeLayout.PARENT_BOTTOM, new Point(10, 0), below));
		rel.addRule(new Rule(KRelativeLayout.WIDTH_FILL, wide));
		rel.addRule(new Rule(KRelativeLayout.HEIGHT_FILL, tall));
		rel.addRule(new Rule(KRelativeLayout.POSITION_TO_RIGHT, new Point(0, 100), below, next));
		rel.layout();
		// Width and height fills stop short of the sibling placed at the parent's right and
		// bottom.
		assertEquals(235, wide.getWidth(), 0);
		assertEquals(235, tall.getHeight(), 0);
		assertEquals(35, next.getX(), 0); // straddled the anchor's right edge
		assertEquals(65, next.getWidth(), 0);
		Rectangle out = new Rectangle();
		assertTrue(KLayout.alignToAnchor(new Rectangle(0, 0, 50, 40), new Rectangle(0, 0, 20, 10), null, 0, out));
		assertEquals(40, out.y, 0); // above the anchor
		KLayoutParam parentParam = new KLayoutParam(KLayoutParam.FILL, 40, KGravity.RIGHT);
		parentParam.put("k", "v");
		KLayoutParam mixed = KLayoutParam.mix(parentParam, new KLayoutParam(KLayoutParam.WRAP, 0));
		assertEquals(KLayoutParam.WRAP, mixed.width);
		assertEquals(40, mixed.height);
		assertEquals(KGravity.RIGHT, mixed.gravity);
		// The mixed param takes the second param's width, falls back to the parent's height where
		// the second gives 0, and keeps the parent's gravity and extra values.
		assertEquals("v", mixed.get("k"));
		Actor content = new Actor();
		content.setSize(800, 50);
		HScrollLayout scroll = new HScrollLayout(content);
		scroll.setSize(200, 50);
		for (float x : new float[] { -300, -700, 100 }) { // the range is 0 down to -600
			scroll.scrollTo(x, 0);
			content.act(1);
			// The lower bound, -600, is 200 - 800, the view width minus the content width. So -700
			// clamps to -600 and 100 clamps to 0.
			assertEquals(Math.min(0, Math.max(x, -600)), content.getX(), 0);
		}
		VLinearLayout list = new VLinearLayout(); // fill parent in a parent not yet on a stage
		list.setFillParent(true);
		assertEquals(0, new VScrollLayout(list).getWidth(), 0);
	}

	@Test
	public void testDialogs() {
		DialogUtil.init(Robolectric.buildActivity(Activity.class).setup().get());
		Object key = new Object();
		DialogUtil.showProgressDialog(key, "loading", "1");
		DialogUtil.showProgressDialog(key, "loading", "2");
		DialogUtil.showDialog(key, "done", 5);
		// Idling the main looper runs any work queued for the main thread before the dialogs are
		// checked.
		shadowOf(Looper.getMainLooper()).idle();
		List<Dialog> shown = ShadowDialog.getShownDialogs();
		// The second progress call under the same key adds no new dialog, so the progress dialog
		// and the alert make two.
		assertEquals(2, shown.size());
		for (Dialog d : shown)
			assertEquals(!(d instanceof ProgressDialog), d.isShowing());
		assertEquals("5", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
