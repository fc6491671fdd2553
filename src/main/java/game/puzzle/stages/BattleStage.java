/*
 * Runs one puzzle battle in which matches on a gem board drive a fight between allied and enemy
 * actors held by a BattleLine, with HUD bars, flying particles, pop-up menus and a one-time
 * tutorial. Each removed tile adds its gem to a TileValue and each removed group adds to
 * tilesCount; when a removal pass ends, the stored power, life and gold go to the current ally and
 * each counted attack hits the current enemy. At round end the enemy answers unless a group of
 * more than three tiles granted an extra move. Shared fields such as battleLine, tilesCount,
 * onMoreChange, menuScene and slowSeed link the callbacks. act() scales time by slowSeed and,
 * while paused, advances only the open menu. The constructor's order matters because the board and
 * battle line look up views and bodies that initScene creates.
 */
package game.puzzle.stages;

import android.content.Context;
import android.util.Log;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffectPool;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Array;
import com.gameone.bravepuzzle.FullscreenActivity;
import com.gameone.one.RewardListener;
import com.gameone.one.SDK;
import com.gameone.sdk.GameOne;
import com.general.sharing.Hero;
import com.elrotix.android.utils.VibratorUtil;
import com.elrotix.gdx.util.Box2dUtil;
import com.elrotix.gdx.util.GDXUtil;
import com.elrotix.gdx.util.KStage;
import com.elrotix.gdx.util.ParticleUtil;
import com.elrotix.gdx.util.RMS;
import com.obmetra.check.CheckData;
import com.obmetra.game.GT;
import com.obmetra.game.SavedatLV;
import com.obmetra.game.util.Debug;
import com.obmetra.game.util.MusicPlayer;

