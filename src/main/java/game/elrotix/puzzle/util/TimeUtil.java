/*
 * Holds one static, publicly writable time value that any code can read or change; the class
 * itself never updates it.
 */
package game.elrotix.puzzle.util;

public class TimeUtil {
	public static double time;
}
