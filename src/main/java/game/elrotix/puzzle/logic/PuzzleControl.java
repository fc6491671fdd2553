/*
 * Finds and changes runs of equal-ID tiles on a PuzzleMap through static state. prepare builds the
 * template tiles that randomTile copies, so it must run before fill or fix. find reports complete
 * runs, tips reports near-runs as hints, and the clean variants empty cells and notify an
 * OnTileRemoveListener. dropDown compacts each column toward row 0 and fix fills the gaps left
 * behind, with the move and create listeners receiving the affected tiles in one batch.
 * Coordinates are column x and row y, and "down" means decreasing y.
 */
package game.elrotix.puzzle.logic;

import android.graphics.Point;

import game.elrotix.puzzle.models.Gem;
import game.elrotix.puzzle.models.Tile;
import game.elrotix.puzzle.widgets.TileActor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public class PuzzleControl {

	/**
	 * Template tiles, one slot per entry of Gem.class.getClasses(); null until prepare runs.
	 */
	public static Tile[] tiles;
	private static Random random = new Random();

	/**
	 * Shortest horizontal or vertical run that find accepts; diagonal runs there must be longer
	 * than this.
	 */
	public static final int MIN_LENGTH = 3;

	public static void prepare() {
		// getClasses returns the public member classes and interfaces of Gem, including inherited
		// ones; each is instantiated through its no-argument constructor.
		Class<?>[] gemsClasses = Gem.class.getClasses();
		tiles = new Tile[gemsClasses.length];
		for (int i = 0; i < tiles.length; i++) {
			tiles[i] = new Tile();
			try {
				tiles[i].setGem((Gem) gemsClasses[i].newInstance());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Requires prepare to have run; with no templates, nextInt(0) throws IllegalArgumentException.
	 */
	private static Tile randomTile() {
		return tiles[random.nextInt(tiles.length)].getCopy();
	}

	/**
	 * Movable position over a map cell with two separate bookmarks, save/restore and
	 * saveReset/reset, so a caller can probe a neighbour and return to either stored cell. Up is y
	 * plus one and down is y minus one.
	 */
	private static final class Pack {
		private PuzzleMap map;
		private int x, y;
		private int saveX, saveY;
		private int resetX, resetY;

		public final void set(int x, int y) {
			this.x = x;
			this.y = y;
		}

		public final void save() {
			saveX = x;
			saveY = y;
		}

		public final void saveReset() {
			resetX = x;
			resetY = y;
		}

		public final void restore() {
			x = saveX;
			y = saveY;
		}

		public final void reset() {
			x = resetX;
			y = resetY;
		}

		/**
		 * Copies only the position; map and both bookmarks keep their own values.
		 */
		public final void set(Pack p) {
			this.x = p.x;
			this.y = p.y;
		}

		public final void moveUp() {
			y = y + 1;
		}

		public final void moveDown() {
			y = y - 1;
		}

		public final void moveLeft() {
			x = x - 1;
		}

		public final void moveRight() {
			x = x + 1;
		}

		public final void moveLeftDown() {
			moveLeft();
			moveDown();
		}

		public final void moveRightDown() {
			moveRight();
			moveDown();
		}

		public final void moveRightUp() {
			moveRight();
			moveUp();
		}

	}

	/**
	 * Scans rows from the top (rows - 1) downward and each row left to right, measuring from every
	 * tile the run of equal IDs to the right, downward and along both downward diagonals. Each
	 * accepted run becomes one list, so a tile where a horizontal and a vertical run cross appears
	 * in two lists.
	 */
	public static List<List<Tile>> find(PuzzleMap map) {
		// Per direction, these hold the tiles already inside a reported run; skipping them stops
		// the tail of a run being reported again as a shorter run. Example: A A A A in a row gives
		// one list of four, not also one of three.
		HashMap<Tile, Tile> rightMap = new HashMap<>();
		HashMap<Tile, Tile> downMap = new HashMap<>();
		HashMap<Tile, Tile> leftBottomMap = new HashMap<>();
		HashMap<Tile, Tile> rightBottomMap = new HashMap<>();
		List<List<Tile>> lists = new ArrayList<>();
		for (int y = map.rows - 1; y >= 0; y--) {
			// A horizontal run stays inside one row, so its record is dropped for each new row,
			// while the vertical and diagonal records carry across rows.
			rightMap.clear();
			for (int x = 0; x < map.columns; x++) {
				Tile tile = map.get(x, y);
				if (tile != null) {
					if (!rightMap.containsKey(tile)) {
						// find right
						int right = checkRight(map, tile, x, y);
						if (right >= MIN_LENGTH) {
							List<Tile> temp = new ArrayList<>();
							for (int i = 0; i < right; i++) {
								Tile t = map.get(x + i, y, false);
								temp.add(t);
								rightMap.put(t, t);
							}
							lists.add(temp);
						}
					}
					if (!downMap.containsKey(tile)) {
						// find down
						int down = checkDown(map, tile, x, y);
						if (down >= MIN_LENGTH) {
							List<Tile> temp = new ArrayList<>();
							for (int i = 0; i < down; i++) {
								Tile t = map.get(x, y - i, false);
								temp.add(t);
								downMap.put(t, t);
							}
							lists.add(temp);
						}
					}
					if (!rightBottomMap.containsKey(tile)) {
						// find right down
						int rightDown = checkRightBottom(map, tile, x, y);
						// Strictly greater, so a diagonal needs four equal tiles while rows and
						// columns need three.
						if (rightDown > MIN_LENGTH) {
							List<Tile> temp = new ArrayList<>();
							for (int i = 0; i < rightDown; i++) {
								Tile t = map.get(x + i, y - i, false);
								temp.add(t);
								rightBottomMap.put(t, t);
							}
							lists.add(temp);
						}
					}
					if (!leftBottomMap.containsKey(tile)) {
						// find left down
						int leftDown = checkLeftBottom(map, tile, x, y);
						if (leftDown > MIN_LENGTH) {
							List<Tile> temp = new ArrayList<>();
							for (int i = 0; i < leftDown; i++) {
								Tile t = map.get(x - i, y - i, false);
								temp.add(t);
								leftBottomMap.put(t, t);
							}
							lists.add(temp);
						}
					}
					if (x >= map.columns) {
						x = 0;
						y--;
					}
				}
			}

		}
		return lists;
	}

	// Collects candidate groups of equal tiles around each tile, used as hints.
	public static List<List<Tile>> tips(PuzzleMap map) {
		// For each tile it looks for a same-ID neighbour (base), then a third same-ID tile
		// (cursor) either straight in line or one step beside the cell that would finish the line;
		// each hit becomes a list from create, which goRight or goDown then extends along the
		// line.
		Pack base = new Pack();
		base.map = map;
		Pack cursor = new Pack();
		cursor.map = map;
		List<List<Tile>> lists = new ArrayList<>();
		for (int y = map.rows - 1; y >= 0; y--) {
			for (int x = 0; x < map.columns; x++) {
				Tile tile = map.get(x, y);
				if (tile == null) {
					continue;
				}

				base.set(x, y);
				base.saveReset();

				// Each probe block starts here; base.reset returns to the scanned cell that
				// saveReset stored.
				base.reset();
				// Horizontal pair: with equal tiles at (x, y) and (x + 1, y), the third is sought
				// at (x + 2, y) itself, above it, at (x + 3, y) or below it.
				if (checkRight(base, tile)) {
					base.moveRight();
					cursor.set(base);

					cursor.moveRight();
					cursor.saveReset();
					// This case also reports a line already complete at (x + 2, y).
					if (isID(cursor, tile)) {
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}
					// cursor.reset returns to the cell saveReset stored above. save and restore let
					// create record the moved cell while goRight continues from the unmoved one.
					cursor.reset();
					if (checkUp(cursor, tile)) {
						cursor.save();
						cursor.moveUp();
						List<Tile> temp = create(map, lists, x, y, base,
								cursor);
						cursor.restore();
						goRight(map, temp, cursor, tile);
					}

					cursor.reset();
					if (checkRight(cursor, tile)) {
						cursor.moveRight();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}

					cursor.reset();
					if (checkDown(cursor, tile)) {
						cursor.save();
						cursor.moveDown();
						List<Tile> temp = create(map, lists, x, y, base,
								cursor);
						cursor.restore();
						goRight(map, temp, cursor, tile);
					}
				}

				base.reset();
				// Vertical pair: with equal tiles at (x, y) and (x, y - 1), the third is sought at
				// (x, y - 2), to its left, at (x, y - 3) or to its right.
				if (checkDown(base, tile)) {
					base.moveDown();
					cursor.set(base);
					cursor.moveDown();
					cursor.saveReset();
					if (isID(cursor, tile)) {
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goDown(map, temp, cursor, tile);
					}

					cursor.reset();
					if (checkLeft(cursor, tile)) {
						cursor.save();
						cursor.moveLeft();
						List<Tile> temp = create(map, lists, x, y, base,
								cursor);
						cursor.restore();
						goDown(map, temp, cursor, tile);
					}
					cursor.reset();
					if (checkDown(cursor, tile)) {
						cursor.moveDown();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goDown(map, temp, cursor, tile);
					}
					cursor.reset();
					if (checkRight(cursor, tile)) {
						cursor.save();
						cursor.moveRight();
						List<Tile> temp = create(map, lists, x, y, base,
								cursor);
						cursor.restore();
						goDown(map, temp, cursor, tile);
					}
				}

				base.reset();
				// Neighbour at (x - 1, y - 1): the third tile is sought at (x - 1, y - 2), (x, y -
				// 2) or (x + 1, y - 1).
				if (checkLeftDown(base, tile)) {
					base.moveLeftDown();
					cursor.set(base);

					cursor.moveDown();
					cursor.saveReset();
					if (isID(cursor, tile)) {
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goDown(map, temp, cursor, tile);
					}
					cursor.reset();
					if (checkRight(cursor, tile)) {
						cursor.moveRight();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goDown(map, temp, cursor, tile);
					}

					cursor.set(base);
					cursor.moveRight();
					if (checkRight(cursor, tile)) {
						cursor.moveRight();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}
				}

				base.reset();
				// Neighbour at (x + 1, y + 1): the third tile is sought at (x + 2, y + 1).
				if (checkRightUp(base, tile)) {
					base.moveRightUp();
					cursor.set(base);
					if (checkRight(cursor, tile)) {
						cursor.moveRight();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}
				}

				base.reset();
				// Neighbour at (x + 1, y - 1): the third tile is sought at (x + 2, y - 1), (x + 2,
				// y), (x + 1, y - 2) or (x, y - 2).
				if (checkRightDown(base, tile)) {
					base.moveRightDown();
					cursor.set(base);
					cursor.moveRight();
					cursor.saveReset();
					if (isID(cursor, tile)) {
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}

					cursor.reset();
					if (checkUp(cursor, tile)) {
						cursor.moveUp();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}

					cursor.set(base);
					cursor.moveDown();
					cursor.saveReset();
					if (isID(cursor, tile)) {
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}

					cursor.reset();
					if (checkLeft(cursor, tile)) {
						cursor.moveLeft();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goDown(map, temp, cursor, tile);
					}
				}
				base.reset();

				// Gap pattern: a same-ID tile two cells away at (x + 2, y) plus a third at (x + 3,
				// y), whatever holds (x + 1, y).
				base.moveRight();
				if (checkRight(base, tile)) {
					base.moveRight();
					cursor.set(base);

					if (checkRight(cursor, tile)) {
						cursor.moveRight();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goRight(map, temp, cursor, tile);
					}
				}
				base.reset();

				// The same gap pattern downward, with tiles at (x, y - 2) and (x, y - 3).
				base.moveDown();
				if (checkDown(base, tile)) {
					base.moveDown();
					cursor.set(base);

					if (checkDown(cursor, tile)) {
						cursor.moveDown();
						List<Tile> temp = create(map, lists, x, y, base, cursor);
						goDown(map, temp, cursor, tile);
					}
				}
			}
		}

		return lists;
	}

	/**
	 * Appends whatever the checked map.get returns at the pack's cell, which is null outside the
	 * map; callers pass only cells they have already matched.
	 */
	private static final List<Tile> add(PuzzleMap map, List<Tile> lists, Pack pack) {
		lists.add(map.get(pack.x, pack.y));
		return lists;
	}

	private static final List<Tile> add(PuzzleMap map, List<Tile> lists, int x, int y) {
		lists.add(map.get(x, y));
		return lists;
	}

	/**
	 * Builds a hint list of the scanned tile, base and cursor in that order, registers it in lists
	 * and returns it so the caller can extend it.
	 */
	private static final List<Tile> create(PuzzleMap map, List<List<Tile>> lists,
			int x, int y, Pack base, Pack cursor) {
		List<Tile> list = new ArrayList<>();
		add(map, list, x, y);
		add(map, list, base);
		add(map, list, cursor);
		lists.add(list);
		return list;
	}

	protected static final void goLeft(PuzzleMap map, List<Tile> lists, Pack pack,
			Tile tile) {
		while (checkLeft(pack, tile)) {
			pack.moveLeft();
			add(map, lists, pack);
		}
	}

	/**
	 * Walks the pack rightward, appending each following same-ID tile, and stops at the first
	 * empty, different or off-map cell, leaving the pack on the last match.
	 */
	private static final void goRight(PuzzleMap map, List<Tile> lists, Pack pack,
			Tile tile) {
		while (checkRight(pack, tile)) {
			pack.moveRight();
			add(map, lists, pack);
		}
	}

	/**
	 * Same walk as goRight, toward decreasing y.
	 */
	private static final void goDown(PuzzleMap map, List<Tile> lists, Pack pack,
			Tile tile) {
		while (checkDown(pack, tile)) {
			pack.moveDown();
			add(map, lists, pack);
		}
	}

	protected static final void goUp(PuzzleMap map, List<Tile> lists, Pack pack,
			Tile tile) {
		while (checkUp(pack, tile)) {
			pack.moveUp();
			add(map, lists, pack);
		}
	}

	/**
	 * Removal callbacks: onRemove for each cleared tile, onRemoveList for each processed list,
	 * onRemoveAll once a whole clear has finished.
	 */
	public static interface OnTileRemoveListener {
		void onRemove(Tile tile);

		void onRemoveList(List<Tile> list);

		void onRemoveAll();
	}

	/**
	 * Clears each non-null tile in lists at once, found through its stored mapX and mapY, and
	 * calls onRemove for it; neither onRemoveList nor onRemoveAll fires.
	 */
	public static void cleanI(final PuzzleMap map, List<List<Tile>> lists,
			final OnTileRemoveListener onTileRemoveListener) {

		if (lists != null) {
			for (List<Tile> list : lists) {
				for (Tile tile : list) {
					if (tile != null) {
						map.set(tile.mapX, tile.mapY, null);
						onTileRemoveListener.onRemove(tile);
					}
				}
			}
		} 
	}

	/**
	 * Empties every cell column by column with onRemove for each tile, then fires onRemoveAll
	 * once, even for a map that was already empty.
	 */
	public static void clean(final PuzzleMap map,
			final OnTileRemoveListener onTileRemoveListener) {
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				Tile tile = map.get(x, y, false);
				if (tile != null) {
					map.set(x, y, null);
					onTileRemoveListener.onRemove(tile);
				}
			}
		}
		onTileRemoveListener.onRemoveAll();
	}

	/**
	 * Starts a removal animation for each tile and clears its cell only when that animation
	 * reports it is over. hashMap holds the actors still playing, and the callback that empties it
	 * fires onRemoveAll. onRemoveList runs for each list right after its animations start, before
	 * they finish. With null lists nothing fires, and if no tile is non-null onRemoveAll never
	 * fires.
	 */
	public static void clean(final PuzzleMap map, List<List<Tile>> lists,
			final OnTileRemoveListener onTileRemoveListener) {
		final HashMap<TileActor, TileActor> hashMap = new HashMap<>();
		if (lists != null) {
			for (List<Tile> list : lists) {
				for (final Tile tile : list) {
					if (tile != null) {
						TileActor actor = tile.getActor();
						hashMap.put(actor, actor);
						actor.playRemove(new TileActor.OnPlayRemoveListener() {
							@Override
							public void onPlayOver(TileActor actor) {
								hashMap.remove(actor);
								// The cell is found from the tile's map location when the callback
								// runs, not when the animation started.
								map.set(tile.mapX, tile.mapY, null);
								onTileRemoveListener.onRemove(tile);
								if (hashMap.size() == 0) {
									onTileRemoveListener.onRemoveAll();
								}
							}
						});
					}
				}
				onTileRemoveListener.onRemoveList(list);
			}
		}

	}

	public static interface OnTileMoveListener {
		void onMove(List<Tile> newPositions);
	}

	/**
	 * Extends the move listener so fill and fix can report each new tile and then one batch move.
	 */
	public static interface OnTileCreateListener extends OnTileMoveListener {
		void onCreate(Tile tile);
	}

	public static final void fill(PuzzleMap map) {
		fill(map, null);
	}

	/**
	 * Overwrites every cell, column by column, with a random tile sized to one grid cell. With a
	 * listener, each tile goes to onCreate and all of them to onMove in one call; without one,
	 * each tile calls resetPosition instead.
	 */
	public static final void fill(PuzzleMap map, OnTileCreateListener listener) {
		List<Tile> tiles = new ArrayList<Tile>();
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				Tile tile = randomTile();
				tile.setSize(map.gridWidth, map.gridHeight);
				map.set(x, y, tile);

				if (listener != null) {
					listener.onCreate(tile);
					tiles.add(tile);
				} else {
					tile.resetPosition();
				}
			}
		}
		if (listener != null) {
			listener.onMove(tiles);
		}
	}

	/**
	 * Refills only empty cells, scanning from row 0 upward; each new tile is drawn at its column's
	 * x and at the map's full pixel height before onMove receives them all. listener is used
	 * without a null check. Example: with 8 rows of 64 pixels, new tiles start at y 512.
	 */
	public static void fix(PuzzleMap map, OnTileCreateListener listener) {
		List<Tile> list = new ArrayList<Tile>();
		for (int y = 0; y < map.rows; y++) {
			for (int x = 0; x < map.columns; x++) {
				if (map.get(x, y) == null) {
					Tile tile = randomTile();
					tile.setSize(map.gridWidth, map.gridHeight);
					tile.setPosition(map.gridWidth * x, map.getHeight());
					map.set(x, y, tile);
					listener.onCreate(tile);
					list.add(tile);
				}
			}
		}

		listener.onMove(list);
	}

	/**
	 * Passes every present tile, column by column, to onMove in one call.
	 */
	public static void flushLocation(final PuzzleMap map,
			final OnTileMoveListener listener) {
		List<Tile> list = new ArrayList<Tile>();
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				if (map.get(x, y, false) != null) {
					list.add(map.get(x, y));
				}
			}
		}
		listener.onMove(list);
	}

	/**
	 * Walks each column from row 0 upward and compacts it at its first empty cell; later empty
	 * cells above find no tiles left over them, so each moved tile is added once.
	 */
	public static void dropDown(final PuzzleMap map,
			final OnTileMoveListener listener) {

		List<Tile> tiles = new ArrayList<>();
		for (int x = 0; x < map.columns; x++) {
			for (int y = 0; y < map.rows; y++) {
				if (map.get(x, y, false) == null) {
					dropDown(map, x, y, tiles, listener);
				}
			}
		}
		if (listener != null) {
			listener.onMove(tiles);
		}
	}

	private static void dropDown(PuzzleMap map, int x, int y, List<Tile> tiles,
			OnTileMoveListener listener) {
		// Example: with tiles at rows 0, 3 and 5 and y = 1, the tiles from rows 3 and 5 go to rows
		// 1 and 2; each target cell is free because the lowest tile moves first.
		List<Tile> list = findUpTile(map, x, y);
		for (int i = 0; i < list.size(); i++) {
			Tile tile = list.get(i);
			map.moveTo(tile, x, y + i);

			// Without a listener no onMove follows, so resetPosition runs here instead.
			if (listener == null) {
				tile.resetPosition();
			}
		}
		tiles.addAll(list);
	}

	/**
	 * Collects the non-null tiles above row y in column x, lowest first.
	 */
	private final static List<Tile> findUpTile(PuzzleMap map, int x, int y) {
		List<Tile> temp = new ArrayList<Tile>();
		for (int i = y + 1; i < map.rows; i++) {
			if (map.get(x, i) != null) {
				temp.add(map.get(x, i));
			}
		}
		return temp;
	}

	/**
	 * Swaps the cells of two tiles; both points are read before either set, because set rewrites
	 * each tile's map location.
	 */
	public final static void change(PuzzleMap map, Tile t1, Tile t2) {
		Point p1 = t1.getMapPoint();
		Point p2 = t2.getMapPoint();
		map.set(p2, t1);
		map.set(p1, t2);
	}

	/**
	 * Swaps whatever the two cells hold, null included; get(Point) does no bounds check, so both
	 * points must lie inside the map.
	 */
	public final static void change(PuzzleMap map, Point p1, Point p2) {
		if (p1 == null || p2 == null) {
			return;
		}
		Tile t1 = map.get(p1);
		Tile t2 = map.get(p2);
		map.set(p2, t1);
		map.set(p1, t2);
	}

	/**
	 * Length of the equal-ID run that starts at (x, y) and goes right, counting the start tile.
	 * Example: IDs A A A B from x = 0 give 3.
	 */
	private static int checkRight(PuzzleMap map, Tile tile, int x, int y) {
		int length = 1;
		for (int i = x + 1; i < map.columns; i++) {
			Tile other = map.get(i, y);
			if (other == null || other.ID != tile.ID) {
				break;
			}
			length++;
		}
		return length;
	}

	/**
	 * Down-right run length. columnsRight counts this column too and y counts the rows below;
	 * unless both are at least 3 it returns 1. Cells past the edge read as null through the
	 * checked get and end the run. Example: 8 columns, x = 6, y = 5 gives min 2, so 1.
	 */
	private static int checkRightBottom(PuzzleMap map, Tile tile, int x, int y) {
		int length = 1;
		int columnsRight = map.columns - x;
		int min = Math.min(columnsRight, y);
		if (min >= 3) {
			for (int i = 1; i < min + 2; i++) {
				Tile other = map.get(x + i, y - i);
				if (other == null || other.ID != tile.ID) {
					break;
				}
				length++;
			}
			return length;
		} else {
			return length;
		}
	}

	/**
	 * Same as checkRightBottom toward decreasing x, run only when x and y are both at least 3.
	 */
	private static int checkLeftBottom(PuzzleMap map, Tile tile, int x, int y) {
		int length = 1;
		int min = Math.min(x, y);
		if (min >= 3) {
			for (int i = 1; i < min + 2; i++) {
				Tile other = map.get(x - i, y - i);
				if (other == null || other.ID != tile.ID) {
					break;
				}
				length++;
			}
		}
		return length;

	}

	/**
	 * Downward counterpart of the int checkRight, ending at row 0.
	 */
	private static int checkDown(PuzzleMap map, Tile tile, int x, int y) {
		int length = 1;
		for (int i = y - 1; i >= 0; i--) {
			Tile other = map.get(x, i);
			if (other == null || other.ID != tile.ID) {
				break;
			}
			length++;
		}
		return length;
	}

	/**
	 * Each Pack probe tests one neighbour of the pack's cell; cells outside the map read as null
	 * through the checked get, so the probe returns false.
	 */
	private static boolean checkLeft(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x - 1, pack.y);
		return isSameTile(tile, checker);
	}

	private static boolean checkRight(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x + 1, pack.y);
		return isSameTile(tile, checker);
	}

	private static boolean checkUp(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x, pack.y + 1);
		return isSameTile(tile, checker);
	}

	private static boolean checkDown(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x, pack.y - 1);
		return isSameTile(tile, checker);
	}

	private static boolean checkLeftDown(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x - 1, pack.y - 1);
		return isSameTile(tile, checker);
	}

	private static boolean checkRightUp(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x + 1, pack.y + 1);
		return isSameTile(tile, checker);
	}

	private static boolean checkRightDown(Pack pack, Tile tile) {
		Tile checker = pack.map.get(pack.x + 1, pack.y - 1);
		return isSameTile(tile, checker);
	}

	/**
	 * False when either tile is null; otherwise the two ID fields are compared.
	 */
	private final static boolean isSameTile(Tile tile, Tile check) {
		if (tile == null || check == null) {
			return false;
		}
		return check.ID == tile.ID;
	}

	private final static boolean inColumns(PuzzleMap map, int x) {
		return x >= 0 && x < map.columns;
	}

	private final static boolean inRows(PuzzleMap map, int y) {
		return y >= 0 && y < map.rows;
	}

	public final static boolean inMap(PuzzleMap map, int x, int y) {
		return inColumns(map, x) && inRows(map, y);
	}

	/**
	 * True only if the pack's cell lies inside the map and holds a tile with the same ID as tile.
	 */
	private static boolean isID(Pack pack, Tile tile) {
		if (!inColumns(pack.map, pack.x)
				|| !inRows(pack.map, pack.y)) {
			return false;
		}
		// An empty cell inside the map matches nothing.
		return isSameTile(tile, pack.map.get(pack.x, pack.y));
	}
}
