/*
 * Robolectric tests for the banner and interstitial ads that append each listener callback to
 * heard, so the order of events can be asserted. Callbacks are checked after idle runs the tasks
 * queued on the main looper.
 */
package app.ads;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	String heard = "";
	AdError error;

	final AdListener listener = new AdListener() {
		public void onReceiveAd(AdUnit ad) { heard += "received "; }
		public void onFailedToReceiveAd(AdUnit ad, AdError e) { heard += "failed "; error = e; }
		public void onDismissScreen(AdUnit ad) { heard += "dismissed "; }
	};

	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void bannerReceivesAd() {
		// AdIds fields are static, so each test sets the id it needs.
		AdIds.bannerId = "banner";
		BannerAd banner = new BannerAd(activity);
		banner.setAdListener(listener);
		banner.loadAd();
		idle();
		assertEquals("received ", heard);
		assertTrue(banner.isLoaded());
	}

	@Test
	public void interstitialShownOnceLoadedThenDismissed() {
		AdIds.interstitialId = "interstitial";
		InterstitialAd ad = new InterstitialAd(activity);
		ad.setAdListener(listener);
		// This show comes before any load, and the final assert allows no callback from it.
		ad.show();
		ad.loadAd();
		idle();
		assertTrue(ad.isLoaded());
		ad.show();
		idle();
		assertEquals("received dismissed ", heard);
	}

	@Test
	public void emptyIdFails() {
		AdIds.bannerId = "";
		BannerAd banner = new BannerAd(activity);
		banner.setAdListener(listener);
		banner.loadAd();
		idle();
		assertEquals("failed ", heard);
		// The failure must carry an AdError, since error is read here and would stay null
		// otherwise.
		assertEquals("INVALID_REQUEST", error.message);
		assertFalse(banner.isLoaded());
	}
}
