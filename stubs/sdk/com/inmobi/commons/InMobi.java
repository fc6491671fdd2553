/* Stand-in for the InMobi SDK's initialisation: only logged. */
package com.inmobi.commons;

import android.app.Activity;
import android.util.Log;

public class InMobi {
	public static void initialize(Activity activity, String propertyId) {
		Log.d("InMobi", "initialize " + propertyId);
	}
}
