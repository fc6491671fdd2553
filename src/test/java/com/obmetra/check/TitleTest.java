/*
 * Drives start-up and the title menu through a test host that runs frames and injects screen taps,
 * then checks FrameLog for what was drawn. title() waits through the loading state into the menu.
 * Each test then taps buttons and checks the music, sound and vibration flags, the activities
 * started and the world's state.
 */
package com.obmetra.check;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.gameone.bravepuzzle.FullscreenActivity;
import com.obmetra.game.WorldX;
import com.obmetra.game.util.MusicPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;

import host.FrameLog;
import host.GameRunner;
import host.Host;

/** The start and the title menu, run as a user does: screen taps on the 480x800 screen. */
@RunWith(GameRunner.class)
public class TitleTest {

	private static WorldX world() {
		// The first logged stage is taken as the world, so the cast fails if another stage is
		// first.
		return (WorldX) FrameLog.stages.get(0);
	}

	private static boolean drawn(String texture) {
		// The texture name must be followed by a space, so it has to match the whole texture token
		// and not just the start of a longer name.
		for (String quad : FrameLog.quads)
			if (quad.startsWith("quad " + texture + " "))
				return true;
		return false;
	}

	private static Host title() throws Exception {
		Host host = new Host(false);
		// After ten frames the loading image shows and the state is still loading; the next fifty
		// frames let loading reach the menu.
		host.frame(10);
		assertTrue(drawn("loding.png"));
		assertEquals(world().Game_Loading, world().mainState);
		host.frame(50);
		return host;
	}

	@Test
	public void startShowsTitleWithFiveButtonsAndMusic() throws Exception {
		title();
		assertEquals(world().Game_Menu, world().mainState);
		for (String t : new String[] { "me0.png", "me5.png", "me9.png", "me7.png", "me11.png" })
			assertTrue(t, drawn(t));
		Stage title = world().menuStage;
		assertEquals(6, title.getActors().size);
		assertTrue(MusicPlayer.music.isPlaying());
	}

	@Test
	public void titleControls() throws Exception {
		Host host = title();
		FullscreenActivity activity = FullscreenActivity.context;
		// The first tap turns both music and sound off and swaps in the button's other image; the
		// second tap turns both back on.
		host.tap(107, 588);
		assertFalse(MusicPlayer.backPlay);
		assertFalse(MusicPlayer.soundPlay);
		assertTrue(drawn("me2.png"));
		host.tap(107, 588);
		assertTrue(MusicPlayer.backPlay && MusicPlayer.soundPlay);
		host.tap(195, 588);
		assertFalse(MusicPlayer.vibration);
		assertTrue(drawn("me4.png"));

		host.tap(240, 481);
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.gameone.bravepuzzle", rate.getDataString());

		host.tap(373, 588);
		// Before sign-in this button starts no activity. After sign-in and two frames, the same
		// tap starts one for a result.
		assertNull(shadowOf(activity).getNextStartedActivity());
		host.tap(285, 588);
		host.frame(2);
		assertTrue(FullscreenActivity.google.getSignedIn());
		assertTrue(drawn("me8.png"));
		host.tap(373, 588);
		assertNotNull(shadowOf(activity).getNextStartedActivityForResult());

		host.tap(240, 361);
		host.frame(2);
		assertEquals(world().Game_World, world().mainState);
	}

	@Test
	public void backOnTitleEndsTheActivity() throws Exception {
		Host host = title();
		FullscreenActivity activity = FullscreenActivity.context;
		host.back();
		assertTrue(activity.isFinishing());
		world().dispose(); // the loading stage is gone since the title
	}
}
