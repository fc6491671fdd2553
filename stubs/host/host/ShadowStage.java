/* Stand-in for the screen's eye on scene2d: notes which stages a frame draws, then draws them. */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.badlogic.gdx.scenes.scene2d.Stage;

@Implements(value = Stage.class, isInAndroidSdk = false)
public class ShadowStage {
	@RealObject
	private Stage stage;

	/**
	 * Unlike Stage, also logs the stage first.
	 */
	@Implementation
	protected void draw() {
		FrameLog.stage(stage);
		reflector(StageDraw.class, stage).draw();
	}

	@ForType(Stage.class)
	interface StageDraw {
		@Direct
		void draw();
	}
}
