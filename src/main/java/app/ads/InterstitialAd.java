/*
 * Wraps an InMobi interstitial behind the AdUnit calls: the constructor makes sure the SDK is
 * initialised and creates the interstitial, loadAd requests it, and show displays it only once the
 * SDK reports it ready. setAdListener forwards load, failure and dismiss events; after destroy
 * clears the field, every method does nothing and isLoaded returns false.
 */
package app.ads;

import android.app.Activity;

import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;

import java.util.Map;

/** 插页广告对象。 */
public class InterstitialAd implements AdUnit {

	/** inmobi 插页对象 */
	private IMInterstitial interstitial = null;

	/**
	 * 构造函数，会 初始化 Inmobi的 插页广告
	 */
	public InterstitialAd(Activity activity) {
		// Has no effect if BannerAd already initialised the SDK, in which case the banner id was
		// the one used.
		BannerAd.initSdk(activity, AdIds.interstitialId);
		interstitial = new IMInterstitial(activity, AdIds.interstitialId);
	}

	/**
	 * 功能：加载插页广告
	 */
	public void loadAd() {
		if (interstitial != null)
			interstitial.loadInterstitial();
	}

	/**
	 * 功能：销毁插页对象
	 */
	public void destroy(Activity activity) {
		interstitial = null;
	}

	@Override
	public void setAdListener(final AdListener listener) {
		if (interstitial != null && listener != null) {
			interstitial.setIMInterstitialListener(new IMInterstitialListener() {
				@Override
				public void onShowInterstitialScreen(IMInterstitial interstitial) {
				}

				@Override
				public void onLeaveApplication(IMInterstitial interstitial) {
				}

				@Override
				public void onInterstitialLoaded(IMInterstitial interstitial) {
					listener.onReceiveAd(InterstitialAd.this);
					Log2.print("Inmobi receiveAd", "GameAd");
				}

				@Override
				public void onInterstitialInteraction(IMInterstitial interstitial, Map<String, String> extras) {
				}

				@Override
				public void onInterstitialFailed(IMInterstitial interstitial, IMErrorCode code) {
					// Unlike BannerAd, failures pass a null AdError, so listeners must accept
					// null.
					listener.onFailedToReceiveAd(InterstitialAd.this, null);
					try {
						Log2.print("Inmobi receive failed error=" + code.toString(), "GameAd");
					} catch (Exception e) {
					}
				}

				@Override
				public void onDismissInterstitialScreen(IMInterstitial interstitial) {
					listener.onDismissScreen(InterstitialAd.this);
					Log2.print("Inmobi close", "GameAd");
				}
			});
		}
	}

	@Override
	public boolean isLoaded() {
		// Readiness comes from the SDK state rather than from callbacks, so it holds even when no
		// listener is set.
		return interstitial != null && interstitial.getState() == IMInterstitial.State.READY;
	}

	public void show() {
		if (interstitial != null && isLoaded()) {
			Log2.print("Inmobi Show!", "GameAd");
			interstitial.show();
		}
	}
}
