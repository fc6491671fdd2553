/*
 * Wraps a GameHelper for one Activity to sign in to Google Play Games, submit scores, unlock
 * achievements, open the leaderboard and achievement screens, and share text with the app's Play
 * Store link. The activity must forward onStart, onStop and onActivityResult here so the helper
 * sees lifecycle events and sign-in results. When the player is not signed in and no connection is
 * under way, the screen methods start sign-in instead.
 */
package com.google.googleservice;

import android.app.Activity;
import android.content.Intent;

import com.common.gameutils.GameHelper;
import com.common.gameutils.GameHelperListener;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.PlusShare;

public class GoogleBoard implements GameHelperListener {

	Activity activity;

	/**
	 * Request codes for the leaderboard and achievement screens; their results come back through
	 * onActivityResult.
	 */
	final static int LE_REQUEST = 9001111;
	final static int AC_REQUEST = 9002222;
	private GameHelper gameHelper;

	public GoogleBoard(Activity activity) {
		this.activity = activity;

		// If setup throws, gameHelper can be left null; the three lifecycle methods check for
		// that.
		try {
			gameHelper = new GameHelper(activity, 1);
			gameHelper.setup(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public static boolean isGoogleServices(Activity activity) {

		// Zero is the success code of isGooglePlayServicesAvailable.
		int checkGooglePlayServices = GooglePlayServicesUtil.isGooglePlayServicesAvailable(activity);

		if (checkGooglePlayServices == 0)
			return true;
		return false;
	}

	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {

	}

	public void Share_Google(String txt) {

		String link = "https://play.google.com/store/apps/details?id=" + activity.getPackageName();
		// A signed-in player gets the Google+ share dialog, and anyone else gets the system
		// chooser. The link follows txt with no separator between them.
		if (getSignedIn() == true) {
			Intent shareIntent = new PlusShare.Builder(activity).setType("text/plain").setText(txt + link).getIntent();
			activity.startActivityForResult(shareIntent, 0);
		} else {
			Intent i = new Intent(android.content.Intent.ACTION_SEND);

			i.setType("text/plain");
			i.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share");
			i.putExtra(android.content.Intent.EXTRA_TEXT, txt + link);
			activity.startActivity(Intent.createChooser(i, "Share"));
		}

	}

	public void onStart() {
		if (gameHelper != null)
			gameHelper.onStart(activity);
	}

	public void onStop() {
		if (gameHelper != null)
			gameHelper.onStop();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (gameHelper != null)
			gameHelper.onActivityResult(requestCode, resultCode, data);
	}

	public boolean getSignedIn() {
		return gameHelper.isSignedIn();
	}

	public void login() {
		try {
			// Sign-in is posted to the UI thread, so login can be called from any thread.
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					gameHelper.beginUserInitiatedSignIn();
				}
			});

		} catch (final Exception ex) {
		}
	}

	public void submitScore(String key, int score) {
		try {
			// Failures are only printed, so a score may be lost without any error reaching the
			// caller.
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), key, score);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void submitScore(String key, Long score) {
		try {
			Games.Leaderboards.submitScore(gameHelper.getApiClient(), key, score);

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	public void unlockAchievement(String key) {
		Games.Achievements.unlock(gameHelper.getApiClient(), key);

	}

	public void getLeaderboard(String key, boolean active) {

		if (gameHelper.isSignedIn()) {
			// When active is true, the list of all leaderboards opens and key is ignored;
			// otherwise only the leaderboard named by key opens.
			if (active)
				activity.startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(gameHelper.getApiClient()),
						LE_REQUEST);
			else
				activity.startActivityForResult(
						Games.Leaderboards.getLeaderboardIntent(gameHelper.getApiClient(), key), LE_REQUEST);
		} else if (!gameHelper.isConnecting()) {
			login();
		}

	}

	public void getAchievements() {
		if (gameHelper.isSignedIn()) {
			activity.startActivityForResult(Games.Achievements.getAchievementsIntent(gameHelper.getApiClient()),
					AC_REQUEST);
		} else if (!gameHelper.isConnecting()) {
			login();
		}

	}
}
