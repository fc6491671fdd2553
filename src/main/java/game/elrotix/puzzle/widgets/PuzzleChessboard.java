/*
 * Builds a scene2d group that holds one TileActor per cell of a PuzzleMap and runs a
 * swap-and-match round on it. Touch listeners pick two neighbouring tiles by tap or by drag and
 * call moveTile, which swaps them in the map and animates both. After the animation, auto runs
 * find; while matches exist, clean, drop and fix run in turn, each queued as a delayed Action,
 * until fix schedules auto again. The shared autoLock flag stays set for the whole cascade, so
 * input is ignored until auto finds no match and fires onRoundUp. Construction clears matches at
 * once, without animation.
 */
package game.elrotix.puzzle.widgets;

import android.graphics.Point;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.obmetra.game.util.Debug;

import game.elrotix.puzzle.logic.PuzzleControl;
import game.elrotix.puzzle.logic.PuzzleMap;
import game.elrotix.puzzle.models.Tile;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼图游戏
 * 
 */
public class PuzzleChessboard extends Group {

	private static final boolean isDeBug = false;

	private PuzzleMap map;

	/**
	 * Match groups from the last find. clean and cleanUp remove exactly these and then empty the
	 * list, and find first unmarks the tiles of the previous groups.
	 */
	private List<List<Tile>> connects = new ArrayList<List<Tile>>();

	private OnTileCreator onTileCreator;
	/**
	 * Tile picked by the first tap. A second tap on a neighbour swaps with it, and a tap on the
	 * tile itself clears the selection.
	 */
	private TileActor selectedTileActor;
	/**
	 * Base step in seconds. Moves take three steps (0.3 s), and the waits between clean, drop and
	 * fix take one step.
	 */
	private float delay = 0.1f;

	private PuzzleControl.OnTileRemoveListener onTileRemoveListener;
	private OnRoundListener onRoundListener;

	private boolean autoLock;
	private boolean tipLock;
	/**
	 * tipTiles keeps the hint groups so the next tips call can unmark them. They are marked only
	 * while tipLock is set.
	 */
	private List<List<Tile>> tipTiles = new ArrayList<List<Tile>>();

	public PuzzleChessboard(final PuzzleMap map) {
		this(map, null);
	}

	public PuzzleChessboard(final PuzzleMap map, OnTileCreator onTileCreator) {
		setOnTileCreator(onTileCreator);
		init(map);
	}

	public final void setOnTileRemoveListener(
			PuzzleControl.OnTileRemoveListener onTileRemoveListener) {
		this.onTileRemoveListener = onTileRemoveListener;
	}

	private interface OnCleanListener {
		void onCleanUp();
	}

	private final void init(final PuzzleMap map) {
		this.map = map;
		setSize(map.getWidth(), map.getHeight());
		Tile[][] tiles = map.getTiles();
		for (int x = 0; x < this.map.columns; x++) {
			for (int y = 0; y < this.map.rows; y++) {
				addTile(tiles[x][y]);
			}
		}
		cleanUp();
	}

	public void setOnTileCreator(OnTileCreator onTileCreator) {
		this.onTileCreator = onTileCreator;
	}

	public void setOnRoundListener(OnRoundListener onRoundListener) {
		this.onRoundListener = onRoundListener;
	}

