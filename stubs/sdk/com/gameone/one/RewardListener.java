/* Stand-in for the publisher SDK's video reward callback. */
package com.gameone.one;

import android.content.Context;

public interface RewardListener {
	void reward(Context context);
}
