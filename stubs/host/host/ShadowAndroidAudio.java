/* Stand-in for the device's speaker: notes the file of each Music and Sound that libGDX makes, and the sounds played. */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.android.AndroidAudio;
import com.badlogic.gdx.files.FileHandle;

@Implements(value = AndroidAudio.class, isInAndroidSdk = false)
public class ShadowAndroidAudio {
	/** Each Music and Sound made, by its file; the sounds played since the last dump. */
	static final Map<Object, String> files = new IdentityHashMap<Object, String>();
	static List<String> played = new ArrayList<String>();

	@RealObject
	private AndroidAudio audio;

	@Implementation
	protected Music newMusic(FileHandle file) {
		Music music = reflector(Made.class, audio).newMusic(file);
		files.put(music, file.path());
		return music;
	}

	@Implementation
	protected Sound newSound(FileHandle file) {
		Sound sound = reflector(Made.class, audio).newSound(file);
		files.put(sound, file.path());
		return sound;
	}

	/** The music playing now, by file, or null: libGDX's own list holds the musics not yet disposed. */
	static String music() {
		for (Music music : reflector(Made.class, Gdx.audio).getMusics())
			if (music.isPlaying())
				return files.get(music);
		return null;
	}

	@ForType(AndroidAudio.class)
	interface Made {
		@Accessor("musics")
		List<Music> getMusics();

		@Direct
		Music newMusic(FileHandle file);

		@Direct
		Sound newSound(FileHandle file);
	}
}
