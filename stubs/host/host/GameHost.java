/* Stand-in for a person at the device: runs the steps given in the system property "steps" against the real game under the
 * host (mvn -q test -Dtest=GameHost -Dsteps="debug;frames 60;tap 240 400;dump"). */
package host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi", instrumentedPackages = { "app.ads.", "com.common.gameutils.", "com.elrotix.",
		"com.gameone.", "com.general.", "com.google.googleservice.", "com.inmobi.", "com.obmetra.", "game.", "res.", "rms." })
public class GameHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		StaticReset.watch(GameHost.class.getAnnotation(Config.class).instrumentedPackages());
		String steps = System.getProperty("steps", "");
		if (steps.trim().isEmpty() || steps.equals("${steps}"))
			steps = "frames 120;dump";
		String[] list = steps.split(";");
		boolean debug = list[0].trim().equals("debug");
		Host host = new Host(debug);
		for (int i = debug ? 1 : 0; i < list.length; i++) {
			String[] w = list[i].trim().split("\\s+");
			System.out.println("[host] step: " + list[i].trim());
			switch (w[0]) {
			case "frames": host.frame(Integer.parseInt(w[1])); break;
			case "tap": host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": host.back(); break;
			case "restart": host.restart(); break;
			case "dump": host.dump(); break;
			case "": break;
			default: throw new IllegalArgumentException("unknown step: " + list[i]);
			}
		}
	}
}
