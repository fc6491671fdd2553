/*
 * Stores tiles in an array indexed [column][row] plus cell pixel size, and through set keeps each
 * placed tile's stored map location matching its cell. get(x, y) and has check bounds, while
 * get(Point), set and moveTo index the array directly.
 */
package game.elrotix.puzzle.logic;

import android.graphics.Point;

import game.elrotix.puzzle.models.Tile;

public class PuzzleMap {

	private Tile[][] tiles;

	public int rows, columns;
	public int gridWidth, gridHeight;

	public PuzzleMap(int columns, int rows, int gridWidth, int gridHeight) {
		this.rows = rows;
		this.columns = columns;
		this.gridWidth = gridWidth;
		this.gridHeight = gridHeight;

		tiles = new Tile[columns][rows];
	}

	public final Tile[][] getTiles() {
		return tiles;
	}

	public final void moveTo(Tile tile, int x, int y) {
		if (tile == null) {
			return;
		}
		// The old cell is found through the tile's own mapX and mapY, so those must match its
		// cell; clearing first keeps a move to the same cell valid.
		tiles[tile.mapX][tile.mapY] = null;
		set(x, y, tile);
	}

	public final void set(Point point, Tile tile) {
		if (tile != null) {
			tile.setMapLocation(point.x, point.y);
		}
		tiles[point.x][point.y] = tile;
	}

	public final void set(int x, int y, Tile tile) {
		if (tile != null) {
			tile.setMapLocation(x, y);
		}
		tiles[x][y] = tile;
	}

	public final Tile get(Point point) {
		return tiles[point.x][point.y];
	}

	/**
	 * With check false, out-of-range coordinates throw ArrayIndexOutOfBoundsException.
	 */
	public final Tile get(int x, int y, boolean check) {
		if (!check) {
			return tiles[x][y];
		} else {
			if (check && has(x, y)) {
				return tiles[x][y];
			} else {
				return null;
			}
		}
	}

	public final Tile get(int x, int y) {
		return get(x, y, true);
	}

	public final boolean has(Point point) {
		return has(point.x, point.y);
	}

	public final boolean has(int x, int y) {
		return x >= 0 && x < columns && y >= 0 && y < rows;
	}

	public int getWidth() {
		return columns * gridWidth;
	}

	public int getHeight() {
		return rows * gridHeight;
	}
}
