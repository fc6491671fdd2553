/*
 * Builds the test launcher: a list of labelled tiles, each of which opens another stage through
 * GameUtil.showNext when clicked. Most entries open a browser stage for actors, scenes, skills or
 * items, or the Box2D demo. The Test entry assembles a battle from actors and skills fetched by
 * name from KProject. Menu pairs a label with its listener so all tiles can be built in one loop.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KLayoutParam;
import com.elrotix.gdx.layoutX.KLinearLayout;
import com.obmetra.game.util.Debug;

import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.GameUtil;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KActor;
import game.puzzle.stages.BattleStage;
import game.puzzle.test.stage.list.ActorsListStage;
import game.puzzle.test.stage.list.ItemTypeListStage;
import game.puzzle.test.stage.list.SceneListStage;
import game.puzzle.test.stage.list.SkillListStage;

import java.util.ArrayList;
import java.util.List;

public class StageMenu extends _Stage {

    /**
     * Initialised at the field so update can re-run its layout after construction.
     */
    KLinearLayout linearLayout = new KLinearLayout(0);

    public StageMenu(final AndroidApplication application) {
        super(application);
        linearLayout.setFillParent(true);
        linearLayout.getLayoutMargin().setMargin(10);

        List<Menu> menus = new ArrayList<>();
        menus.add(new Menu("Test", new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                List<KActor> alliances = new ArrayList<>();
                List<KActor> enemies = new ArrayList<>();

                KActor actor = KProject.getActor("ak_knight");
                // Each skill is appended to the actor's own skills list, so the fetched actor is
                // changed in place.
                actor.skills.add(KProject.getSkill("a1"));
                actor.skills.add(KProject.getSkill("a2"));
                actor.skills.add(KProject.getSkill("healing"));

                actor = KProject.getActor("bk_knight");
                actor.skills.add(KProject.getSkill("b1"));
                actor.skills.add(KProject.getSkill("b2"));
                actor.skills.add(KProject.getSkill("b3"));
                alliances.add(actor);

                actor = KProject.getActor("ck_knight");
                actor.skills.add(KProject.getSkill("c1"));
                actor.skills.add(KProject.getSkill("c2"));
                actor.skills.add(KProject.getSkill("c3"));

                // Enemies come from fresh getActor calls for the same three names. Each is scaled
                // and given extra skills by initDebug before the battle stage is created.
                enemies.add(initDebug(KProject.getActor("ak_knight")));
                enemies.add(initDebug(KProject.getActor("bk_knight")));
                enemies.add(initDebug(KProject.getActor("ck_knight")));

                GameUtil.showNext(new BattleStage("battle_scene", alliances, enemies, 0, 0));
            }

        }));
        menus.add(new Menu("Actors", new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameUtil.showNext(new ActorsListStage(application));
            }

        }));
        menus.add(new Menu("Scenes", new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameUtil.showNext(new SceneListStage(application));
            }

        }));
        menus.add(new Menu("Skills", new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameUtil.showNext(new SkillListStage(application));
            }

        }));
        menus.add(new Menu("Items", new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameUtil.showNext(new ItemTypeListStage(application));
            }

        }));
        menus.add(new Menu("Box2D", new ClickListener() {

            @Override
            public void clicked(InputEvent event, float x, float y) {
                GameUtil.showNext(new Box2dStage(application));
            }

        }));

        // Tiles are added in list order: Test, Actors, Scenes, Skills, Items, Box2D.
        for (Menu menu : menus) {
            Tile tile = new Tile(menu.name, 0, 75);
            tile.addListener(menu.listener);
            // Each tile is added twice, once plainly and once with fill width and wrap height.
            linearLayout.addActor(tile);
            linearLayout.addActor(tile, KLayoutParam.FILL, KLayoutParam.WRAP);
        }
        addActor(linearLayout);
    }

    private final KActor initDebug(KActor actor) {
        // The debug level is offset by one, so level 0 leaves stats unchanged but still adds the
        // two skills with value 10. For example, level 2 gives a factor of 3, turning hp 100 into
        // 300, and gives HIDE and LOCK a value of 30.
        int level = Debug.getLevel() + 1;
        actor.defense *= level;
        actor.hp *= level;

        EnemySkill hide = new EnemySkill(EnemySkill.SkillType.HIDE, level * 10);
        EnemySkill lock = new EnemySkill(EnemySkill.SkillType.LOCK, level * 10);
        actor.skills.add(hide);
        actor.skills.add(lock);
        return actor;
    }

    @Override
    public void draw() {
        super.draw();
    }

    public void update() {
        // Recomputes the positions of the menu tiles.
        linearLayout.layout();
    }

    private static class Menu {
        /**
         * menu label
         */
        public String name;
        /**
         * when the menu tile is clicked
         */
        public ClickListener listener;

        public Menu(String name, ClickListener listener) {
            this.name = name;
            this.listener = listener;
        }
    }

}
