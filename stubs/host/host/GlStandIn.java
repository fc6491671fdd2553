/* Stand-in for the device's OpenGL ES driver: a GL20 (and the EGL side's GL10) that draws nothing. */
package host;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

import com.badlogic.gdx.graphics.GL20;

public class GlStandIn implements InvocationHandler {
	private int nextName = 1;

	public static GL20 gl20() {
		return (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class<?>[] { GL20.class }, new GlStandIn());
	}

	/** The GL10 the Android renderer callbacks receive. */
	public static javax.microedition.khronos.opengles.GL10 gl10() {
		return (javax.microedition.khronos.opengles.GL10) Proxy.newProxyInstance(GlStandIn.class.getClassLoader(),
				new Class<?>[] { javax.microedition.khronos.opengles.GL10.class }, new GlStandIn());
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		String name = method.getName();
		Class<?> type = method.getReturnType();
		if (method.getDeclaringClass() == Object.class) {
			if (name.equals("equals")) return proxy == args[0];
			if (name.equals("hashCode")) return System.identityHashCode(proxy);
			return "GlStandIn";
		}
		if (args != null && args.length > 0 && args[args.length - 1] instanceof IntBuffer) {
			IntBuffer out = (IntBuffer) args[args.length - 1];
			if (name.startsWith("glGen")) // glGenTextures(n, buffer) etc.: distinct names
				for (int i = 0; i < (Integer) args[0]; i++)
					out.put(out.position() + i, nextName++);
			else // status queries (compile, link, counts): 1
				out.put(out.position(), 1);
		}
		// Every int result is 1 and glGetError is always 0, where a real driver reports actual
		// values and errors.
		if (type == int.class) return name.equals("glGetError") ? 0 : 1;
		if (type == String.class) return name.equals("glGetString") ? "GL stand-in" : "";
		if (type == boolean.class) return false;
		if (type == float.class) return 0f;
		return null;
	}
}
