/*
 * Draws the main menu as one actor and owns its five image buttons. The constructor loads thirteen
 * textures and builds the buttons. addActor puts the buttons on a stage and wires their listeners.
 * draw paints the background plus the music and vibration icons each frame. The two icons are not
 * buttons: touchDown hit-tests their rectangles and flips the static MusicPlayer flags that draw
 * reads on the next frame. gol and deng share one spot, and draw shows exactly one of them
 * according to the sign-in state.
 */
package com.obmetra.check;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.gameone.bravepuzzle.FullscreenActivity;
import com.obmetra.game.GT;
import com.obmetra.game.WorldX;
import com.obmetra.game.util.MusicPlayer;

public class PlayGame extends Actor {
	Texture[]  image;
	WorldX world;
	public ImageButton play,rate,gol,deng,leaderboard;
	public PlayGame(WorldX w) {
		super();
		world=w;
		// Holds me0.png through me12.png in index order; later code picks textures by these
		// indices, so the array must keep 13 entries.
		image=new Texture[13];
		image[0] = GT.Texture("me0.png");
		for (int i = 1; i < image.length; i++) {
			image[i] = GT.Texture("me"+i+".png");
		}
		// Positions are given from the screen's top edge and GT.ImageButton flips them, so
		// GT.InitializeWH must already have run.
		play=GT.ImageButton(image[5],image[6], 300 , 100, 90, 311);
		rate=GT.ImageButton(image[9],image[10], 300 , 100, 90, 431);
		gol=GT.ImageButton(image[7],image[8],82,65,244,556);
		deng=GT.ImageButton(image[8],image[8],82,65,244,556);
		leaderboard=GT.ImageButton(image[11],image[12],82,65,332,556);
	}
	public void addActor(Stage s){
		s.addActor(play);
		s.addActor(rate);
		s.addActor(gol);
		s.addActor(deng);
		s.addActor(leaderboard);
		// Each call adds another listener to every button, so calling addActor twice makes each
		// tap fire twice.
		addListener();
	}
	public void addListener(){
		gol.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				MusicPlayer.playSound(0);
				FullscreenActivity.google.login();
			}
		});
		leaderboard.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				MusicPlayer.playSound(0);
				FullscreenActivity.google.getLeaderboard("YOUR_LEADERBOARD_ID", false);
			}
		});
		play.addListener(new ChangeListener() {
			
			@Override
			public void changed(ChangeEvent event, Actor actor) {

				MusicPlayer.playSound(0);
				world.cMS(world.Game_World);
			}
		});
		rate.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				MusicPlayer.playSound(0);
				rateApp();
			}
		});
	}
	public static void rateApp() {
		// If no app can handle the market: URI, the exception is swallowed and the tap does
		// nothing beyond the sound.
		try {
			String str = "market://details?id="
					+ FullscreenActivity.context.getPackageName();
			Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
			FullscreenActivity.context.startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
		}
		
	}
	@Override
	public void act(float delta) {

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		GT.drawImage(batch, image[0], 0, 0);
		if(MusicPlayer.backPlay) {//背景音乐
			GT.drawImage(batch, image[1], 66, 556);
		}else{
			GT.drawImage(batch, image[2], 66, 556);
		}
		if (MusicPlayer.vibration) {//震动
			GT.drawImage(batch, image[3], 154, 556);
		}else{
			GT.drawImage(batch, image[4], 154, 556);
		}
		if(!FullscreenActivity.google.getSignedIn()){
			gol.setVisible(true);
			deng.setVisible(false);
		}else{
			gol.setVisible(false);
			deng.setVisible(true);
		}
	}

	public boolean touchDown(float x, float y, int pointer, int button) {
		touchDown((int)x, (int)y);
		return false;
	}

	public void touchDown(int x, int y) {
		// These rectangles match the music and vibration icons drawn in draw, so y here is
		// measured from the top edge.
		if (GT.touch(x, y, 66, 556, 82, 65)) {
			if (!MusicPlayer.backPlay) {
				MusicPlayer.playSound(0);
				MusicPlayer.backPlay = true;
				MusicPlayer.soundPlay=true;
				MusicPlayer.resume();
				MusicPlayer.playMusic(0);
			}else{
				MusicPlayer.playSound(0);
				MusicPlayer.pause();
				MusicPlayer.backPlay = false;
				MusicPlayer.soundPlay=false;
			}
		} else if (GT.touch(x, y, 154, 556, 82, 65)) {
			MusicPlayer.playSound(0);
			MusicPlayer.vibration = !MusicPlayer.vibration;
		}

	}
}
