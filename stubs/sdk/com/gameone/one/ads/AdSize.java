/* Stand-in for the publisher SDK's screen size helper: values from the display metrics. */
package com.gameone.one.ads;

import android.content.res.Resources;

public class AdSize {
	public static int getScreenWidth() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static float getDensity() {
		return Resources.getSystem().getDisplayMetrics().density;
	}
}
