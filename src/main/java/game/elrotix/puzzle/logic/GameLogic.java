/*
 * Declares an empty class with no fields or methods.
 */
package game.elrotix.puzzle.logic;

public class GameLogic {
}
