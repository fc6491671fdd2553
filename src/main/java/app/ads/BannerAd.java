/*
 * Wraps an InMobi banner in a RelativeLayout so it can sit in a view tree, sizing the slot from
 * the screen width divided by density. The constructor builds and attaches the banner, loadAd
 * starts a request, and the listener installed by setAdListener is the only code that sets the
 * flag isLoaded reports and that forwards results to the caller's AdListener.
 */
package app.ads;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.gameone.one.ads.AdSize;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMBanner;
import com.inmobi.monetization.IMBannerListener;
import com.inmobi.monetization.IMErrorCode;

import java.util.Map;

/** Inmobi 的 横幅 广告 */
public class BannerAd extends RelativeLayout implements AdUnit {
	/**
	 * Cleared by loadAd and set true only inside the callbacks from setAdListener, so without a
	 * listener isLoaded stays false.
	 */
	private boolean loaded = false;
	/** Inmobi 横幅 广告 对象 */
	private IMBanner banner;
	/**
	 * Shared with InterstitialAd through initSdk, so InMobi is initialised once per process with
	 * the id of whichever ad type calls first.
	 */
	private static boolean initialized = false;
	
	public static void initSdk(Activity activity, String id){
		if (!initialized){
			initialized = true;
			InMobi.initialize(activity, id);
		}
	}

	public BannerAd(Activity activity) {
		super(activity);
		
		int adType = 15; // 广告类型，默认是320x50比例
		FrameLayout.LayoutParams adParams = null;
		
		// For example a width of 1080 at density 3 gives 360, which picks the 320x50 branch and
		// layout params of 960x150 (320*3+0.5 truncates to 960).
		int pixels = (int) (AdSize.getScreenWidth() / AdSize.getDensity());

		if (pixels >= 320 && pixels < 468) { // "IMBanner.INMOBI_AD_UNIT_320X50"
			adType = 15; // 默认就是该值，因此其值也可以不用设置
			adParams = new FrameLayout.LayoutParams((int) (320 * AdSize.getDensity() + 0.5f),
					(int) (50 * AdSize.getDensity() + 0.5f));

		} else if (pixels >= 468 && pixels < 728) { // "IMBanner.INMOBI_AD_UNIT_468X60"
			adType = 12; // IMBanner.INMOBI_AD_UNIT_468X60;
			adParams = new FrameLayout.LayoutParams((int) (468 * AdSize.getDensity() + 0.5f),
					(int) (60 * AdSize.getDensity() + 0.5f));

		} else if (pixels >= 728) {// "IMBanner.INMOBI_AD_UNIT_728X90"
			adType = 11; // IMBanner.INMOBI_AD_UNIT_728X90
			adParams = new FrameLayout.LayoutParams((int) (728 * AdSize.getDensity() + 0.5f),
					(int) (90 * AdSize.getDensity() + 0.5f));

		} else { // 上述情况均不匹配的时候，就使用默认的大小了
			// Widths below 320 fall here and keep type 15 with a 320x50 slot.
			adParams = new FrameLayout.LayoutParams((int) (320 * AdSize.getDensity() + 0.5f),
					(int) (50 * AdSize.getDensity() + 0.5f));
		}		
		//初始化Inmobi广告
		initSdk(activity, AdIds.bannerId); // 初始化Inmobi广告
		banner = new IMBanner(activity, AdIds.bannerId, adType);
		// 自动刷新的时间将被设定为30秒
		banner.setRefreshInterval(30);
		banner.setLayoutParams(adParams);
		addView(banner);
	}
	
    /**
     * 功能 开始加载广告
     */
	public void loadAd() {
		Log2.print("Inmobi loadAd", "Banner");
		loaded = false;
		banner.loadBanner();
	}

	/**
	 * Only detaches the banner view; the banner field stays set, so loadAd and setAdListener still
	 * reach it afterwards.
	 */
	public void destroy(Activity activity) {
		removeAllViews();
	}
	
	public void setAdListener(final AdListener listener) {
		// A null listener leaves any earlier listener in place.
		if (banner != null && listener != null) {
			banner.setIMBannerListener(new IMBannerListener() {
				@Override
				public void onShowBannerScreen(IMBanner banner) {
				}

				@Override
				public void onLeaveApplication(IMBanner banner) {
				}

				@Override
				public void onDismissBannerScreen(IMBanner banner) {
					Log2.print("Inmobi close!", "Banner");
					listener.onDismissScreen(BannerAd.this);
				}

				@Override
				public void onBannerRequestSucceeded(IMBanner banner) {
					loaded = true;
					Log2.print("Inmobi adRequest Success!", "Banner");
					listener.onReceiveAd(BannerAd.this);
				}

				@Override
				public void onBannerRequestFailed(IMBanner banner, IMErrorCode code) {
					loaded = false;
					// Logging is wrapped because code may be null, which makes toString throw; the
					// null check below then keeps the AdError at its constructor values.
					try{
						Log2.print("Inmobi load Failed! error=" + code.toString(), "Banner");
					}catch (Exception e) {
					}
					AdError error = new AdError(null, -1);
					if (code != null) error.message = code.toString();
					listener.onFailedToReceiveAd(BannerAd.this, error);

				}

				@Override
				public void onBannerInteraction(IMBanner banner, Map<String, String> extras) {
				}
			});
		}
	}

	public boolean isLoaded() {
		return loaded;
	}
}
