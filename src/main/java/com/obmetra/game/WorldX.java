/*
 * Top-level libGDX screen owning three stages, for loading, world play and the menu, and rendering
 * and routing input to whichever one mainState selects. The constructor prepares the tables and
 * loads both saves before show builds the stages and enters Game_Loading. Each render clears the
 * screen, draws the active stage, then calls kong, which installs a new input multiplexer once
 * after each cMS call. When GT.isSm is set, root actors are built lazily on a state's first frame
 * and some stages of other states are released.
 */
package com.obmetra.game;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.gameone.sdk.GameOne;
import com.obmetra.check.PlayGame;
import com.obmetra.game.util.MusicPlayer;

public class WorldX extends Stage implements Screen, GestureDetector.GestureListener {

	public Totalworld Total;
	public PlayGame playgame;
	public WorldX(Stage stage){
		// Saves are loaded here, before show, so objects built for later states see restored
		// values.
		super(GT.getWidth, GT.getHeight, false);
		Savedat.checkTable();
		Savedat.Read();
		SavedatLV.aRead();
		this.game = stage;
		show();
	}

	public Loding loding;
	public Stage stage, stloding,menuStage;
	/**
	 * True once kong has installed input for the current mainState; cMS clears it.
	 */
	public boolean ko;
	/**
	 * -1 matches no state; show sets Game_Loading before the constructor returns.
	 */
	public int mainState = -1;
	public final int Game_World = 0;
	public final int Game_B = 1;
	public final int Game_Loading = 2;
	public final int Game_Menu = 3;

	Stage game;

	public void kong() {

		// render calls this every frame, but ko limits the rebuild to the first frame after a
		// state change.
		if (!ko) {
			ko = true;
			InputMultiplexer inputMultiplexer = null;
			switch (mainState) {
			case Game_World:

				if(Total!=null&&Total.oplay!=null&&Total.onplay!=null)
				{
					if(MusicPlayer.backPlay)
					{
						Total.oplay.setVisible(true);
						Total.onplay.setVisible(false);
					}else{
						Total.oplay.setVisible(false);
						Total.onplay.setVisible(true);
					}
				}

				// Overriding keyDown without calling super keeps key-down events from the added
				// processors; only BACK is acted on.
				inputMultiplexer = new InputMultiplexer() {
					@Override
					public boolean keyDown(int keycode) {


						if (Keys.BACK == keycode) {
							Total.BACK();
						}
						return false;
					}
				};

				inputMultiplexer.addProcessor(stage);
				// GestureDetector(this) routes gestures to this class's tap and touchDown, which
				// forward them to the active root actor.
				inputMultiplexer.addProcessor(new GestureDetector(this));
				break;
			case Game_Loading:
				inputMultiplexer = new InputMultiplexer() {
					@Override
					public boolean keyDown(int keycode) {

						return false;
					}
				};

				inputMultiplexer.addProcessor(stloding);
				inputMultiplexer.addProcessor(new GestureDetector(this));

				break;

			case Game_Menu:

				// On entering Game_Menu the loading stage is released.
				if (stloding != null)
					stloding.dispose();
				stloding = null;
				loding = null;


				inputMultiplexer = new InputMultiplexer() {
					@Override
					public boolean keyDown(int keycode) {

						if (Keys.BACK == keycode) {
							GameOne.setOne(5);
						}

						return false;
					}
				};

				inputMultiplexer.addProcessor(menuStage);
				inputMultiplexer.addProcessor(new GestureDetector(this));
				
				break;
			}

			// For Game_B or any unlisted state the multiplexer stays null, which removes the input
			// processor.
			Gdx.input.setInputProcessor(inputMultiplexer);

			// Catching the back key makes Android deliver BACK to keyDown instead of leaving the
			// app.
			Gdx.input.setCatchBackKey(true);
		}
	}

	public void cMS(int state) {
		this.mainState = state;
		ko = false;
	}

	/**
	 * With GT.isSm only the state changes and stageRender builds the menu lazily; otherwise
	 * Totalworld and PlayGame are both built now and attached to their stages before switching to
	 * the menu.
	 */
	public void lodin() {
		if(GT.isSm)
		{
			
			MusicPlayer.playMusic(0);
			cMS(Game_Menu);
			GameOne.setOne(6);
		}else{
			
			GT.Delt("loding.png");
			
			if (playgame == null)
				playgame = new PlayGame(this);
			if (Total == null)
				Total = new Totalworld(this);
			if (Total != null && playgame != null) {

				MusicPlayer.playMusic(0);
				stage.addActor(Total);

				GT.addFps(stage);

				Total.addActor(stage);
				
				menuStage.addActor(playgame);

				GT.addFps(menuStage);
				playgame.addActor(menuStage);
				
				cMS(Game_Menu);
				GameOne.setOne(6);
			}
		
		}
		
	}

