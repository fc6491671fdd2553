package app.ads;

/** Ad callbacks; the error may be null (InterstitialAd passes none). */
public interface AdListener {
	void onReceiveAd(AdUnit ad);

	/**
	 * The error may be null, so check it before reading message or code.
	 */
	void onFailedToReceiveAd(AdUnit ad, AdError error);

	void onDismissScreen(AdUnit ad);
}
