/* Stand-in for the Google Play games sample's sign-in callbacks. */
package com.common.gameutils;

public interface GameHelperListener {
	void onSignInFailed();

	void onSignInSucceeded();
}
