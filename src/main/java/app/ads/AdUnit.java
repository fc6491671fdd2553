package app.ads;

import android.app.Activity;

/** An ad that BannerAd and InterstitialAd share. */
public interface AdUnit {
	void loadAd();

	void destroy(Activity activity);

	void setAdListener(AdListener listener);

	/**
	 * The tests expect true after a received ad and false after a failure.
	 */
	boolean isLoaded();
}
