/* Stand-in for the device around the game: the GL thread (surface size, one onDrawFrame per frame), the touch screen, the BACK
 * key and the end of the app's process, plus a dump of what the last frame showed. */
package host;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowVibrator;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLCommon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;
import com.gameone.bravepuzzle.FullscreenActivity;

public class Host {
	public static final int WIDTH = 480, HEIGHT = 800, FRAME_MS = 16, DRAG_MOVES = 8;
	static final javax.microedition.khronos.opengles.GL10 gl10 = GlStandIn.gl10();

	private ActivityController<FullscreenActivity> controller;
	private FullscreenActivity activity;
	private AndroidGraphics graphics;
	private boolean gone;
	private int frames;

	/** Launches the activity (with the boolean extra "debug" if asked) and gives it a 480x800 surface. */
	public Host(boolean debug) throws Exception {
		GdxNativesLoader.disableNativesLoading = true;
		// every sound and music file is "media" of a day, ready at once: no run reaches its end, so a looping
		// player never queues its restart events
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(24 * 60 * 60 * 1000, 0));
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullscreenActivity.class);
		if (debug)
			intent.putExtra("debug", true);
		controller = Robolectric.buildActivity(FullscreenActivity.class, intent).setup();
		activity = controller.get();
		graphics = (AndroidGraphics) activity.getGraphics();
		GL20 gl = GlStandIn.gl20();
		set(AndroidGraphics.class, graphics, "gl20", gl);
		set(AndroidGraphics.class, graphics, "gl", gl);
		set(AndroidGraphics.class, graphics, "extensions", "");
		Gdx.gl = (GLCommon) gl;
		Gdx.gl20 = gl;
		Gdx.gl10 = null;
		Gdx.gl11 = null;
		// Called here directly on this thread with a fixed 480x800, where a real GL thread would
		// pass the view's measured size.
		graphics.onSurfaceChanged(gl10, WIDTH, HEIGHT); // the listener's create() and resize()
		idle();
	}

	public void frame(int n) {
		for (int i = 0; i < n && !gone; i++) {
			FrameLog.begin();
			graphics.onDrawFrame(gl10);
			FrameLog.end();
			frames++;
			idle();
			if (activity.isFinishing()) {
				System.out.println("[host] the activity finished itself after frame " + frames);
				end();
			}
		}
	}

	/** Runs what the UI thread has queued and lets one frame's time pass (libGDX's delta time comes from the same clock). */
	private void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
	}

	public void tap(float x, float y) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x, y);
		frame(1);
		touch(down, MotionEvent.ACTION_UP, x, y);
		frame(1);
	}

	public void drag(float x1, float y1, float x2, float y2) {
		long down = SystemClock.uptimeMillis();
		touch(down, MotionEvent.ACTION_DOWN, x1, y1);
		frame(1);
		for (int i = 1; i <= DRAG_MOVES; i++) {
			touch(down, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / DRAG_MOVES, y1 + (y2 - y1) * i / DRAG_MOVES);
			frame(1);
		}
		touch(down, MotionEvent.ACTION_UP, x2, y2);
		frame(1);
	}

	/** Screen pixels, origin top-left, as the view receives them. */
	private void touch(long downTime, int action, float x, float y) {
		if (gone)
			return;
		MotionEvent e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		graphics.getView().dispatchTouchEvent(e);
		e.recycle();
	}

	/** BACK down and up through the activity (the focused GL view first, the activity if the game does not catch it). */
	public void back() {
		if (gone)
			return;
		for (int action : new int[] { KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP })
			activity.dispatchKeyEvent(new KeyEvent(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
					KeyEvent.KEYCODE_BACK, 0));
		frame(1);
	}

	/** The activity is finished and destroyed (the game pauses and disposes), as when the app's process ends. */
	public void end() {
		if (gone)
			return;
		gone = true;
		if (!activity.isFinishing())
			activity.finish();
		controller.pause().stop().destroy();
		idle();
	}

	public void dump() {
		System.out.println("== dump after frame " + frames + (gone ? " (activity gone)" : ""));
		InputProcessor input = Gdx.input.getInputProcessor();
		System.out.println("input processor: " + (input == null ? "none" : input.getClass().getName()));
		for (Stage stage : FrameLog.stages) {
			System.out.println("stage " + stage.getClass().getName() + (receives(input, stage) ? " (gets input)" : ""));
			actors(stage.getRoot(), "  ");
		}
		System.out.println("quads drawn in the last frame: " + FrameLog.quads.size());
		for (String q : FrameLog.quads)
			System.out.println("  " + q);
		System.out.println("strings drawn in the last frame: " + FrameLog.strings.size());
		for (String s : FrameLog.strings)
			System.out.println("  " + s);
		List<Intent> started = new ArrayList<Intent>();
		for (Intent i; (i = shadowOf(activity).getNextStartedActivity()) != null;)
			started.add(0, i); // the last started comes first
		for (Intent i : started)
			System.out.println("intent started: " + describe(i));
		String music = ShadowAndroidAudio.music();
		System.out.println("music playing: " + (music == null ? "none" : music));
		System.out.println("sounds played since the last dump: " + ShadowAndroidAudio.played.size());
		for (String s : ShadowAndroidAudio.played)
			System.out.println("  " + s);
		ShadowAndroidAudio.played = new ArrayList<String>();
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		System.out.println("vibrated since the last dump: " + (shadowOf(vibrator).getMilliseconds() > 0 ? "yes" : "no"));
		ShadowVibrator.reset();
		System.out.println("== end of dump");
	}

	/** Action and data; a chooser's target or the component, where there is one. */
	private static String describe(Intent i) {
		Intent target = i.getParcelableExtra(Intent.EXTRA_INTENT);
		return i.getAction() + (i.getData() == null ? "" : " " + i.getDataString())
				+ (target != null ? " -> " + describe(target) : i.getComponent() != null ? " -> " + i.getComponent().getClassName() : "");
	}

	private static boolean receives(InputProcessor input, Stage stage) {
		if (input == stage)
			return true;
		if (input instanceof InputMultiplexer)
			for (InputProcessor p : ((InputMultiplexer) input).getProcessors())
				if (receives(p, stage))
					return true;
		return false;
	}

	private static void actors(Group group, String indent) {
		for (Actor a : group.getChildren()) {
			System.out.println(String.format("%s%s%s (%.0f,%.0f %.0fx%.0f)%s", indent, a.getClass().getName(),
					a.getName() == null ? "" : " \"" + a.getName() + "\"", a.getX(), a.getY(), a.getWidth(), a.getHeight(),
					a.isVisible() ? "" : " hidden"));
			if (a instanceof Group)
				actors((Group) a, indent + "  ");
		}
	}

	private static void set(Class<?> c, Object target, String name, Object value) throws Exception {
		Field f = c.getDeclaredField(name);
		f.setAccessible(true);
		f.set(target, value);
	}
}
