/* Stand-in for the InMobi SDK's interstitial callbacks. */
package com.inmobi.monetization;

import java.util.Map;

/**
 * Stub interstitials never call onLeaveApplication or onInterstitialInteraction.
 */
public interface IMInterstitialListener {
	void onShowInterstitialScreen(IMInterstitial interstitial);

	void onLeaveApplication(IMInterstitial interstitial);

	void onInterstitialLoaded(IMInterstitial interstitial);

	void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> extras);

	void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode code);

	void onDismissInterstitialScreen(IMInterstitial interstitial);
}
