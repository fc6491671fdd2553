/* Stand-in for Google Play games' leaderboards and achievements: each board is an Intent that says what it shows (and, for one leaderboard, its id), scores and unlocks are only logged. */
package com.google.android.gms.games;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public class Games {
	public static class Leaderboards {
		/**
		 * Unlike Play Games, no score ever reaches the server here.
		 */
		public static void submitScore(GoogleApiClient client, String id, long score) {
			Log.d("Games", "score " + id + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent("games.SHOW_ALL_LEADERBOARDS");
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String id) {
			return new Intent("games.SHOW_LEADERBOARD", Uri.parse("leaderboard:" + id));
		}
	}

	public static class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			Log.d("Games", "unlock " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("games.SHOW_ACHIEVEMENTS");
		}
	}
}
