package app.ads;

/** The ad property ids; set them before the ads are built. */
public class AdIds {
	/**
	 * Read by BannerAd; the tests expect an empty id to fail loading.
	 */
	public static String bannerId;
	public static String interstitialId;
}
