/*
 * Loading-screen actor that draws loding.png and counts act calls. Once lod passes 50, on the 51st
 * call, it calls world.lodin() a single time, and isloading blocks any repeats.
 */
package com.obmetra.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class Loding extends Actor {
	WorldX world;

	public Texture back;
	public int lod;
	public boolean isloading;
	public int angl=0;

	public Loding(WorldX w) {
		super();
		world = w;
		back = GT.Texture("loding.png");

	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		batch.draw(back,0, 0);
  
	}

	@Override
	public void act(float delta) {
		lod++;
		if (angl++>360) {
			angl=0;
		}
		if (!isloading && lod > 50) {
			isloading = true;
			world.lodin();
		}
	}
}
