/*
 * Presents every scene from KProject.getAllScenes as one tile per scene in a KLinearLayout, each
 * added with FILL and WRAP params like the actor list, and on click opens a SceneStage for that
 * scene through GameUtil.showNext.
 */
package game.puzzle.test.stage.list;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KLayoutParam;
import com.elrotix.gdx.layoutX.KLinearLayout;

import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.widgets.KScene;
import game.puzzle.test.stage.SceneStage;
import game.puzzle.test.stage._Stage;

import java.util.List;

public class SceneListStage extends _Stage {

	public SceneListStage(AndroidApplication context) {
		super(context);
		KLinearLayout linearLayout = new KLinearLayout(0);
		linearLayout.setFillParent(true);
		linearLayout.getLayoutMargin().setMargin(10);

		List<KScene> scenes = KProject.getAllScenes(context);
		// No entry is skipped here, so the tile count equals the size of the returned list.
		for (final KScene scene : scenes) {
			Tile tile = new Tile(scene.name, 0, 50);
			linearLayout.addActor(tile, KLayoutParam.FILL, KLayoutParam.WRAP);
			tile.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					// scene is final per loop pass, so each listener keeps its own scene.
					GameUtil.showNext(new SceneStage(context, scene));
				}
			});
		}

		addActor(linearLayout);
	}
}
