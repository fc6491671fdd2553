/*
 * Shows one KItem: its fields, minus any field name declared on KImage, become "name = value"
 * tiles in a list over the bottom 480 pixels, and an IItem preview is centred in the space above.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.elrotix.gdx.layoutX.KLayoutParam;
import com.elrotix.gdx.layoutX.VLinearLayout;
import com.elrotix.util.fields.FieldUtil;

import game.elrotix.puzzle.util.Tile;
import game.puzzle.model.KImage;
import game.puzzle.model.KItem;
import game.puzzle.model.gdx.IItem;

import java.lang.reflect.Field;
import java.util.HashMap;

public class ItemStage extends _Stage {

    private IItem item;

    public ItemStage(AndroidApplication application, KItem kItem) {
        super(application);

        HashMap<String, String> skips = new HashMap<>();
        // Skip keys come from KImage's field names rather than from the item, so any item field
        // that shares a name with one in KImage is hidden.
        for (Field f : FieldUtil.getFields(KImage.class)) {
            skips.put(f.getName(), "");
        }

        VLinearLayout linearLayout = new VLinearLayout();
        // Top-down bounds: y 320 with height 480 translates to 800 - 320 - 480 = 0.
        linearLayout.setBounds(0, 320, 480, 480);
        for (Field field : FieldUtil.getFields(kItem)) {
            try {
                if (skips.containsKey(field.getName())) continue;
                String text = String.valueOf(field.get(kItem));
                Tile tile = new Tile(field.getName() + " = " + text, 10, 48);
                linearLayout.addActor(tile, KLayoutParam.FILL, KLayoutParam.WRAP);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        translateToJavaScreen(linearLayout);
        addActor(linearLayout);

        item = new IItem(kItem);
        // Centred in the 480 by 320 area above the field list.
        item.setPosition((480 - item.getWidth()) / 2, (320 - item.getHeight()) / 2);
        translateToJavaScreen(item);
        addActor(item);
    }

}
