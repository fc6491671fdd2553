/*
 * Stage that initialises the puzzle logic, builds a chessboard from its map and centres it, with x
 * = (stage width - board width) / 2 and likewise for y.
 */
package game.elrotix.puzzle.stages;

import com.elrotix.gdx.util.KStage;

import game.elrotix.puzzle.logic.PuzzleLogic;
import game.elrotix.puzzle.widgets.PuzzleChessboard;

public class PuzzleStage extends KStage {
	public PuzzleStage() {
		PuzzleLogic.init(6, 5, 80, 80);

		PuzzleChessboard chessboard = new PuzzleChessboard(PuzzleLogic.getPuzzleMap());
		chessboard.setPosition((getWidth() - chessboard.getWidth()) / 2, (getHeight() - chessboard.getHeight()) / 2);
		addActor(chessboard);
	}
}
