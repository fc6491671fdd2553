/* Stand-in for a fresh app process per test: each test method gets a Robolectric sandbox (class loader) of its own, so the
 * game's statics start as a new process has them. */
package host;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

public class GameRunner extends RobolectricTestRunner {
	public GameRunner(Class<?> testClass) throws InitializationError {
		super(testClass);
	}

	@Override
	protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
		// a package of no classes, only to make each test's configuration, and so its sandbox, distinct
		return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
				.addInstrumentedPackage("host.fresh." + method.getDeclaringClass().getName() + "." + method.getName() + ".").build();
	}
}
