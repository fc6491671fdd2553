/* Stand-in for the InMobi SDK's banner view: a plain ad service; a load with a non-empty property id succeeds with an empty ad, an empty id is refused. Results are posted to the main looper. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class IMBanner extends View {
	private final String id;
	private IMBannerListener listener;

	public IMBanner(Activity activity, String propertyId, int adSize) {
		super(activity);
		id = propertyId;
	}

	/**
	 * The body is empty, whereas the real banner reloads at this interval.
	 */
	public void setRefreshInterval(int seconds) {
	}

	public void setIMBannerListener(IMBannerListener l) {
		listener = l;
	}

	public void loadBanner() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener == null)
					return;
				if (id == null || id.isEmpty())
					listener.onBannerRequestFailed(IMBanner.this, IMErrorCode.INVALID_REQUEST);
				else
					listener.onBannerRequestSucceeded(IMBanner.this);
			}
		});
	}
}
