/*
 * Wraps one scene in a stage. Each constructor funnels into the one taking an IScene; on the way,
 * a name is turned into a KScene through KProject and a KScene into an IScene.
 */
package game.puzzle.test.stage;

import com.badlogic.gdx.backends.android.AndroidApplication;

import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.gdx.IScene;
import game.puzzle.model.widgets.KScene;

public class SceneStage extends _Stage {

    private IScene scene;

    public SceneStage(AndroidApplication application, final KScene kScene) {
        this(application, new IScene(kScene));
    }

    public SceneStage(AndroidApplication application, IScene scene) {
        super(application);
        this.scene = scene;
        addActor(this.scene);
    }

    public SceneStage(IScene scene) {
        // No application is kept on this path.
        this(null, scene);
    }

    public SceneStage(KScene scene) {
        this(new IScene(scene));
    }

    public SceneStage(String sceneName) {
        this(KProject.getScene(sceneName));
    }

    public final IScene getScene() {
        return scene;
    }

}
