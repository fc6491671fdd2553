/* Stand-in for a person at the device: runs the steps of the system property "steps" against the real game under the host
 * (mvn -q test -Dtest=GameHost -Dsteps="debug;frames 60;tap 240 400;restart;frames 30;dump"). Each "restart" starts a new app
 * process: the runner runs the steps up to it in one Robolectric sandbox (a class loader of its own, so every static starts
 * fresh) and those after it in a new one; the app's data directory (files, databases, shared_prefs) is carried over. */
package host;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runner.notification.RunNotifier;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.shadows.ShadowLog;

@RunWith(GameHost.Runner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
public class GameHost {

	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		List<String[]> processes = processes();
		int index = Integer.getInteger("host.process", 0);
		boolean debug = processes.get(0).length > 0 && processes.get(0)[0].equals("debug");
		File data = RuntimeEnvironment.getApplication().getDataDir();
		File kept = new File(System.getProperty("host.data"));
		if (index > 0) {
			System.out.println("[host] restart: a new process");
			copy(kept.toPath(), data.toPath());
		}
		Host host = new Host(debug);
		String[] steps = processes.get(index);
		for (int i = index == 0 && debug ? 1 : 0; i < steps.length; i++) {
			String[] w = steps[i].split("\\s+");
			System.out.println("[host] step: " + steps[i]);
			switch (w[0]) {
			case "frames": host.frame(Integer.parseInt(w[1])); break;
			case "tap": host.tap(Float.parseFloat(w[1]), Float.parseFloat(w[2])); break;
			case "drag": host.drag(Float.parseFloat(w[1]), Float.parseFloat(w[2]), Float.parseFloat(w[3]), Float.parseFloat(w[4])); break;
			case "back": host.back(); break;
			case "dump": host.dump(); break;
			default: throw new IllegalArgumentException("unknown step: " + steps[i]);
			}
		}
		if (index + 1 < processes.size()) {
			host.end();
			copy(data.toPath(), kept.toPath());
		}
	}

	/** The steps split at each "restart": one list per process. */
	static List<String[]> processes() {
		String steps = System.getProperty("steps", "");
		if (steps.trim().isEmpty() || steps.equals("${steps}"))
			steps = "frames 120;dump";
		List<String[]> processes = new ArrayList<String[]>();
		List<String> current = new ArrayList<String>();
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.equals("restart")) {
				processes.add(current.toArray(new String[0]));
				current = new ArrayList<String>();
			} else if (!step.isEmpty())
				current.add(step);
		}
		processes.add(current.toArray(new String[0]));
		return processes;
	}

	private static void copy(Path from, Path to) throws IOException {
		if (Files.exists(to))
			try (Stream<Path> old = Files.walk(to)) {
				old.sorted((a, b) -> b.compareTo(a)).filter(p -> !p.equals(to)).map(Path::toFile).forEach(File::delete);
			}
		try (Stream<Path> files = Files.walk(from)) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path target = to.resolve(from.relativize(p).toString());
				if (Files.isDirectory(p))
					Files.createDirectories(target);
				else
					Files.copy(p, target, StandardCopyOption.REPLACE_EXISTING);
			}
		}
	}

	/** One test run per process; each gets a sandbox (class loader) of its own. */
	public static class Runner extends RobolectricTestRunner {
		public Runner(Class<?> testClass) throws InitializationError {
			super(testClass);
		}

		@Override
		protected List<FrameworkMethod> getChildren() {
			List<FrameworkMethod> children = new ArrayList<FrameworkMethod>();
			for (FrameworkMethod m : super.getChildren())
				for (int i = 0; i < processes().size(); i++)
					children.add(new Process((RobolectricFrameworkMethod) m, i));
			return children;
		}

		@Override
		protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
			// a package of no classes, only to make each process's configuration, and so its sandbox, distinct
			return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
					.addInstrumentedPackage("host.process" + ((Process) method).index + ".").build();
		}

		@Override
		protected void runChild(FrameworkMethod method, RunNotifier notifier) {
			try {
				if (System.getProperty("host.data") == null)
					System.setProperty("host.data", Files.createTempDirectory("host-data").toString());
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
			System.setProperty("host.process", "" + ((Process) method).index);
			super.runChild(method, notifier);
		}
	}

	static class Process extends RobolectricTestRunner.RobolectricFrameworkMethod {
		final int index;

		Process(RobolectricTestRunner.RobolectricFrameworkMethod m, int index) {
			super(m);
			this.index = index;
		}

		@Override
		public String getName() {
			return super.getName() + "[process " + index + "]";
		}

		@Override
		public boolean equals(Object o) {
			return o instanceof Process && super.equals(o) && ((Process) o).index == index;
		}

		@Override
		public int hashCode() {
			return super.hashCode() * 31 + index;
		}
	}
}
