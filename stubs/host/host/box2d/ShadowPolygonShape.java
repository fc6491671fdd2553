/* Stand-in for the Box2D natives behind libGDX's PolygonShape (gdx 0.9.9 ships none for this host): a JBox2D
 * polygon held by ShadowWorld under the shape's address. */
package host.box2d;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.physics.box2d.PolygonShape;

@Implements(value = PolygonShape.class, isInAndroidSdk = false)
public class ShadowPolygonShape {

	@Implementation
	protected long newPolygonShape() {
		return ShadowWorld.put(new org.jbox2d.collision.shapes.PolygonShape());
	}

	@Implementation
	protected void jniSetAsBox(long addr, float hx, float hy) {
		ShadowWorld.<org.jbox2d.collision.shapes.PolygonShape>get(addr).setAsBox(hx, hy);
	}
}