import game.elrotix.puzzle.logic.PuzzleControl;
import game.elrotix.puzzle.logic.PuzzleLogic;
import game.elrotix.puzzle.models.Gem;
import game.elrotix.puzzle.models.Tile;
import game.elrotix.puzzle.models.TileValue;
import game.elrotix.puzzle.models.TilesCount;
import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.widgets.GemActor;
import game.elrotix.puzzle.widgets.NumberActor;
import game.elrotix.puzzle.widgets.PuzzleChessboard;
import game.elrotix.puzzle.widgets.TextActor;
import game.elrotix.puzzle.widgets.TileActor;
import game.puzzle.model.KActor;
import game.puzzle.model.KImage;
import game.puzzle.model.KSkill;
import game.puzzle.model.KSprite;
import game.puzzle.model.gdx.IActor;
import game.puzzle.model.gdx.IParticle;
import game.puzzle.model.gdx.IScene;
import game.puzzle.model.gdx.ISprite;
import game.puzzle.model.gdx.IView;
import game.puzzle.model.widgets.KScene;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BattleStage extends KStage {
	/**
	 * Translucent black at 60% alpha, used as the background of the tutorial pages and of every
	 * pop-up scene built here, so the battle underneath shows dimmed.
	 */
	private static final Color SHADOW = new Color(0f, 0f, 0f, 0.6f);
	private IView myLife, myPower;
	private IView enemyLife, enemyPower;
	private BattleLine battleLine;
	/**
	 * Enemy portrait slots, in the order avatar_enemy, avatar_2, avatar_3; changeAvatorPosition
	 * fills them with living enemies and hides the rest.
	 */
	private List<IView> avators = new ArrayList<IView>();
	/**
	 * Three skill buttons; each holds its KSkill as the view object, which the click listener and
	 * checkSkillIcons read back.
	 */
	private List<IView> skills = new ArrayList<IView>();
	/**
	 * Sprites keyed by name, filled by the initSprite overloads and handed to BattleLine; each
	 * name is loaded at most once.
	 */
	private HashMap<String, KSprite> spriteMap = new HashMap<String, KSprite>();
	private PuzzleChessboard chessboard;
	/**
	 * Box2D targets for collection particles: a particle body is joined to one of these and the
	 * initBox2d action removes it when it reaches the target's position.
	 */
	private Body myLifeBody, myPowerBody;
	private NumberActor goldActor;
	private Body myGoldBody;
	/**
	 * Per-round counts of removed tiles, combo, attack and defense; cleared at the end of each
	 * round and on reset.
	 */
	private TilesCount tilesCount = new TilesCount();
	private TextActor myLevel, enemyLevel;
	/**
	 * Set when the victory or failure menu opens; while set, the back key no longer opens or
	 * closes the exit menu. The reward callback clears it again.
	 */
	private boolean isFinish;
	private BattleListener battleListener;
	/**
	 * While true, act() advances only menuScene, so the battle, board and particles freeze.
	 */
	private boolean isPause;
	/**
	 * The overlay currently shown (exit, victory, failure or the four-tile sign), or null;
	 * onKeyDown uses the null check to choose between showing and hiding the exit menu.
	 */
	private IScene menuScene;
	private List<KActor> alliances, enemies;
	/**
	 * Static pools shared by every instance and built once when the class loads; each starts with
	 * room for 20 effects and keeps at most 50 free ones.
	 */
	private static ParticleEffectPool defEffectPool, powerEffectPool,
			lifeEffectPool, goldEffectPool;
	/**
	 * Multiplier applied to the frame delta in act(). 0.33 gives slow motion once a death ends the
	 * battle; for example a 0.016 s frame advances the stage by about 0.0053 s. onDeath sets it
	 * back to 1.
	 */
	private float slowSeed = 1;
	/**
	 * Persisted flag; once true, the four-tile sign is not shown again, even in later battles,
	 * because initBattleLine reloads it from RMS.
	 */
	private boolean isFirst4Connect;
	/**
	 * Created only when GT.isSm is false; showEnemyAttackSign checks the same flag before using
	 * it.
	 */
	private ISprite attackSign;

	static {
		defEffectPool = new ParticleEffectPool(ParticleUtil.get("test.p"), 20,
				50);
		powerEffectPool = new ParticleEffectPool(ParticleUtil.get("p1.p"), 20,
				50);
		lifeEffectPool = new ParticleEffectPool(ParticleUtil.get("p2.p"), 20,
				50);
		goldEffectPool = new ParticleEffectPool(ParticleUtil.get("p3.p"), 20,
				50);
	}

	/**
	 * Set when a removed group has more than three tiles; the next round end skips the enemy's
	 * reply once and clears it.
	 */
	private boolean onMoreChange;

	/**
	 * Order is required: the Box2D world must exist before initScene creates bodies, the scene
	 * must exist before the board is placed on its marker, and initBattleLine needs the views and
	 * avatars from initScene.
	 */
	public BattleStage(String bgName, List<KActor> alliances,
			List<KActor> enemies, int enemyIndex, int gold) {
		initBox2d();
		initScene(bgName, gold);
		initPuzzleChessboard();
		test(alliances, enemies);
		initBattleLine(alliances, enemies, enemyIndex);
		initGuide();
		// Gold can only be stored on the first ally after initBattleLine has created battleLine;
		// initScene only showed the number.
		battleLine.getAlliances().get(0).setGold(gold);
	}

	/**
	 * Starts the battle again from the first enemy, rebuilding the battle line from the lists
	 * saved by the last initBattleLine and emptying the gold display.
	 */
	public final void reset() {
		tilesCount.clean();
		onMoreChange = false;
		chessboard.reset();
		goldActor.setNumber(0);
		initBattleLine(alliances, enemies, 0);
	}

	public final void loadState(String file) {
		RMS.getString(FullscreenActivity.context, file);
	}

	private final void test(List<KActor> alliances, List<KActor> enemies) {
	}

	/**
	 * Together with getEnemyIndex and getEnemyLife, supplies the values the exit menu's yes button
	 * saves.
	 */
	public final int getActorLife() {
		return battleLine.getCurrentAlliance().getCurrentLife();
	}

	public final int getEnemyIndex() {
		return battleLine.getEnemyIndex();
	}

	public final int getEnemyLife() {
		return battleLine.getEnemyLife();
	}

	/**
	 * Shows the tutorial at most once per install: skipped when GT.isSm is set, and otherwise only
	 * while the stored "showGuide" flag is false, which is set to true before the pages appear.
	 * Pages g1 to g5 are chained so each click closes one page and opens the next, and the last
	 * click calls run(). The listeners are declared from last to first because each must capture
	 * the next one.
	 */
	public final void initGuide() {
		if (GT.isSm) {
			return;
		}
		boolean showGuide = RMS.getBoolean(GameUtil.getInstance(), "showGuide");
		if (!showGuide) {
			RMS.save(GameUtil.getInstance(), "showGuide", true);
		} else {
			return;
		}
		ClickListener listener5 = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				run();
			}
		};
		ClickListener listener4 = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showPage("g5", "additional_5", 237, 440, listener5);
			}
		};
		ClickListener listener3 = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showPage("g4", "additional_4", 180, 480, listener4);
			}
		};
		ClickListener listener2 = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showPage("g3", "additional_3", 200, 365, listener3);
			}
		};
		final ClickListener listener1 = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				showPage("g2", "additional_2", 312, 510, listener2);
			}
		};
		// The first page has no sprite, so its 0, 0 position is never used.
		showPage("g1", null, 0, 0, listener1);
	}

	/**
	 * Builds one overlay page from the named scene with an optional looping sprite at x, y; a
	 * click anywhere removes and releases the page, then forwards the click to the listener that
	 * opens the next page.
	 */
	private final void showPage(String scene, String sprite, int x, int y,
			final ClickListener listener) {
		final IScene s = new IScene(scene);
		s.setBackgroundColor(SHADOW);
		if (sprite != null) {
			ISprite ss = new ISprite(sprite);
			ss.setPosition(x, y);
			s.addActor(ss);
			ss.play();
		}
		s.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				// The page is removed before the next listener runs so only one tutorial page is
				// on screen at a time.
				getRoot().removeActor(s);
				s.release();
				listener.clicked(event, x, y);
			}
		});
		addActor(s);
	}

	/**
	 * 初始化box2d
	 */
	private final void initBox2d() {
		Box2dUtil.init(480, 800);
		// Permanent action: act returns false, so it stays on the stage and steps the Box2D world
		// every frame. A non-static body counts as arrived when its position equals its joint
		// target's position exactly; its body is removed at once and its particle actor 0.35 s
		// later, so the effect stays visible briefly. hashMap keeps the delayed removal from being
		// scheduled twice for the same body.
		addAction(new Action() {
			HashMap<Body, Body> hashMap = new HashMap<Body, Body>();

			@Override
			public boolean act(float delta) {
				Box2dUtil.act(delta);
				Array<Body> bodies = Box2dUtil.getBodies();
				for (int i = 0; i < bodies.size; i++) {
					final Body body = bodies.get(i);
					// Only non-static bodies are treated as particles, and their user data is cast
					// to IParticle, so any such body must carry one.
					if (body.getType() != BodyDef.BodyType.StaticBody) {
						final IParticle particle = (IParticle) body
								.getUserData();
						Vector2 center = body.getPosition();
						Vector2 powerCenter = particle.getJoint()
								.getPosition();
						if (center.x == powerCenter.x
								&& center.y == powerCenter.y) {
							if (!hashMap.containsKey(body)) {
								hashMap.put(body, body);
								addAction(Actions.delay(0.35f, new Action() {
									@Override
									public boolean act(float delta) {
										hashMap.remove(body);
										getRoot().removeActor(particle);
										return true;
									}
								}));
								Box2dUtil.remove(body);
							}
						}
					}
				}
				return false;
			}
		});
	}

	private IScene scene;

	/**
	 * 
	 * 初始化场景
	 * 
	 * @param bgName
	 *            背景名字
	 * @param gold
	 *            游戏前用到金币数量
	 */
	private final void initScene(String bgName, int gold) {
		// Loads the "battle_scene" layout and wires its views to fields: level labels, life and
		// power bars, gold counter, portraits and skill buttons. It also creates the three Box2D
		// target bodies used by the collection particles.
		scene = new IScene("battle_scene");
		if (bgName != null) {
			IView bg = (IView) scene.getView("battle_background");
			bg.setImage(bgName);
		}
		myLevel = new TextActor("LV:0", GDXUtil.smallFont);
		myLevel.setColor(Color.GREEN);
		enemyLevel = new TextActor("LV:0", GDXUtil.smallFont);
		enemyLevel.setColor(Color.GREEN);
		scene.add("left_lv", myLevel);
		scene.add("right_lv", enemyLevel);
		myPower = (IView) scene.getView("my_power");
		myLife = (IView) scene.getView("my_life");
		// Bars start empty; showNextAlliance and showNextEnemy later set their real percentages.
		myPower.setSpriteWidth(0);
		myLife.setSpriteWidth(0);
		enemyPower = (IView) scene.getView("enemy_power");
		enemyLife = (IView) scene.getView("enemy_life");
		enemyPower.setSpriteWidth(0);
		enemyLife.setSpriteWidth(0);
		enemyPower.setReverse(true);
		enemyLife.setReverse(true);
		myPowerBody = Box2dUtil.createBody(myPower, true, true);
		myLifeBody = Box2dUtil.createBody(myLife, true, true);
		goldActor = new NumberActor();
		goldActor.setColor(Color.WHITE);
		goldActor.setNumber(gold);
		scene.add("gold", goldActor);
		myGoldBody = Box2dUtil.createBody(goldActor, true, true);
		// The ally portrait is kept apart from the avators list, so changeAvatorPosition never
		// hides or overwrites it.
		allianceAvatar = (IView) scene.getView("avatar_1");
		avators.add((IView) scene.getView("avatar_enemy"));
		avators.add((IView) scene.getView("avatar_2"));
		avators.add((IView) scene.getView("avatar_3"));
		// Portraits are mirrored and stay hidden until changeAvatorPosition assigns a living
		// enemy.
		for (IView actor : avators) {
			actor.setImageReverse(true);
			actor.setVisible(false);
		}
		skills.add((IView) scene.getView("skill_1"));
		skills.add((IView) scene.getView("skill_2"));
		skills.add((IView) scene.getView("skill_3"));
		for (final IView skillView : skills) {
			skillView.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// Using a skill needs power of at least its cost. For example, with power 50
					// and cost 30, power drops to 20, the bar shrinks and every visible skill
					// costing more than 20 turns dark. With too little power the click does
					// nothing.
					final KSkill skill = (KSkill) skillView.getObject();
					if (battleLine.getCurrentAlliance().getPower() >= skill.cost) {
						battleLine.getCurrentAlliance().powerUp(-skill.cost);
						myPower.toWidthPercent(battleLine
								.getCurrentAlliance().getPowerPercent());
						battleLine.attack(skill,
								battleLine.getCurrentAlliance(),
								battleLine.getCurrentEnemy());
						checkSkillIcons();
					}
				}
			});
			skillView.setVisible(false);
		}
		new IScene("exit");
		new IScene("failed");
		new IScene("victory");
		super.addActor(scene);
	}

	/**
	 * 初始化拼图板
	 */
	private final void initPuzzleChessboard() {
		// The board logic has to be set up first, because the chessboard is built from
		// PuzzleLogic.getPuzzleMap().
		PuzzleLogic.init(5, 6, 80, 80);
		chessboard = new PuzzleChessboard(PuzzleLogic.getPuzzleMap(),
				new PuzzleChessboard.OnTileCreator() {
					@Override
					public TileActor onCreate(Tile tile) {
						// Every tile is drawn as a GemActor; the hide, lock and defense code
						// relies on the lists of GemActor the board returns.
						return new GemActor(tile);
					}
				});
		chessboard.setOnRoundListener(new PuzzleChessboard.OnRoundListener() {
			@Override
			public void onRoundUp() {
				// Replacing a dead fighter first means a dead enemy never takes its reply turn;
				// isSomeOneDeath also skips the reply for that round.
				boolean isSomeOneDeath = checkCurrentStatus();
				if (onMoreChange) {
					onMoreChange = false;
					if (!isFirst4Connect) {
						// The flag is saved before the sign is shown, so the sign appears only
						// once even if the game stops while it is open.
						isFirst4Connect = true;
						RMS.save(FullscreenActivity.context,
								"isFirst4Connect", true);
						showFirst4ConnnectSign();
					}
				} else if (!isSomeOneDeath) {
					// Skills are tried in list order and the first that passes wins.
					// MathUtils.random(100) returns 0 to 100 inclusive, so a skill with
					// activeChange 30 passes the roll 30 times in 101, and the enemy's power must
					// be strictly greater than the cost. With power 40 and cost 40 the skill is
					// skipped.
					KSkill skill = null;
					IActor enemy = battleLine.getCurrentEnemy();
					for (KSkill skill2 : enemy.getActor().skills) {
						if (MathUtils.random(100) < skill2.activeChange
								&& enemy.getPower() > skill2.cost) {
							skill = skill2;
							break;
						}
					}
					if (skill != null) {
						battleLine.attack(skill, enemy,
								battleLine.getCurrentAlliance());
						// The cost is deducted after the attack is issued, and the enemy power bar
						// is updated to match.
						enemy.powerUp(-skill.cost);
						enemyPower.toWidthPercent(enemy.getPowerPercent());
						// When the debug level is not 0, a normal attack also follows the skill.
						if (Debug.getLevel() != 0) {
							hideEnemyAttackSign();
							battleLine.attack(battleLine
									.getCurrentEnemy(), battleLine
									.getCurrentAlliance(),
									0);
						}
					} else {
						hideEnemyAttackSign();
						// With no skill chosen, the enemy makes a normal attack on the current
						// ally, passing 0 as the value.
						battleLine.attack(battleLine
								.getCurrentEnemy(), battleLine
								.getCurrentAlliance(),
								0);
					}
				}
				Log.w("BattleStage.initPuzzleChessboard", "final combo : " + tilesCount.getCombo());
				// The combo and the counts start from zero in the next round.
				tilesCount.clean();
			}
		});
		// onRemove adds each removed tile's gem to tileValue, onRemoveList adds each removed group
		// to tilesCount, and onRemoveAll applies the stored values and clears them.
		chessboard.setOnTileRemoveListener(new PuzzleControl.OnTileRemoveListener() {
			private TileValue tileValue = new TileValue();

			@Override
			public void onRemoveAll() {
				IActor alliance = battleLine.getCurrentAlliance();
				tileValue.hasAttack();
				// A power gain can make more skills affordable, so the icons are refreshed here.
				if (tileValue.hasPower()) {
					alliance.powerUp(tileValue.getPower());
					myPower.toWidthPercent(battleLine
							.getCurrentAlliance().getPowerPercent());
					checkSkillIcons();
				}
				if (tileValue.hasLife()) {
					alliance.lifeUp(tileValue.getLife());
					myLife.toWidthPercent(battleLine
							.getCurrentAlliance().getLifePercent());
				}
				if (tileValue.hasGold()) {
					alliance.goldUp(tileValue.getGold());
					goldActor.setNumber(alliance.getGold());
				}
				// One attack per counted attack, each passing tileValue.getAttack(); with an
				// attack count of 2 the current enemy is hit twice with the same value.
				for (int i = 0; i < tilesCount.getAttackCount(); i++) {
					battleLine.attack(alliance, battleLine.getCurrentEnemy(),
							tileValue.getAttack());
				}
				// The attack count is reset so a later onRemoveAll in the same round does not
				// repeat these hits; the combo count stays for showCombo.
				tilesCount.setAttackCount(0);
				boolean defense = tilesCount.getDefenseCount() > 0;
				if (defense) {
					// Each defense point sends a particle from the ally portrait to one tile from
					// checkMap's list; when it lands, a hidden tile is shown or else a locked tile
					// is unlocked. With defense 3 and two listed tiles, only two particles fly.
					List<GemActor> unHideTiles = new ArrayList<GemActor>();
					chessboard.checkMap(unHideTiles);
					if (unHideTiles.size() > 0) {
						int count = tilesCount.getDefenseCount();
						count = Math.min(count, unHideTiles.size());
						for (int j = 0; j < count; j++) {
							final GemActor gemActor = unHideTiles.get(j);
							playParticle(defEffectPool, allianceAvatar,
									gemActor,
									new BattleLine.ActionCompleteListener() {
										@Override
										public void onComplete() {
											if (gemActor.isHide()) {
												gemActor.hide(false);
											} else if (gemActor.isLock()) {
												gemActor.lock(false);
											}
										}
									});
						}
					}
					tilesCount.setDefenseCount(0);
				}
				// tileValue is cleared so the next removal pass starts from zero.
				tileValue.clean();
				showCombo(tilesCount.getCombo());
			}

			@Override
			public void onRemoveList(List<Tile> tiles) {
				tilesCount.add(tiles);
				// Groups of four or more tiles grant the extra move checked at round end, vibrate
				// the device and show the attack sign.
				if (tiles.size() > 3) {
					onMoreChange = true;
					VibratorUtil.vibrate();
					showEnemyAttackSign();
				}
				Log.w("BattleStage.initPuzzleChessboard",
						"combo : " + tilesCount.getCombo());
			}

			@Override
			public void onRemove(Tile tile) {
				tileValue.add(tile.getGem());
				Gem gem = tile.getGem();
				// Attack and defense gems get no flying particle here; their effect is applied in
				// onRemoveAll. realPosition is true because tile positions are relative to the
				// board.
				if (gem.isAttack() || gem.isDefense()) {
					return;
				}
				if (gem.isLife()) {
					playParticle(lifeEffectPool, tile.getActor(), myLifeBody,
							true);
				} else if (gem.isPower()) {
					playParticle(powerEffectPool, tile.getActor(),
							myPowerBody, true);
				} else if (gem.isGold()) {
					playParticle(goldEffectPool, tile.getActor(), myGoldBody,
							true);
				}
			}
		});
		// Places the board on the layout marker named "chessbroad".
		scene.setMarker("chessbroad", chessboard);
	}

	private IView allianceAvatar;

	/**
	 * Saves the lists for reset, preloads sprites, replaces any earlier BattleLine and wires its
	 * callbacks to the HUD, board and menus. It then schedules a one-shot action that shows the
	 * first living ally and enemy on the next stage update.
	 */
	private final void initBattleLine(List<KActor> alliances,
			List<KActor> enemies, int enemyIndex) {
		this.alliances = alliances;
		this.enemies = enemies;
		// init fills spriteMap before the map is handed to the new BattleLine.
		init(alliances, enemies);
		if (battleLine != null) {
			scene.removeActor(battleLine);
		}
		isFirst4Connect = RMS
				.getBoolean(FullscreenActivity.context, "isFirst4Connect");
		final Actor enemyAvatar = scene.getView("avatar_enemy");
		battleLine = new BattleLine(scene.getMarkActor("battle_field"),
				alliances, enemies, enemyIndex, spriteMap,
				new IActor.ActorListener() {
					@Override
					public void onEnemySkill(EnemySkill skill) {
						// HIDE and LOCK pick a random tile among those not yet hidden or locked.
						// MathUtils.random(size - 1) is inclusive, so four tiles give an index
						// from 0 to 3. The effect lands after the particle's flight, and nothing
						// happens when no tile is left.
						if (skill.skillType == EnemySkill.SkillType.HIDE) {
							List<GemActor> tiles = chessboard.getUnHideTiles();
							if (tiles.size() > 0) {
								final GemActor actor = tiles.get(MathUtils
										.random(tiles.size() - 1));
								playParticle(defEffectPool, enemyAvatar, actor,
										new BattleLine.ActionCompleteListener() {
											@Override
											public void onComplete() {
												actor.hide(true);
											}
										});
							}
						} else if (skill.skillType == EnemySkill.SkillType.LOCK) {
							List<GemActor> tiles = chessboard.getUnLockTiles();
							if (tiles.size() > 0) {
								final GemActor actor = tiles.get(MathUtils
										.random(tiles.size() - 1));
								playParticle(defEffectPool, enemyAvatar, actor,
										new BattleLine.ActionCompleteListener() {
											@Override
											public void onComplete() {
												actor.lock(true);
											}
										});
							}
						}
					}

					@Override
					public void onPlayDeath(IActor actor) {
						onDamage(actor, 0);
						if (!isAllEnemyDeath()
								&& !battleLine.getCurrentAlliance()
										.isDeath()) {
							playKO();
						} else {
							slowSeed = 0.33f;
						}
					}

					private final void playKO() {
						final ISprite sprite = new ISprite("KO");
						Actor bg = scene.getView("battle_background");
						// Centred horizontally on the background's width and vertically on its
						// middle; the sprite removes itself after one play.
						sprite.setPosition(bg.getWidth() / 2, bg.getY()
								+ bg.getHeight() / 2);
						sprite.playOnce(new ISprite.SpriteListener() {
							@Override
							public void onAnimationFinished(ISprite sprite) {
								getRoot().removeActor(sprite);
							}
						});
						addActor(sprite);
					}

					public void onEffectTimeOut(IActor actor, String group,
							KSkill skill, ISprite sprite) {

					}

					@Override
					public void onDeath(IActor actor) {
						if (actor.equals(battleLine.getCurrentAlliance())) {
							MusicPlayer.playSound(3);
							slowSeed = 1f;
							showfailure();
						} else {
							boolean changed = changeAvatorPosition();
							if (!changed) {
								MusicPlayer.playSound(2);
								slowSeed = 1f;
								showVictory();
							}
						}
					}

					@Override
					public void onDamage(IActor actor, int value) {
						if (actor.equals(battleLine.getCurrentAlliance())) {
							myLife.toWidthPercent(battleLine
									.getCurrentAlliance().getLifePercent());
						} else {
							if (actor.equals(battleLine.getCurrentEnemy())) {
								enemyLife.toWidthPercent(battleLine
										.getCurrentEnemy().getLifePercent());
							}
						}
						checkCurrentStatus();
					}
				});
		battleLine.setStanding(scene.getMark("standing_left").x, scene
				.getMark("standing_right").x);
		// Inserted after the background view so the fighters are drawn over it.
		scene.addActorAfter(scene.getView("battle_background"), battleLine);
		allianceAvatar.setSecondImage(alliances.get(0).icon);
		changeAvatorPosition();
		myLevel.setText("LV : " + alliances.get(0).level);
		// This runs after changeAvatorPosition, so the enemy label shows enemies.get(enemyIndex),
		// in the "LV : " format, even if the first living enemy differs.
		enemyLevel.setText("LV : " + enemies.get(enemyIndex).level);
		final Action action = new Action() {
			@Override
			public boolean act(float delta) {
				showNextAlliance();
				showNextEnemy();
				// Returning true ends the action after one run.
				return true;
			}
		};
		addAction(action);
		if (!GT.isSm) {
			attackSign = new ISprite("additional_0");
		}
	}

	/**
	 * 全部的敌人都死亡了吗？
	 * 
	 * @return
	 */
	private final boolean isAllEnemyDeath() {
		// Returns true for an empty enemy list as well.
		List<IActor> enemies = battleLine.getEnemies();
		for (IActor actor : enemies) {
			if (!actor.isDeath()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 改变敌人的头像
	 */
	private final boolean changeAvatorPosition() {
		// Living enemies fill the slots in list order, and slots beyond their number are hidden.
		// With enemies A (dead), B and C, the slots show B, C and one hidden slot. A null icon
		// leaves the slot's previous image. Returns whether any enemy is alive.
		List<IActor> enemies = battleLine.getEnemies();
		List<IActor> li = new ArrayList<IActor>();
		for (IActor actor : enemies) {
			if (!actor.isDeath()) {
				li.add(actor);
			}
		}
		for (int i = 0; i < avators.size(); i++) {
			IView view = avators.get(i);
			if (i < li.size()) {
				view.setVisible(true);
				IActor actor = li.get(i);
				view.setObject(actor);
				KActor kActor = actor.getActor();
				if (kActor.icon != null) {
					KImage image = KProject.getImage(kActor.icon);
					view.setSecondImage(image);
				}
				if (i == 0) {
					enemyLevel.setText("LV:" + kActor.level);
				}
			} else {
				view.setVisible(false);
			}
		}
		return li.size() > 0;
	}

	/**
	 * 播放粒子到棋盘上的目标
	 * 
	 * @param from
	 *            起点
	 * @param to
	 *            终点
	 */
	private final void playParticle(ParticleEffectPool effectPool, Actor from,
			final Actor to, final BattleLine.ActionCompleteListener completeListener) {
		// Starts at the source actor's bounds and moves over 0.75 s with sine easing so it ends
		// centred on a board tile. The tile's position is relative to the board, hence the board
		// offset: board x 0, tile x 160, tile width 80 and particle width 100 give x = 150. On
		// arrival the listener runs and the particle is removed 0.35 s later.
		final IParticle particle = new IParticle(effectPool.obtain());
		particle.setBounds(from.getX(), from.getY(), from.getWidth(),
				from.getHeight());
		float x = chessboard.getX() + to.getX()
				+ (to.getWidth() - from.getWidth()) / 2,
		y = chessboard.getY() + to.getY()
				+ (to.getHeight() - from.getHeight()) / 2;
		MoveToAction action = new MoveToAction() {
			@Override
			protected void end() {
				completeListener.onComplete();
				addAction(Actions.delay(0.35f, new Action() {
					@Override
					public boolean act(float delta) {
						getRoot().removeActor(particle);
						return true;
					}
				}));
			}
		};
		action.setDuration(0.75f);
		action.setInterpolation(Interpolation.sine);
		action.setPosition(x, y);
		particle.addAction(action);
		particle.play();
		addActor(particle);
	}

	private final void playParticle(ParticleEffectPool effectPool, Actor from,
			Body to, boolean realPosition) {
		// The start is shifted by the board offset when the source is a tile. The particle gets
		// its own body, joined to the target body and pushed by a random force; the initBox2d
		// action removes it once it reaches the target.
		final IParticle p = new IParticle(effectPool.obtain());
		if (realPosition) {
			float ox = chessboard.getX(), oy = chessboard.getY();
			p.setBounds(from.getX() + ox, from.getY() + oy, from.getWidth(),
					from.getHeight());
		} else {
			p.setBounds(from.getX(), from.getY(), from.getWidth(),
					from.getHeight());
		}
		Body body = Box2dUtil.createBody(p);
		p.setBody(body);
		p.setJoint(to);
		Vector2 vector2 = Box2dUtil.randomForce();
		p.addForce(vector2);
		p.play();
		addActor(p);
	}

	/**
	 * 加载技能
	 * 
	 * @param actor
	 *            盟友对象
	 */
	private final void loadSkills(KActor actor) {
		// Skills fill the three buttons in order; extra skills beyond the third get no button and
		// empty buttons are hidden. Each shown skill's sprites are preloaded, and the icons are
		// then set by affordability.
		for (int i = 0; i < skills.size(); i++) {
			IView view = skills.get(i);
			if (i < actor.skills.size()) {
				KSkill skill = actor.skills.get(i);
				view.setObject(skill);
				view.setSecondImage(skill.icon);
				view.setVisible(true);
				initSprite(skill);
			} else {
				skills.get(i).setVisible(false);
			}
		}
		checkSkillIcons();
	}

	/**
	 * A skill shows its normal icon when the current ally's power is at least its cost, including
	 * exactly equal, and its dark icon otherwise.
	 */
	private final void checkSkillIcons() {
		for (int i = 0; i < skills.size(); i++) {
			IView view = skills.get(i);
			if (view.isVisible()) {
				KSkill skill = (KSkill) view.getObject();
				if (battleLine.getCurrentAlliance().getPower() >= skill.cost) {
					view.setSecondImage(skill.icon);
				} else {
					view.setSecondImage(skill.icon_black);
				}
			}
		}
	}

	/**
	 * 显示盟友
	 * 
	 * @param a
	 *            要显示的盟友
	 */
	public final void showAlliance(KActor a) {
		// Only a living ally equal to a becomes visible and loads its bars and skills; all others
		// are hidden.
		List<IActor> as = battleLine.getAlliances();
		for (IActor actor : as) {
			if (!actor.isDeath() && a.equals(actor.getActor())) {
				actor.setVisible(true);
				battleLine.showAlliance(actor, null);
				myLife.toWidthPercent(actor.getLifePercent());
				myPower.toWidthPercent(actor.getPowerPercent());
				loadSkills(actor.getActor());
			} else {
				actor.setVisible(false);
			}
		}
	}

	/**
	 * 显示下一个盟友
	 */
	public final void showNextAlliance() {
		// Picks the first living ally in list order; with none alive nothing changes.
		List<IActor> as = battleLine.getAlliances();
		for (IActor actor : as) {
			if (!actor.isDeath()) {
				battleLine.showAlliance(actor, null);
				myLife.toWidthPercent(actor.getLifePercent());
				myPower.toWidthPercent(actor.getPowerPercent());
				loadSkills(actor.getActor());
				break;
			}
		}
	}

	/**
	 * 显示下一个敌人
	 */
	public final void showNextEnemy() {
		// Picks the first living enemy in list order; with none alive nothing changes.
		List<IActor> es = battleLine.getEnemies();
		for (IActor enemy : es) {
			if (!enemy.isDeath()) {
				battleLine.showEnemy(enemy, null);
				enemyLife.toWidthPercent(enemy.getLifePercent());
				enemyPower.toWidthPercent(enemy.getPowerPercent());
				break;
			}
		}
	}

	/**
	 * Shown only for a combo of 2 or more: a label centred above the board rises by twice its
	 * height in 0.6 s and is removed at the end. The sound is chosen from tilesCount, which equals
	 * combo at the only call. A combo of 4 plays sound 22, and 12 matches no case but passes the >
	 * 9 check, so it plays 27.
	 */
	private final void showCombo(int combo) {
		if (combo > 1) {
			String message = "Combo " + combo;
			Label.LabelStyle style = new Label.LabelStyle(GDXUtil.bigFont, Color.YELLOW);
			final Label label = new Label(message, style);
			label.setPosition((getWidth() - label.getWidth()) / 2,
					chessboard.getY() + chessboard.getHeight());
			final MoveToAction moveToAction = new MoveToAction() {
				@Override
				protected void end() {
					getRoot().removeActor(label);
				}
			};
			moveToAction.setInterpolation(Interpolation.swingOut);
			moveToAction.setDuration(0.6f);
			moveToAction.setPosition(label.getX(),
					label.getY() + label.getHeight() * 2);
			label.addAction(moveToAction);
			addActor(label);
			switch (tilesCount.getCombo()) {
			case 2:
				MusicPlayer.playSound(20);
				break;
			case 3:
				MusicPlayer.playSound(21);
				break;
			case 4:
				MusicPlayer.playSound(22);
				break;
			case 5:
				MusicPlayer.playSound(23);
				break;
			case 6:
				MusicPlayer.playSound(24);
				break;
			case 7:
				MusicPlayer.playSound(25);
				break;
			case 8:
				MusicPlayer.playSound(26);
				break;
			case 9:
				MusicPlayer.playSound(27);
				break;
			}
			if (tilesCount.getCombo() > 9) {
				MusicPlayer.playSound(27);
			}
		}
	}

	/**
	 * Replaces a dead current ally or enemy with the next living one and reports whether either
	 * was dead.
	 */
	private final boolean checkCurrentStatus() {
		boolean isSomeOneDeath = false;
		if (battleLine.getCurrentAlliance().isDeath()) {
			showNextAlliance();
			isSomeOneDeath = true;
		}
		if (battleLine.getCurrentEnemy().isDeath()) {
			showNextEnemy();
			isSomeOneDeath = true;
		}
		return isSomeOneDeath;
	}

	/**
	 * Builds an IActor for each distinct actor name across the lists, so duplicates are handled
	 * once, and preloads their skill sprites. initMap is local and dropped on return.
	 */
	private final void init(List<KActor>... listes) {
		HashMap<String, IActor> initMap = new HashMap<String, IActor>();
		for (List<KActor> actors : listes) {
			for (KActor actor : actors) {
				if (!initMap.containsKey(actor.name)) {
					initMap.put(actor.name, new IActor(actor));
					initSprite(actor);
				}
			}
		}
	}

	/**
	 * Resolves the actor's skill name through KProject and preloads its sprites.
	 */
	private final void initSprite(KActor actor) {
		if (actor.skill != null) {
			KSkill skill = KProject.getSkill(actor.skill);
			initSprite(skill);
		}
	}

	/**
	 * Preloads the play, hit and effect sprites; any of them may be null.
	 */
	private final void initSprite(KSkill skill) {
		if (skill != null) {
			initSprite(skill.play);
			initSprite(skill.hit);
			initSprite(skill.effect);
		}
	}

	private final void initSprite(String spriteName) {
		if (spriteName != null) {
			if (!spriteMap.containsKey(spriteName)) {
				KSprite sprite = KProject.getSprite(spriteName);
				spriteMap.put(spriteName, sprite);
			}
		}
	}

	@Override
	public void act(float delta) {
		if (isPause) {
			if (menuScene != null) {
				menuScene.act(delta);
			}
		} else {
			super.act(delta * slowSeed);
		}
	}

	public final void pause() {
		isPause = true;
	}

	public final void run() {
		isPause = false;
	}

	/**
	 * The back key is always consumed. It toggles the exit menu unless the battle has finished;
	 * other keys are not consumed.
	 */
	@Override
	public boolean onKeyDown(int keyCode) {
		if (keyCode == Keys.BACK) {
			if (!isFinish) {
				if (menuScene == null) {
					showExitMenu();
				} else {
					hideExitMenu();
				}
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean keyDown(int keyCode) {
		return onKeyDown(keyCode);
	}

	/**
	 * 显示Exit菜单
	 */
	private final void showExitMenu() {
		// Pausing after adding the menu means only menuScene keeps animating.
		GameOne.setOne(GameOne.suspended);
		menuScene = initExitMenu();
		addActor(menuScene);
		pause();
	}

	/**
	 * 隐藏Exit菜单
	 */
	private final void hideExitMenu() {
		if (menuScene != null) {
			getRoot().removeActor(menuScene);
			menuScene.release();
			menuScene = null;
			GameOne.setOne(GameOne.restore);
			run();
		}
	}

	/**
	 * 初始化退出菜单
	 * 
	 * @return 退出菜单
	 */
	private final IScene initExitMenu() {
		// Each pop-up scales in from zero to full size in 0.3 s, waits 0.1 s, then sets the
		// GameOne state to onet. Yes saves the battle and goes back; no closes the menu and
		// resumes.
		KScene kScene = KProject.getScene("exit");
		final IScene menu = new IScene(kScene);
		menu.setOrigin(menu.getWidth() / 2, menu.getHeight() / 2);
		menu.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
				Actions.delay(0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						GameOne.setOne(GameOne.onet);
					}
				})));
		menu.setBackgroundColor(SHADOW);
		menu.addClickListener("yes_button", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicPlayer.playSound(0);
				MusicPlayer.playMusic(0);
				// Saves the current ally's life, enemy index, enemy life and displayed gold, in
				// that order.
				SavedatLV.saveBattle(getActorLife(), getEnemyIndex(),
						getEnemyLife(), goldActor.getNumber());
				GameOne.setOne(GameOne.restore);
				GameUtil.back();
				hideExitMenu();
				if (GT.isSm) {
					KProject.clean();
				}
			}
		});
		menu.addClickListener("no_button", new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				MusicPlayer.playSound(0);
				hideExitMenu();
				GameOne.setOne(GameOne.restore);
				run();
			}
		});
		return menu;
	}

	/**
	 * Failure is handled entirely by diaoyong.
	 */
	private final void showfailure() {
		diaoyong();
	}

	/**
	 * The victory menu is shown with the battle paused and marked finished, so the back key is
	 * ignored afterwards.
	 */
	private final void showVictory() {
		isFinish = true;
		GameOne.setOne(GameOne.victory);
		menuScene = initVictoryMenu();
		addActor(menuScene);
		pause();
	}

	/**
	 * Shows the gold won and a total score from CheckData after adding this battle's gold with
	 * zengj. It reports the score to the listener and submits it to the leaderboard. A sign-in
	 * runs once per process, guarded by the static Hero.tanchu flag. Clicking the score, v1 or v2
	 * sends it through onSendScore.
	 */
	private final IScene initVictoryMenu() {
		KScene kScene = KProject.getScene("victory");
		final IScene menu = new IScene(kScene);
		menu.setOrigin(menu.getWidth() / 2, menu.getHeight() / 2);
		menu.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
				Actions.delay(0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						GameOne.setOne(GameOne.onet);
					}
				})));
		menu.setBackgroundColor(SHADOW);
		menu.addClickListener("menu_button", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicPlayer.playSound(0);
				GameOne.setOne(GameOne.restore);
				GameUtil.back();
				if (battleListener != null) {
					battleListener.onVictory(battleLine.getAlliances(),
							battleLine.getEnemies(), goldActor.getNumber());
				}
			}
		});
		// When GT.isSm is false the gold is drawn with the font from fonts/font.fnt; in both cases
		// the number is set on the next lines.
		NumberActor goldNumber = !GT.isSm ? new NumberActor(goldActor.getNumber(),
				new BitmapFont(Gdx.files.internal("fonts/font.fnt"),
						Gdx.files.internal("fonts/font.png"), false)) : new NumberActor();
		menu.add("gold", goldNumber);
		goldNumber.setNumber(goldActor.getNumber());
		CheckData.zengj(goldActor.getNumber());
		int totalScore = CheckData.zong();
		System.out.println("awe=" + totalScore);
		if (!Hero.tanchu) {
			Hero.tanchu = true;
			FullscreenActivity.google.login();
		}
		if (battleListener != null) {
			battleListener.onHighScore(totalScore);
		}
		NumberActor numberActor = new NumberActor(totalScore,
				new BitmapFont(Gdx.files.internal("fonts/font.fnt"),
						Gdx.files.internal("fonts/font.png"), false));
		menu.add("max_score", numberActor);
		ClickListener clickListener = new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				if (battleListener != null) {
					battleListener.onSendScore(totalScore);
				}
			}
		};
		numberActor.addListener(clickListener);
		menu.addClickListener("v1", clickListener);
		menu.addClickListener("v2", clickListener);
		FullscreenActivity.google.submitScore(
				"LEADERBOARD_ID", (long) totalScore);
		return menu;
	}

	/**
	 * The listener may stay null; every call site here checks for null first.
	 */
	public void setBattleListener(BattleListener battleListener) {
		this.battleListener = battleListener;
	}

	/**
	 * onHighScore runs when the victory menu is built, onSendScore on score clicks, and onVictory
	 * and onFailure when the menu button of those menus is pressed.
	 */
	public static interface BattleListener {
		public void onHighScore(int score);

		public void onVictory(List<IActor> alliances, List<IActor> enemies,
				int gold);

		public void onSendScore(int score);

		public void onFailure(List<IActor> alliances, List<IActor> enemies);
	}

	public static interface BattleActionListener {
		public void onRun();

		public void onPause();

		public void onShowFailure();

		public void onShowSucceed();
	}

	/**
	 * Marks the battle finished and counts the failure in GameOne.kklPlay. Once open is set by a
	 * revive, only the plain failure menu is shown; before that the video offer may appear.
	 */
	public final void diaoyong() {
		isFinish = true;
		GameOne.kklPlay++;
		if (open) {
			menuScene = initFailureMenu();
		} else {
			menuScene = initFailurevideo();
		}
		addActor(menuScene);
		pause();
	}

	private final IScene initFailurevideo() {
		IScene menu = null;

		// The offer appears only when a video can play and more than three failures have been
		// counted; for example after counts 1, 2, 3, 4 it shows on the fourth and resets the
		// counter to 0. Otherwise the plain failure menu is built.
		if (SDK.canPlayVideo() && GameOne.kklPlay > 3) {
			GameOne.kklPlay = 0;
			KScene kScene = KProject.getScene("videogame");

			menu = new IScene(kScene);
			menu.setOrigin(menu.getWidth() / 2, menu.getHeight() / 2);
			menu.addAction(Actions.sequence(Actions.scaleTo(0, 0),
					Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
					Actions.delay(0.1f), Actions.run(new Runnable() {
						@Override
						public void run() {

						}
					})));
			menu.setBackgroundColor(SHADOW);
			menu.addClickListener("free", new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					MusicPlayer.playSound(0);
					SDK.playVideo(GameOne.instance);
					SDK.setRewardListener(new RewardListener() {

						@Override
						public void reward(Context arg0) {
							// A reward can revive only once: open blocks repeats and makes
							// diaoyong skip the offer later. The revive adds 1000000 life, plays
							// the stand animation, updates the bar, closes the menu and resumes.
							if (!open) {
								open = true;
								battleLine.getCurrentAlliance().lifeUp(1000000);
								battleLine.playStand();
								myLife.toWidthPercent(battleLine
										.getCurrentAlliance().getLifePercent());

								isFinish = false;
								hideExitMenu();
								BattleStage.this.run();
							}
						}
					});

				}
			});
			menu.addClickListener("freeguan", new ClickListener() {

				@Override
				public void clicked(InputEvent event, float x, float y) {

					MusicPlayer.playSound(0);
					GameUtil.back();
				}
			});
		} else {
			GameOne.setOne(GameOne.failure);
			menu = initFailureMenu();
		}
		return menu;
	}

	/**
	 * Set only by the video reward callback.
	 */
	boolean open;

	/**
	 * 初始化挑战失败菜单
	 * 
	 * @return 挑战失败菜单
	 */
	private final IScene initFailureMenu() {
		// The menu button goes back and reports the failure with the final ally and enemy lists.
		KScene kScene = KProject.getScene("failed");
		final IScene menu = new IScene(kScene);
		menu.setOrigin(menu.getWidth() / 2, menu.getHeight() / 2);
		menu.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
				Actions.delay(0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						GameOne.setOne(GameOne.onet);
					}
				})));
		menu.setBackgroundColor(SHADOW);
		menu.addClickListener("menu_button", new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				MusicPlayer.playSound(0);
				GameOne.setOne(GameOne.restore);
				GameUtil.back();
				if (battleListener != null) {
					battleListener.onFailure(battleLine.getAlliances(),
							battleLine.getEnemies());
				}
			}
		});

		return menu;
	}

	/**
	 * Like the exit menu, the sign is a menuScene over a paused battle; nothing is shown when
	 * GT.isSm is set.
	 */
	private final void showFirst4ConnnectSign() {
		if (!GT.isSm) {
			pause();
			GameOne.setOne(GameOne.suspended);
			menuScene = initFirst4ConnnectSign();
			addActor(menuScene);
		}
	}

	/**
	 * Uses the same g5 scene and additional_5 sprite at 237, 440 as the last tutorial page; a
	 * click closes it through hideExitMenu, which clears menuScene and resumes.
	 */
	private final IScene initFirst4ConnnectSign() {
		KScene kScene = KProject.getScene("g5");
		final IScene scene = new IScene(kScene);
		scene.setOrigin(scene.getWidth() / 2, scene.getHeight() / 2);
		scene.addAction(Actions.sequence(Actions.scaleTo(0, 0),
				Actions.scaleTo(1, 1, 0.3f, Interpolation.swingOut),
				Actions.delay(0.1f), Actions.run(new Runnable() {
					@Override
					public void run() {
						GameOne.setOne(GameOne.onet);
					}
				})));
		scene.setBackgroundColor(SHADOW);
		ISprite sprite = new ISprite("additional_5");
		sprite.setPosition(237, 440);
		scene.addActor(sprite);
		sprite.play();
		scene.addListener(new ClickListener() {
			public void clicked(InputEvent event, float x, float y) {
				scene.release();
				MusicPlayer.playSound(0);
				hideExitMenu();
				run();
			}
		});
		return scene;
	}

	/**
	 * Added only when the sign is not already on the stage, at 250, 700; it plays once and then
	 * removes itself.
	 */
	private final void showEnemyAttackSign() {
		if (!GT.isSm) {
			if (attackSign.getParent() == null) {
				attackSign.setPosition(250, 700);
				addActor(attackSign);
				attackSign.play();
				attackSign.playOnce(new ISprite.SpriteListener() {
					@Override
					public void onAnimationFinished(ISprite sprite) {
						attackSign.remove();
					}
				});
			}
		}
	}

	private final void hideEnemyAttackSign() {

	}
}
