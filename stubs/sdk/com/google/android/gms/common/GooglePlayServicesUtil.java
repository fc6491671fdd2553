/* Stand-in for Google Play services' availability check: always available (0). */
package com.google.android.gms.common;

import android.content.Context;

public class GooglePlayServicesUtil {
	public static int isGooglePlayServicesAvailable(Context context) {
		// Always 0 here, whereas the real check returns other status codes when Play services are
		// missing or outdated.
		return 0;
	}
}
