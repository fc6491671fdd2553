/* Stand-in for the device's speaker: notes each play of a libGDX Sound by its file (see ShadowAndroidAudio). */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(className = "com.badlogic.gdx.backends.android.AndroidSound", isInAndroidSdk = false)
public class ShadowAndroidSound {
	@RealObject
	private Object sound;

	@Implementation
	protected long play(float volume) {
		ShadowAndroidAudio.played.add(ShadowAndroidAudio.files.get(sound));
		return reflector(Played.class, sound).play(volume);
	}

	@ForType(className = "com.badlogic.gdx.backends.android.AndroidSound")
	interface Played {
		@Direct
		long play(float volume);
	}
}
