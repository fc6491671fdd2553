/* Stand-in for the publisher SDK's game-state hook: state 5 (BACK on the title) finishes the activity, other states are only logged. */
package com.gameone.sdk;

import android.app.Activity;
import android.util.Log;

public class GameOne {
	public static final int suspended = 0, restore = 1, onet = 2, victory = 3, failure = 4;
	public static int kklPlay;
	public static Activity instance;

	public static void setOne(int state) {
		if (state == 5 && instance != null) {
			final Activity a = instance;
			a.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					a.finish();
				}
			});
		} else {
			Log.d("GameOne", "state " + state);
		}
	}
}
