/*
 * Vibrates for 50 ms when MusicPlayer.vibration is on. vibrate(Context) looks up the service on
 * every call and stores it, so it also prepares the no-argument vibrate.
 */
package com.elrotix.android.utils;

import android.content.Context;
import android.os.Vibrator;

import com.obmetra.game.util.MusicPlayer;

public class VibratorUtil {

	
	private static Vibrator mVibrator;
	
	public static final void init(Context context){
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}
	
	public static final void vibrate(Context context){
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		if(MusicPlayer.vibration){
			mVibrator.vibrate(50);
		}
	}

	/**
	 * Needs init or vibrate(Context) first, otherwise mVibrator is null.
	 */
	public static final void vibrate() {
		if(MusicPlayer.vibration){
			mVibrator.vibrate(50);
		}
	}
}
