/*
 * Writes a message to the Android debug log under the given tag.
 */
package app.ads;

import android.util.Log;

public class Log2 {
	public static void print(String message, String tag) {
		Log.d(tag, message);
	}
}
