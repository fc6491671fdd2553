/*
 * Shows one KActor for inspection: each readable field not in a skip list becomes a "name = value"
 * tile in a scrollable list along the bottom. A row above the list holds one tile per action
 * sprite, and an IActor preview fills the rest of the screen. Clicking an action tile asks the
 * preview to play that sprite by name.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.layoutX.KLayoutParam;
import com.elrotix.gdx.layoutX.VLinearLayout;
import com.elrotix.gdx.layoutX.VScrollLayout;
import com.elrotix.util.fields.FieldUtil;

import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KActor;
import game.puzzle.model.KSprite;
import game.puzzle.model.gdx.IActor;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ActorStage extends _Stage {

    private IActor iActor;

    public ActorStage(AndroidApplication application, final KActor actor) {
        super(application);

        // Used as a set: only the keys matter, and any field whose name matches one is left out of
        // the list.
        HashMap<String, String> skips = new HashMap<>();
        skips.put("actions", "");
        skips.put("source", "");
        skips.put("icon", "");
        skips.put("defaultActionName", "");
        skips.put("level", "");
        skips.put("items", "");
        VLinearLayout layout = new VLinearLayout();
        layout.setWidth(480);
        for (Field field : FieldUtil.getFields(actor)) {
            try {
                // Access is opened before the skip check, so skipped fields are made accessible
                // too. A field that still fails to read is printed and dropped, and a null value
                // shows as the text null.
                field.setAccessible(true);
                if (skips.containsKey(field.getName())) continue;
                String text = String.valueOf(field.get(actor));
                Tile tile = new Tile(field.getName() + " = " + text, 10, 48);
                layout.addActor(tile, KLayoutParam.FILL, KLayoutParam.WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        VScrollLayout scrollLayout = new VScrollLayout(layout);
        // Bounds are given top-down: y 480 with height 320 becomes 800 - 480 - 320 = 0 after
        // translation, so the list fills the bottom 320 pixels.
        scrollLayout.setBounds(0, 480, 480, 320);
        translateToJavaScreen(scrollLayout);
        addActor(scrollLayout);

        // actions
        if (actor.actions.size() > 0) {
            // The bar above the field list is 480 wide and split evenly by integer division, e.g.
            // 7 actions give 68 each, leaving 4 pixels unused.
            int width = 480 / actor.actions.size();
            for (int i = 0; i < actor.actions.size(); i++) {
                final KSprite sprite = actor.actions.get(i);
                Tile tile = new Tile(sprite.name, width, 48);
                // Placed directly in stage coordinates without translation, so the bar spans y 320
                // to 368.
                tile.setPosition(i * width, 320);
                tile.addListener(new ClickListener() {

                    @Override
                    public void clicked(InputEvent event, float x, float y) {
                        // Reads the iActor field at click time; it is assigned below, before any
                        // click can arrive.
                        iActor.play(sprite.name);
                    }

                });
                addActor(tile);
            }
        }

        iActor = new IActor(actor);
        // Centred vertically within the 432 pixels above the 48 high action bar, at x 240.
        iActor.setPosition(240, (432 - iActor.getHeight()) / 2);
        translateToJavaScreen(iActor);
        addActor(iActor);
    }

}
