/*
 * Lists each public member class of KItem as a grid tile labeled with its simple name; clicking
 * one opens an ItemListStage for that class, so reaching a single item takes two screens.
 */
package game.puzzle.test.stage.list;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KGridFollowLayout;

import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KItem;
import game.puzzle.test.stage._Stage;

public class ItemTypeListStage extends _Stage {

	public ItemTypeListStage(AndroidApplication context) {
		super(context);
		KGridFollowLayout gridLayout = new KGridFollowLayout();
		gridLayout.getLayoutMargin().setMargin(10);
		gridLayout.setFillParent(true);

		// getClasses also returns public member classes inherited from superclasses, and an empty
		// array leaves the grid with no tiles.
		Class<?>[] classes = KItem.class.getClasses();
		for (final Class<?> clazz : classes) {
			Tile tile = new Tile(clazz.getSimpleName(), 253, 50);
			gridLayout.addActor(tile);
			tile.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GameUtil.showNext(new ItemListStage(context, clazz));
				}
			});
		}
		addActor(gridLayout);
	}
}
