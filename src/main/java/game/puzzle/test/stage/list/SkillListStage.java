/*
 * Shows every skill from KProject.getAllSkill as a grid of tiles, built the same way as the item
 * grid, and opens a SkillStage for the clicked skill via GameUtil.showNext.
 */
package game.puzzle.test.stage.list;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KGridFollowLayout;

import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KSkill;
import game.puzzle.test.stage.SkillStage;
import game.puzzle.test.stage._Stage;

import java.util.List;

public class SkillListStage extends _Stage {

	public SkillListStage(AndroidApplication context) {
		super(context);
		KGridFollowLayout gridLayout = new KGridFollowLayout();
		gridLayout.getLayoutMargin().setMargin(10);
		gridLayout.setFillParent(true);

		List<KSkill> skills = KProject.getAllSkill(context);
		// There is no null check, so a null entry would throw on skill.name.
		for (final KSkill skill : skills) {
			// The tile gets the same 253 and 50 arguments as item tiles, so both grids build
			// identical tiles apart from the label.
			Tile tile = new Tile(skill.name, 253, 50);
			gridLayout.addActor(tile);
			// The listener captures the final loop variable, so each click opens the skill its
			// tile was built from.
			tile.addListener(new ClickListener() {
				@Override
				public void clicked(InputEvent event, float x, float y) {
					GameUtil.showNext(new SkillStage(context, skill));
				}
			});
		}

		addActor(gridLayout);
	}
}
