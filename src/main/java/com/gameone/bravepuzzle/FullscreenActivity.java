/*
 * Starts the game: stores itself in static fields, sets up the shared helpers, then hands a
 * GameApp to libGDX with GL 2.0 enabled. The start, stop and activity-result callbacks are passed
 * on to the static board object created here.
 */
package com.gameone.bravepuzzle;

import android.content.Intent;
import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.elrotix.android.utils.VibratorUtil;
import com.gameone.sdk.GameOne;
import com.google.googleservice.GoogleBoard;
import com.obmetra.game.GT;

import game.elrotix.puzzle.util.GameUtil;

/** 游戏入口 */
public class FullscreenActivity extends AndroidApplication {

	public static FullscreenActivity context;
	public static GoogleBoard google;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		google = new GoogleBoard(this);
		GameOne.instance = this;
		GT.isSmallScreen(this);
		VibratorUtil.init(this);
		GameApp app = new GameApp(this);
		GameUtil.init(this, app);
		AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
		cfg.useGL20 = true;
		// initialize runs last, after every helper above has been set up.
		initialize(app, cfg);
	}

	@Override
	protected void onStart() {
		super.onStart();
		google.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		google.onStop();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		google.onActivityResult(requestCode, resultCode, data);
	}
}
