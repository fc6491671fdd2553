/* Stand-in for the InMobi SDK's interstitial: a plain ad service; a load with a non-empty property id makes an empty ad READY, an empty id is refused; show() reports the ad shown, then dismissed. Results are posted to the main looper. */
package com.inmobi.monetization;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class IMInterstitial {
	public enum State {
		INIT, READY
	}

	private final String id;
	private IMInterstitialListener listener;
	private State state = State.INIT;

	public IMInterstitial(Activity activity, String propertyId) {
		id = propertyId;
	}

	public void setIMInterstitialListener(IMInterstitialListener l) {
		listener = l;
	}

	public State getState() {
		return state;
	}

	public void loadInterstitial() {
		post(new Runnable() {
			@Override
			public void run() {
				if (id == null || id.isEmpty()) {
					if (listener != null)
						listener.onInterstitialFailed(IMInterstitial.this, IMErrorCode.INVALID_REQUEST);
					return;
				}
				state = State.READY;
				if (listener != null)
					listener.onInterstitialLoaded(IMInterstitial.this);
			}
		});
	}

	public void show() {
		state = State.INIT;
		if (listener == null)
			return;
		listener.onShowInterstitialScreen(this);
		post(new Runnable() {
			@Override
			public void run() {
				listener.onDismissInterstitialScreen(IMInterstitial.this);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
