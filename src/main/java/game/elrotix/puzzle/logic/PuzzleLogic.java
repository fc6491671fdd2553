/*
 * Holds one shared map: init prepares the tile templates, builds the map with the given size and
 * cell pixels, then fills every cell randomly.
 */
package game.elrotix.puzzle.logic;

public class PuzzleLogic {
	private static PuzzleMap puzzleMap;
	private static PuzzleControl puzzleControl;

	public static final void init(int columns, int rows, int gridWidth,
			int gridHeight) {
		PuzzleControl.prepare();
		puzzleMap = new PuzzleMap(columns, rows, gridWidth, gridHeight);
		PuzzleControl.fill(puzzleMap);
	}

	public final static PuzzleMap getPuzzleMap() {
		return puzzleMap;
	}

	public final static PuzzleControl getPuzzleControl() {
		return puzzleControl;
	}

}
