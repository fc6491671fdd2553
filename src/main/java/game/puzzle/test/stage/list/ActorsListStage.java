/*
 * Builds a screen listing every actor from KProject.getAllActors as a vertical column of tiles,
 * each labeled with the actor's name, and opens an ActorStage for that actor when its tile is
 * clicked, handing the screen change to GameUtil.showNext. The list field is read only by play,
 * which forwards an action name to each entry in order; keyDown logs every key and reports it
 * handled.
 */
package game.puzzle.test.stage.list;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KLayoutParam;
import com.elrotix.gdx.layoutX.VLinearLayout;

import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KActor;
import game.puzzle.model.gdx.IActor;
import game.puzzle.test.stage.ActorStage;
import game.puzzle.test.stage._Stage;

import java.util.ArrayList;
import java.util.List;

public class ActorsListStage extends _Stage {

	private List<IActor> actors = new ArrayList<IActor>();;

	public ActorsListStage(AndroidApplication context) {
		super(context);
		VLinearLayout layout = new VLinearLayout();
		layout.getLayoutMargin().setMargin(10);
		layout.setFillParent(true);

		List<KActor> actors = KProject.getAllActors(context);
		for (final KActor kActor : actors) {
			// Null entries get no tile, so the column holds one tile per non-null actor.
			if (kActor != null) {
				Tile tile = new Tile(kActor.name, 0, 50);
				layout.addActor(tile, KLayoutParam.FILL, KLayoutParam.WRAP);
				// kActor is final per loop pass, so each listener opens the actor its own tile was
				// built from.
				tile.addListener(new ClickListener() {
					@Override
					public void clicked(InputEvent event, float x, float y) {
						GameUtil.showNext(new ActorStage(context, kActor));
					}
				});
			}
		}

		addActor(layout);
	}

	final public void play(String action) {
		for (IActor actor : actors) {
			actor.play(action);
		}
	}

	/**
	 * Returning true tells the libGDX input chain the key was handled, so no later input processor
	 * receives it.
	 */
	@Override
	public boolean keyDown(int keycode) {
		System.out.println("keycode : " + keycode);
		return true;
	}
}
