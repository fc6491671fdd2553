/* Stand-in for a fresh app process: the game's static state as a new process would have it. The game's classes are instrumented
 * (GameHost's @Config), so Robolectric keeps each class initialiser as a callable __staticInitializer__ method. This class notes
 * the order in which the game's classes finish initialising; reset() clears their static fields (not the compile-time
 * constants, which no initialiser sets) and runs their initialisers again in that order. */
package host;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.FieldVisitor;
import org.objectweb.asm.Opcodes;
import org.robolectric.internal.bytecode.RobolectricInternals;

public class StaticReset {
	private static final List<Class<?>> initialised = new ArrayList<Class<?>>();
	private static String[] packages;

	/** Starts noting the initialisation of classes in these packages (call before any of them is used). */
	public static void watch(String[] gamePackages) throws Exception {
		packages = gamePackages;
		Field f = RobolectricInternals.class.getDeclaredField("classHandler");
		f.setAccessible(true);
		final Object handler = f.get(null);
		if (Proxy.isProxyClass(handler.getClass()))
			return;
		f.set(null, Proxy.newProxyInstance(f.getType().getClassLoader(), new Class<?>[] { f.getType() }, new InvocationHandler() {
			@Override
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				try {
					Object result = method.invoke(handler, args);
					if (method.getName().equals("classInitializing") && isGame((Class<?>) args[0]))
						initialised.add((Class<?>) args[0]);
					return result;
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
			}
		}));
	}

	private static boolean isGame(Class<?> c) {
		for (String p : packages)
			if (c.getName().startsWith(p))
				return !c.isEnum();
		return false;
	}

	public static void reset() {
		List<Class<?>> classes = new ArrayList<Class<?>>(initialised);
		for (Class<?> c : classes)
			clear(c);
		for (Class<?> c : classes)
			try {
				RobolectricInternals.performStaticInitialization(c);
			} catch (Throwable e) {
				Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
				System.out.println("[host] re-running the static initialiser of " + c.getName() + " failed: " + cause);
			}
		System.out.println("[host] reset the static state of " + classes.size() + " game classes");
	}

	private static void clear(Class<?> c) {
		Set<String> constants = constants(c);
		for (Field f : c.getDeclaredFields()) {
			if (!Modifier.isStatic(f.getModifiers()) || constants.contains(f.getName()))
				continue;
			try {
				f.setAccessible(true);
				Class<?> t = f.getType();
				f.set(null, !t.isPrimitive() ? null : t == boolean.class ? (Object) false : t == char.class ? (Object) (char) 0
						: t == long.class ? (Object) 0L : t == float.class ? (Object) 0f : t == double.class ? (Object) 0d
						: t == byte.class ? (Object) (byte) 0 : t == short.class ? (Object) (short) 0 : (Object) 0);
			} catch (IllegalAccessException e) {
				System.out.println("[host] cannot clear " + c.getName() + "." + f.getName() + ": " + e);
			}
		}
	}

	/** Static fields with a ConstantValue attribute: set by the JVM, not by the initialiser. */
	private static Set<String> constants(Class<?> c) {
		final Set<String> names = new HashSet<String>();
		try (InputStream in = c.getClassLoader().getResourceAsStream(c.getName().replace('.', '/') + ".class")) {
			new ClassReader(in).accept(new ClassVisitor(Opcodes.ASM9) {
				@Override
				public FieldVisitor visitField(int access, String name, String descriptor, String signature, Object value) {
					if (value != null && (access & Opcodes.ACC_STATIC) != 0)
						names.add(name);
					return null;
				}
			}, ClassReader.SKIP_CODE);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return names;
	}
}
