/* Stand-in for the InMobi SDK's banner callbacks. */
package com.inmobi.monetization;

import java.util.Map;

/**
 * Stub banners call only the request-result callbacks.
 */
public interface IMBannerListener {
	void onShowBannerScreen(IMBanner banner);

	void onLeaveApplication(IMBanner banner);

	void onDismissBannerScreen(IMBanner banner);

	void onBannerRequestSucceeded(IMBanner banner);

	void onBannerRequestFailed(IMBanner banner, IMErrorCode code);

	void onBannerInteraction(IMBanner banner, Map<String, String> extras);
}
