package game.puzzle.model;

/**
 * Screen orientation; KScreen swaps width and height between the two values.
 */
public enum KOrientation {
	/** 垂直 */
	VERTICAL,
	/** 水平 */
	HORIZONTAL;
}
