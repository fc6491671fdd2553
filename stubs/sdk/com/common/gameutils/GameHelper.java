/* Stand-in for the Google Play games sample's sign-in helper: nobody is signed in at start; a sign-in the user asks for succeeds and is reported to the listener. */
package com.common.gameutils;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn;

	public GameHelper(Activity activity, int clients) {
	}

	public void setup(GameHelperListener l) {
		listener = l;
	}

	public void onStart(Activity activity) {
	}

	public void onStop() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public boolean isConnecting() {
		return false;
	}

	/**
	 * Succeeds at once, with no sign-in screen or connection.
	 */
	public void beginUserInitiatedSignIn() {
		signedIn = true;
		if (listener != null)
			listener.onSignInSucceeded();
	}

	public GoogleApiClient getApiClient() {
		return client;
	}
}
