/*
 * Builds the scrollable level list: one Role row per CheckData.checkDat entry, stacked in a Group
 * inside a 437x440 ScrollPane. Each row paints its level preview, its lock or unlock overlays and
 * its number from textures owned by world.Total. Touching rows moves the static selection ID. Row
 * state is read from CheckData.checkDat at Hero.StaticDifficulty every frame, so an unlock shows
 * up without rebuilding the list.
 */
package com.obmetra.game;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.general.sharing.Hero;
import com.obmetra.check.CheckData;

public class MapWorld {
	WorldX world;
	Group stage;
	ScrollPane Pane;
	Texture mapTexture;
	public MapWorld(WorldX w) {
		world = w;
		mapTexture = GT.Texture("lo1.png");
		stage = new Group();
		int tab = CheckData.checkDat.length;
		int y = tab * 110;
		int hig = y;
		stage.setBounds(0, 0, 437, hig);
		for (int i = 0; i < tab; i++) {
			// Row 0 goes at the top: with 3 entries the group is 330 high and the rows sit at y
			// 220, 110 and 0.
			y = hig - 110 -110 * i;
			Role bitmap = new Role();
			bitmap.setPosition(0, y);
			bitmap.id = i;
			stage.addActor( bitmap);
		}
		Pane = new ScrollPane(stage);
		Pane.setBounds(0, 0, 437, 440);
		Pane.setPosition(20, 190);
	}
	public class Role extends Image {
		public int id;// index into CheckData.checkDat
		public float sw = 1f;
		public Role() {
			super(mapTexture);
			setVisible(true);
			super.addListener(new InputListener() {
				@Override
				public boolean touchDown(InputEvent event, float x, float y,
						int pointer, int button) {
					// Only unlocked levels react: first tap selects, a second tap on the selected
					// row triggers cMS(GAME_Role).
					if (CheckData.checkDat[id][Hero.StaticDifficulty]==1) {//可以打
						if(ID!=id){
							ID=id;
						}else{
							world.Total.cMS(Totalworld.GAME_Role);
						}
					}
					// Returning false means this listener gets no touchUp or drag events for this
					// touch.
					return false;
				}
			});
		}

		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			// Small-screen mode shares one AImageMap across all rows instead of using the
			// per-level ImageMap entries.
			if (!GT.isSm) {
				world.Total.ImageMap[id].setPosition(getX() + 35, getY() + 15);
				if(CheckData.checkDat[id][Hero.StaticDifficulty]==0){
					world.Total.ImageMap[id].setColor(255, 255, 0, 1);
				}else{
					world.Total.ImageMap[id].setColor(1, 1, 1, 1);
				}
				world.Total.ImageMap[id].draw(batch);
			}else{
				world.Total.AImageMap.setPosition(getX() + 35, getY() + 15);
				if(CheckData.checkDat[id][Hero.StaticDifficulty]==0){
					world.Total.AImageMap.setColor(255, 255, 0, 1);
				}else{
					world.Total.AImageMap.setColor(1, 1, 1, 1);
				}
				world.Total.AImageMap.draw(batch);
			}
			super.draw(batch, parentAlpha);

			// A value of 0 draws the locked overlay; any other value draws the unlocked details,
			// though only 1 accepts taps.
			if(CheckData.checkDat[id][Hero.StaticDifficulty]==0){
				
				batch.draw(world.Total.image[2], (int)getX() + 50, (int)getY() + 15);
			}else{
				if (!GT.isSm) {
					batch.draw(world.Total.image[18+Hero.StaticDifficulty], (int)getX() + 288, (int)getY() + 20);
				}
				batch.draw(world.Total.image[21], (int)getX() + 50, (int)getY() + 40);
				GT.ToldrawNumber(batch, world.Total.image[22], (id+1)+ "", (int)getX() + 137, (int)getY() + 45);
				if (id==ID) {
					batch.draw(world.Total.image[17], (int)getX()+15, (int)getY()+14);
				}
				if (CheckData.New(id)) {
					if (!GT.isSm) {
						world.Total.lo23.setColor(1, 1, 1, sw);
						world.Total.lo23.setPosition(getX()+257, getY()+15);
						world.Total.lo23.draw(batch);
					}
				}
			}

		}

		@Override
		public void act(float delta) {
			if (sw > 0) {
				// sw drops by 0.05 per frame and resets to 1, giving the new-level marker a fade
				// cycle of roughly 20 frames.
				sw -= 0.05f;
			} else {
				sw = 1f;
			}
		}

	}
	public static int ID = 0;
}
