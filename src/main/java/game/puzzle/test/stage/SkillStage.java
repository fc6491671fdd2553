/*
 * Inspects one KSkill: its fields, minus a fixed set of names, are listed as "name = value" tiles
 * in a scrollable list at the bottom, and an ISkill preview is centred above. A bar of three tiles
 * named play, hit and effect sits between them. Clicking a tile reads the skill field of that
 * name, looks its value up as a sprite in KProject, and replaces the preview with that sprite
 * playing for the skill.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KCenterLayout;
import com.elrotix.gdx.layoutX.KFillLayout;
import com.elrotix.gdx.layoutX.KLayoutParam;
import com.elrotix.gdx.layoutX.VLinearLayout;
import com.elrotix.gdx.layoutX.VScrollLayout;
import com.elrotix.util.fields.FieldUtil;

import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KSkill;
import game.puzzle.model.KSprite;
import game.puzzle.model.gdx.ISkill;
import game.puzzle.model.gdx.ISprite;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkillStage extends _Stage {

    public SkillStage(AndroidApplication application, final KSkill skill) {
        super(application);

        // Only the keys are used, and matching field names are left out. play, hit and effect are
        // also the names the bar tiles read by reflection.
        HashMap<String, String> filter = new HashMap<>();
        filter.put("activeChange", "");
        filter.put("defaultActionName", "");
        filter.put("play", "");
        filter.put("hit", "");
        filter.put("effect", "");
        filter.put("frames", "");
        filter.put("source", "");



        VLinearLayout layout = new VLinearLayout();
        for (Field field : FieldUtil.getFields(skill)) {
            try {
                // A field that throws on read is printed and skipped, and a null value shows as
                // the text null.
                if (filter.containsKey(field.getName())) continue;
                String text = String.valueOf(field.get(skill));
                Tile tile = new Tile(field.getName() + " = " + text, 300, 48);
                layout.addActor(tile, KLayoutParam.FILL, KLayoutParam.WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        VScrollLayout scrollLayout = new VScrollLayout(layout);
        scrollLayout.setBounds(0, 480, 480, 320);
        translateToJavaScreen(scrollLayout);
        addActor(scrollLayout);


        // Final so the click handlers can clear and refill it with the chosen sprite.
        final KCenterLayout centerLayout = new KCenterLayout();
        // Preview area sits above the 48 high button bar, which sits above the field list.
        centerLayout.setBounds(0, 368, 480, 432);

        ISkill iSkill = new ISkill(skill);
        centerLayout.addActor(iSkill);
        addActor(centerLayout);

        // menu
        final List<String> sprites = new ArrayList<>();
        sprites.add("play");
        sprites.add("hit");
        sprites.add("effect");

        final KFillLayout bottomLayout = new KFillLayout();
        bottomLayout.setBounds(0, 320, 480, 48);

        // actions
        if (sprites.size() > 0) {
            // Three names give 480 / 3 = 160 pixels per tile, placed at x 0, 160 and 320 inside
            // the bar.
            int width = 480 / sprites.size();
            for (int i = 0; i < sprites.size(); i++) {
                final int index = i;
                Tile tile = new Tile(sprites.get(i), width, 48);
                tile.setPosition(i * width, 0);
                tile.addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Each step returns quietly on failure: no field of that name, a null
                        // value, or no sprite registered under the value's text all leave the
                        // current preview in place.
                        Field field = FieldUtil.getField(skill, sprites.get(index));
                        if (field == null) return;
                        try {
                            field.setAccessible(true);
                            Object o = field.get(skill);
                            if (o == null) return;
                            KSprite sprite = KProject.getSprite(o.toString());
                            if (sprite == null) return;
                            ISprite iSprite = new ISprite(sprite);
                            // The old preview is removed only after a sprite has been found, so a
                            // failed lookup keeps the old one on screen.
                            centerLayout.clear();
                            centerLayout.addActor(iSprite);
                            iSprite.play(skill, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
                bottomLayout.addActor(tile);
            }
        }
        // Lays the tiles out once, after all of them have been added.
        bottomLayout.layout();
        addActor(bottomLayout);
    }

}
