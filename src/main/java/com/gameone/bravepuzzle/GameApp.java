/*
 * Runs the game as a stack of libGDX stages plus a list of overlays. showNext pushes a stage and
 * gives it input. back pops one and hands input to the stage beneath; the popped stage is disposed
 * at the start of the next render, so a stage may pop itself from its own act or input code. Each
 * frame draws only the top stage and then every overlay, and overlays never get input.
 */
package com.gameone.bravepuzzle;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.Array;
import com.elrotix.gdx.util.KStage;
import com.obmetra.game.GT;
import com.obmetra.game.WorldX;

import game.elrotix.puzzle.util.KGameApp;
import game.elrotix.puzzle.util.TimeUtil;
import game.puzzle.test.stage.StageMenu;

/** 场景栈: 只有栈顶的场景响应输入并绘制 */
public class GameApp implements ApplicationListener, KGameApp {

	private final FullscreenActivity activity;
	private final Array<Stage> stages = new Array<Stage>();
	private final Array<Stage> overlays = new Array<Stage>();
	private final Array<Stage> popped = new Array<Stage>();

	public GameApp(FullscreenActivity activity) {
		this.activity = activity;
	}

	@Override
	public void create() {
		GT.InitializeWH(480, 800);
		if (activity.getIntent().getBooleanExtra("debug", false)) {
			showNext(new StageMenu(activity));
		} else {
			showNext(new WorldX(null));
		}
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		TimeUtil.time += delta;
		for (Stage stage : popped) {
			stage.dispose();
		}
		popped.clear();
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// peek fails on an empty stack, so create must push a stage before the first frame.
		Stage top = stages.peek();
		top.act(delta);
		top.draw();
		for (Stage stage : overlays) {
			stage.act(delta);
			stage.draw();
		}
	}

	@Override
	public boolean onKeyBack() {
		Stage top = stages.peek();
		// A KStage on top sees the back key first; the stack pops only if it returns false.
		if (top instanceof KStage && ((KStage) top).onKeyDown(Keys.BACK)) {
			return true;
		}
		return back();
	}

	@Override
	public boolean back() {
		// The bottom stage is never popped, and false leaves the back key unhandled.
		if (stages.size <= 1) {
			return false;
		}
		popped.add(stages.pop());
		setInput(stages.peek());
		return true;
	}

	@Override
	public void showNext(Stage stage) {
		stages.add(stage);
		setInput(stage);
	}

	@Override
	public void add(Stage stage) {
		overlays.add(stage);
	}

	@Override
	public void remove(Stage stage) {
		overlays.removeValue(stage, true);
	}

	private void setInput(Stage stage) {
		// Each call wraps the stage in a new multiplexer that routes the back key to onKeyBack and
		// other keys to the stage.
		InputMultiplexer input = new InputMultiplexer(stage) {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					return onKeyBack();
				}
				return super.keyDown(keycode);
			}
		};
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}
}
