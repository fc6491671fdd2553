/*
 * Shows the items of one item type as tiles in a KGridFollowLayout, and on a tile click moves to
 * an ItemStage for that item through GameUtil.showNext. The type arrives as a Class object, as
 * ItemTypeListStage passes it when one of its tiles is clicked.
 */
package game.puzzle.test.stage.list;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KGridFollowLayout;

import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KItem;
import game.puzzle.test.stage.ItemStage;
import game.puzzle.test.stage._Stage;

import java.util.List;

public class ItemListStage extends _Stage {

	public ItemListStage(AndroidApplication context, final Class<?> itemClazz) {
		super(context);
		KGridFollowLayout gridLayout = new KGridFollowLayout();
		gridLayout.getLayoutMargin().setMargin(10);
		gridLayout.setFillParent(true);

		// The cast from Class<?> is unchecked, so nothing here checks that itemClazz is a KItem
		// type; whatever list KProject returns is shown as is.
		List<KItem> items = KProject.getItems(context, (Class<KItem>) itemClazz);
		for (final KItem kItem : items) {
			Tile tile = new Tile(kItem.name, 253, 50);
			gridLayout.addActor(tile);
			tile.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GameUtil.showNext(new ItemStage(context, kItem));
				}
			});
		}
		addActor(gridLayout);
	}
}