	private final void addTile(Tile tile) {
		// Caps the children at one actor per cell, e.g. 64 for an 8 x 8 map. Removed actors must
		// leave the group before their replacements arrive, otherwise the new tile gets no actor
		// and only a stack trace is printed.
		if (getChildren().size < map.rows * map.columns) {
			TileActor actor;
			if (onTileCreator != null) {
				actor = onTileCreator.onCreate(tile);
			} else {
				actor = new TileActor(tile);
			}
			actor.setPosition(tile.getX(), tile.getY());
			addActor(actor);
			actor.addListener(new InputListener() {

				// Set when a press is accepted and cleared after one swap or on release, so a
				// single drag moves a tile at most once.
				private boolean legal;

				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Only the first pointer is handled, and all input is ignored while autoLock
					// is set, that is, from a swap until a clear cascade has run.
					if (autoLock || pointer != 0) {
						return false;
					}
					// A press that deselects or completes a swap is not claimed, so no drag events
					// follow it.
					if (checkSelected(event, x, y)) {
						return false;
					}
					legal = true;
					return true;
				}

				@Override
				public void touchDragged(InputEvent event, float x, float y,
						int pointer) {
					if (!legal || autoLock || pointer != 0) {
						return;
					}
					// x and y are local to the actor, so leaving its bounds names the neighbour.
					// Horizontal exits are tested first, e.g. x = -5 with y past the height still
					// picks the left cell.
					Point start = actor.getTile().getMapPoint();
					Point point = new Point(start);
					if (x < 0) {
						point.offset(-1, 0);
					} else if (x > actor.getWidth()) {
						point.offset(1, 0);
					} else if (y < 0) {
						point.offset(0, -1);
					} else if (y > actor.getHeight()) {
						point.offset(0, 1);
					}
					// While the finger stays inside the tile, or the neighbour is off the map,
					// nothing happens and legal stays set for further dragging.
					if (!map.has(point) || point.equals(start)) {
						return;
					}
					legal = false;
					moveTile(actor.getTile(), map.get(point));
				}

				private boolean checkSelected(InputEvent event, float x, float y) {
					if (actor.equals(selectedTileActor)) {
						selectedTileActor.setSelected(false);
						selectedTileActor = null;
						return true;
					}
					if (selectedTileActor != null) {
						selectedTileActor.setSelected(false);
						// Offset from the tapped tile to the selected one; e.g. ox = 1, oy = 0 is
						// a side neighbour.
						int ox = selectedTileActor.getTile().getMapX()
								- actor.getTile().getMapX();
						int oy = selectedTileActor.getTile().getMapY()
								- actor.getTile().getMapY();
						if (Debug.ALLOWED_X_MOVE) {
							if (Math.abs(ox) <= 1 && Math.abs(oy) <= 1) {
								moveTile(selectedTileActor.getTile(),
										actor.getTile());
								legal = false;
								return true;
							}
						} else {
							// Without diagonal moves the pair must differ by one in exactly one
							// axis. |ox| = |oy| rejects both a diagonal (1,1) and the same cell
							// (0,0).
							if (Math.abs(ox) > 1 || Math.abs(oy) > 1
									|| Math.abs(ox) == Math.abs(oy)) {
							} else {
								moveTile(selectedTileActor.getTile(),
										actor.getTile());
								legal = false;
								return true;
							}
						}
					}
					// Either the tile is not a neighbour or nothing was selected, so this tile
					// becomes the selection and the press is claimed so a drag may follow.
					selectedTileActor = actor;
					selectedTileActor.setSelected(true);
					return false;
				}

				@Override
				public void touchUp(InputEvent event, float x, float y,
						int pointer, int button) {
					legal = false;
				}
			});
		} else {
			try {
				throw new Exception("out of map");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 滑动 Tile
	 * 
	 * @param tile
	 */
	private final void move(Tile tile) {
		if (tile != null) {
			// Animates the actor to the tile's logical position over three delay steps with an
			// overshooting swing. The map is already updated; only the actor lags behind.
			MoveToAction moveTo = Actions.moveTo(tile.getLogicX(),
					tile.getLogicY(), delay * 3, Interpolation.swingOut);
			tile.getActor().addAction(moveTo);
		}
	}

	private final void move(Tile... tiles) {
		if (tiles != null) {
			for (Tile tile : tiles) {
				move(tile);
			}
		}
		// Runs auto once the swap animation has had time to finish.
		delayAuto();
	}

	/**
	 * The flag chooses whether auto is scheduled after the moves. drop passes false because fix
	 * follows, and fix passes true.
	 */
	private final void move(List<Tile> tiles, boolean delay) {
		for (Tile tile : tiles) {
			move(tile);
		}
		if (delay) {
			delayAuto();
		}
	}

	private final void delayAuto() {
		addAction(Actions.delay(delay * 3, new Action() {
			@Override
			public boolean act(float delta) {
				PuzzleChessboard.this.auto();
				return true;
			}
		}));
	}

	// ESM-开始--------------------------处理-----------------------------------

	/** 交换Tile,检查是否有效,选中Tile置空 */
	private final void moveTile(Tile startTile, Tile endTile) {
		// Locked gems cannot be swapped; the attempt only cancels the selection.
		if (startTile.getGemActor().isLock()
				|| endTile.getGemActor().isLock()) {
			if (selectedTileActor != null) {
				selectedTileActor.setSelected(false);
				selectedTileActor = null;
			}
		} else {
			// Input waits until auto has checked this swap.
			autoLock = true;
			// The map is swapped first so that move reads the new logical positions. The selection
			// is cleared later by auto.
			PuzzleControl.change(map, startTile, endTile);
			// 向对方招手
			move(startTile, endTile);
		}
	}

	/**
	 * 消除 操作 : find
	 */
	private final void cleanUp() {
		// Used only at construction. Matches are removed, tiles dropped and gaps refilled
		// synchronously, with fix snapping moved tiles by resetPosition, repeating until the
		// starting board has no match.
		while (find()) {
			if (connects.size() > 0) {
				PuzzleControl.cleanI(map, connects,
						new PuzzleControl.OnTileRemoveListener() {

							@Override
							public void onRemoveAll() {
							}

							@Override
							public void onRemoveList(List<Tile> removeTiles) {
							}

							@Override
							public void onRemove(Tile tile) {
								removeActor(tile.getActor());
							}

						});
				connects.clear();
				PuzzleControl.dropDown(map, null);
				PuzzleControl.fix(map, new PuzzleControl.OnTileCreateListener() {

					@Override
					public void onMove(List<Tile> moveTiles) {
						for (Tile tile : moveTiles) {
							tile.resetPosition();
						}
					}

					@Override
					public void onCreate(Tile tile) {
						addTile(tile);
					}
				});
			}
		}
	}

	/** 清除选中项标记 */
	private final void cleanSelected() {
		if (selectedTileActor != null) {
			selectedTileActor.setSelected(false);
			selectedTileActor = null;
		}
	}

	/** 消除 */
	private final void clean() {
		clean(new OnCleanListener() {

			@Override
			public void onCleanUp() {
				// 延迟 delay 秒
				addAction(Actions.delay(delay, new Action() {
					@Override
					public boolean act(float delta) {
						PuzzleChessboard.this.drop();
						return true;
					}
				}));
			}

		});
	}

	/** 自动处理 */
	public final void auto() {
		// 取消选定
		cleanSelected();
		// 是否需要消除
		if (find()) {
			// Keeps input locked through the chain clean, drop, fix, auto, which repeats while new
			// matches appear.
			autoLock = true;
			clean();
		} else {
			// No match is left, also after a swap that formed none, so input is released and the
			// round is reported.
			autoLock = false;
			if (onRoundListener != null) {
				onRoundListener.onRoundUp();
			}
		}
	}

	// ESM-结束--------------------------处理-----------------------------------

	/** 查找可消除的块 */
	public boolean find() {
		boolean isOk = false;
		// Clears the marks of the previous groups before the list is replaced.
		for (List<Tile> list : connects) {
			for (Tile tile : list) {
				tile.getActor().setSigned(false);
				tile.getActor().setSelected(false);
			}
		}
		connects = PuzzleControl.find(map);
		printChessboard(connects);
		for (List<Tile> list : connects) {
			for (Tile tile : list) {
				tile.getActor().setSelected(false);
			}
		}
		if (connects.size() > 0) {
			isOk = true;
		}
		return isOk;
	}

	public void find(Point point) {
		if (point != null && point.x >= 0 && point.y >= 0
				&& point.x < map.columns) {
			int y = point.y;
			int rows = map.rows;
		}
	}

	/** 更新提示 */
	public final boolean tips() {
		// Returns false when PuzzleControl.tips finds nothing, i.e. there is no hint to show on
		// this board.
		boolean isOk = true;
		for (List<Tile> list : tipTiles) {
			for (Tile tile : list) {
				tile.getActor().setSigned(false);
			}
		}
		tipTiles = PuzzleControl.tips(map);
		if (tipLock) {
			for (List<Tile> list : tipTiles) {
				for (Tile tile : list) {
					tile.getActor().setSigned(true);
				}
			}
		}
		if (tipTiles.size() <= 0) {
			isOk = false;
		}
		return isOk;
	}

	/**
	 * 消除自动处理显示延迟
	 * 
	 * */
	public final boolean clean(final OnCleanListener onCleanUp) {
		boolean isOk = false;
		// Removal events are passed on to the external listener. onRemoveAll first queues the drop
		// through onCleanUp.
		if (connects.size() > 0) {
			PuzzleControl.clean(map, connects, new PuzzleControl.OnTileRemoveListener() {

				@Override
				public void onRemoveAll() {
					onCleanUp.onCleanUp();
					if (onTileRemoveListener != null) {
						onTileRemoveListener.onRemoveAll();
					}
				}

				@Override
				public void onRemoveList(List<Tile> removeTiles) {
					if (onTileRemoveListener != null) {
						onTileRemoveListener.onRemoveList(removeTiles);
					}
				}

				@Override
				public void onRemove(Tile tile) {
					removeActor(tile.getActor());
					if (onTileRemoveListener != null) {
						onTileRemoveListener.onRemove(tile);
					}
				}

			});
			connects.clear();
			isOk = true;
			printChessboard();
		} else {
			// With nothing to remove the drop is still queued, so the chain goes on.
			onCleanUp.onCleanUp();
		}
		return isOk;
	}

	/**
	 * 地图下落
	 * 
	 * **/
	public void drop() {
		PuzzleControl.dropDown(map, new PuzzleControl.OnTileMoveListener() {

			@Override
			public void onMove(List<Tile> moveTiles) {
				// Falling tiles animate without scheduling auto. fix is queued one delay step
				// later, and it schedules auto.
				move(moveTiles, false);
				// 延迟 delay 秒
				addAction(Actions.delay(delay, new Action() {
					@Override
					public boolean act(float delta) {
						PuzzleChessboard.this.fix();
						return true;
					}
				}));
			}

		});
		printChessboard();
	}

	/** 表格填充 */
	public void fix() {
		PuzzleControl.fix(map, new PuzzleControl.OnTileCreateListener() {

			@Override
			public void onCreate(Tile tile) {
				addTile(tile);
			}

			@Override
			public void onMove(List<Tile> moveTiles) {
				// New or shifted tiles animate in, and then auto checks for chain matches.
				move(moveTiles, true);
			}

		});
		printChessboard();
	}

	private final void printChessboard(List<List<Tile>> connects) {
	}

	private final void printChessboard() {
	}

	public void reset() {
		// Removes every tile actor, then refills the whole map once removal completes.
		PuzzleControl.clean(map, new PuzzleControl.OnTileRemoveListener() {

			@Override
			public void onRemoveAll() {
				PuzzleControl.fill(map, new PuzzleControl.OnTileCreateListener() {

					@Override
					public void onMove(List<Tile> moveTiles) {
						move(moveTiles, true);
					}

					@Override
					public void onCreate(Tile tile) {
						addTile(tile);
						// New actors start one board height above their cell, e.g. mapY 2 with
						// 80-pixel tiles on a 640-pixel board starts at y = 800, so move lets them
						// fall into place.
						tile.getActor().setPosition(
								tile.getMapX() * tile.width,
								tile.getMapY() * tile.height
										+ PuzzleChessboard.this.getHeight());
					}

				});
			}

			@Override
			public void onRemoveList(List<Tile> removeTiles) {
			}

			@Override
			public void onRemove(Tile tile) {
				removeActor(tile.getActor());
			}

		});
	}

	/**
	 * 查看地图中是否有不可消除的块
	 * 
	 * @param actors
	 */
	public final void checkMap(List<GemActor> actors) {
		// Appends hidden or locked gems to the caller's list without clearing it. Empty cells and
		// tiles without an actor are skipped.
		GemActor gemActor;
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				Tile tile = map.get(x, y, false);
				if (tile == null || tile.getActor() == null) {
					continue;
				}
				gemActor = tile.getGemActor();
				if (gemActor.isHide() || gemActor.isLock()) {
					actors.add(gemActor);
				}
			}
		}
	}

