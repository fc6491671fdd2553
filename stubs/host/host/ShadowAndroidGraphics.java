/* Stand-in for the device's EGL and GL thread. checkGL20() asks EGL for an ES 2.0 config: the stand-in GL is ES 2.0. And the GL thread's answer to the UI thread: AndroidGraphics.pause()/destroy() wait until the GL thread has run the
 * listener's pause/dispose; with no GL thread the host runs that frame at once on the calling thread. */
package host;

import java.lang.reflect.Field;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import com.badlogic.gdx.backends.android.AndroidGraphics;

@Implements(value = AndroidGraphics.class, isInAndroidSdk = false)
public class ShadowAndroidGraphics {
	@RealObject
	private AndroidGraphics graphics;

	@Implementation
	protected boolean checkGL20() {
		// This always returns true, unlike libGDX, which asks EGL whether the device offers an ES
		// 2.0 config.
		return true;
	}

	@Implementation
	protected void pause() {
		if (!flag("running"))
			return;
		set("running", false);
		set("pause", true);
		graphics.onDrawFrame(Host.gl10);
	}

	@Implementation
	protected void destroy() {
		set("running", false);
		set("destroy", true);
		graphics.onDrawFrame(Host.gl10);
	}

	private boolean flag(String name) {
		try {
			return field(name).getBoolean(graphics);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private void set(String name, boolean value) {
		try {
			field(name).setBoolean(graphics, value);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	private static Field field(String name) {
		try {
			Field f = AndroidGraphics.class.getDeclaredField(name);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		}
	}
}
