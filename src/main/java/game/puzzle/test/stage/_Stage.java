/*
 * Base stage for the test screens: a fixed 480 by 800 stage holding the application, plus a helper
 * that converts top-down y into the stage's bottom-up y.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class _Stage extends Stage {

    /**
     * 标准分辨率 480x800
     */
    static final float WIDTH = 480;
    static final float HEIGHT = 800;

    protected AndroidApplication application;

    public _Stage(AndroidApplication application) {
        super(WIDTH, HEIGHT, false);
        this.application = application;
    }

    /** translate flipScreen coordinate to javaScreen coordinate */
    protected final void translateToJavaScreen(Actor actor) {
        // Needs position and size set first.
        actor.setY(getHeight() - actor.getY() - actor.getHeight());
    }

}