	/** 获取未隐藏且未锁定的块列表 */
	public final List<GemActor> getUnHideTiles() {
		// Collects gems that are neither hidden nor locked, skipping empty cells and tiles without
		// an actor.
		List<GemActor> tiles = new ArrayList<GemActor>();
		GemActor gemActor;
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				Tile tile = map.get(x, y, false);
				if (tile == null || tile.getActor() == null) {
					continue;
				}
				gemActor = tile.getGemActor();
				if (gemActor.isHide() || gemActor.isLock()) {
					continue;
				}
				tiles.add(gemActor);
			}
		}
		return tiles;
	}

	/** 获取可用的块列表 */
	public final List<GemActor> getUnLockTiles() {
		// Skips empty cells, tiles without an actor, and gems that are hidden or locked.
		List<GemActor> tiles = new ArrayList<GemActor>();
		GemActor gemActor;
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				Tile tile = map.get(x, y, false);
				if (tile == null || tile.getActor() == null) {
					continue;
				}
				gemActor = tile.getGemActor();
				if (gemActor.isHide() || gemActor.isLock()) {
					continue;
				}
				tiles.add(gemActor);
			}
		}
		return tiles;
	}

	/**
	 * Called by auto when a cascade ends with no match left.
	 */
	public static interface OnRoundListener {
		public void onRoundUp();
	}

	/**
	 * Lets the owner supply a TileActor subclass for each tile; without it a plain TileActor is
	 * built.
	 */
	public static interface OnTileCreator {
		TileActor onCreate(Tile tile);
	}
}
