/* Stand-in for the publisher SDK's rewarded video: a video is always there and is watched to the end, so the reward reaches the listener after playVideo returns. */
package com.gameone.one;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class SDK {
	private static RewardListener listener;

	public static boolean canPlayVideo() {
		return true;
	}

	public static void playVideo(final Activity activity) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null)
					listener.reward(activity);
			}
		});
	}

	public static void setRewardListener(RewardListener l) {
		listener = l;
	}
}