	@Override
	public void show() {
		// All three stages share the GT size; only the loading stage gets content, and
		// Game_Loading makes kong wire input to it.
		stloding = new Stage(GT.getWidth, GT.getHeight, false);
		stage = new Stage(GT.getWidth, GT.getHeight, false);
		menuStage = new Stage(GT.getWidth, GT.getHeight, false);

		loding = new Loding(this);
		stloding.addActor(loding);
		cMS(Game_Loading);
	}

	/** 场景渲染 **/
	public void stageRender(float delta) {
		switch (mainState) {
		case Game_World:
			// The world stage is recreated if a menu frame released it, the menu stage is
			// released, and Totalworld is built only while Total is null, so on the first world
			// frame.
			if (GT.isSm) {
				if (stage == null) {
					stage = new Stage(GT.getWidth, GT.getHeight, false);
				}
				playgame = null;
				if (menuStage != null)
					menuStage.dispose();
				menuStage = null;
				if (Total == null) {

					for (int i = 0; i < 13; i++) {
						GT.Delt("me" + i + ".png");
					}
					GT.delt();

					Total = new Totalworld(this);
					stage.addActor(Total);

					GT.addFps(stage);

					Total.addActor(stage);

				}
			}
			// Outside isSm mode the stage built in show is used as is.
			stage.act(delta);
			stage.draw();
			GT.runFps(stage);
			break;

		case Game_Loading:
			stloding.act(delta);
			stloding.draw();
			break;

		case Game_Menu:

			// Mirror of the world case: loading and world stages are dropped and PlayGame is built
			// on the first menu frame.
			if (GT.isSm) {
				if (menuStage == null) {
					menuStage = new Stage(GT.getWidth, GT.getHeight, false);
				}
				stloding = null;
				loding = null;
				if (stage != null)
					stage.dispose();
				stage = null;
				Total = null;

				if (playgame == null) {
					GT.Delt("loding.png");
					GT.delt();

					playgame = new PlayGame(this);
					menuStage.addActor(playgame);

					GT.addFps(menuStage);
					playgame.addActor(menuStage);
				}
			}

			menuStage.act(delta);
			menuStage.draw();
			GT.runFps(menuStage);
			break;

		}
	}

	@Override
	public void dispose() {
		// stage or stloding may already be null after a Game_Menu switch, and menuStage after a Game_World one.
		if (stage != null)
			stage.dispose();
		if (stloding != null)
			stloding.dispose();
		if (menuStage != null)
			menuStage.dispose();
		super.dispose();
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {

	}

	@Override
	public void render(float delta) {

		Gdx.gl.glClearColor(1, 1, 1, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		stageRender(delta);
		kong();
	}

	/**
	 * This Stage's own actors are drawn first, then render draws the active stage over them.
	 */
	@Override
	public void draw() {
		super.draw();
		render(Gdx.graphics.getDeltaTime());
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void resume() {

		GT.System("???恢复");

	}

	@Override
	public boolean fling(float velocityX, float velocityY, int button) {

		return false;
	}

	@Override
	public boolean longPress(float x, float y) {

		return false;
	}

	@Override
	public boolean pan(float x, float y, float deltaX, float deltaY) {

		return false;
	}

	@Override
	public boolean panStop(float x, float y, int pointer, int button) {

		return false;
	}

	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {

		return false;
	}

	@Override
	public boolean tap(float x, float y, int count, int button) {

		Vector3 point = new Vector3(x, y, 0);
		switch (mainState) {
		case Game_World:
			if (stage != null) {
				if (Total != null) {
					// Unproject turns screen coordinates into world coordinates; y is then flipped
					// against GT.getHeight, so with a height of 800 a world y of 700 reaches Total
					// as 100.
					stage.getCamera().unproject(point);

					Total.tap((point.x), GT.getHeight - (point.y), count, button);
				}

			}

			break;

		case Game_Loading:

			break;
		case Game_Menu:

			break;
		}

		// Returning false leaves the event unconsumed; menu and loading taps are ignored.
		return false;
	}

	@Override
	public boolean touchDown(float x, float y, int pointer, int button) {
		Vector3 point = new Vector3(x, y, 0);

		switch (mainState) {
		case Game_World:

			if (stage != null) {
				if (Total != null) {
					stage.getCamera().unproject(point);
					Total.touchDown((point.x), GT.getHeight - (point.y), pointer, button);
				}
			}
			break;

		case Game_Loading:

			break;

		case Game_Menu:

			// In the menu only touchDown reaches PlayGame, with the same unproject and y flip.
			if (menuStage != null) {
				if (playgame != null) {
					menuStage.getCamera().unproject(point);
					playgame.touchDown((point.x), GT.getHeight - (point.y), pointer, button);
				}
			}

			break;

		}

		return false;
	}

	@Override
	public boolean zoom(float initialDistance, float distance) {

		return false;
	}

}
