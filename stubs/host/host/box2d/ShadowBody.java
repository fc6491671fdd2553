/* Stand-in for the Box2D natives behind libGDX's Body (gdx 0.9.9 ships none for this host): the calls go to
 * the JBox2D body that ShadowWorld holds under the body's address. */
package host.box2d;

import org.jbox2d.collision.shapes.Shape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.FixtureDef;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = com.badlogic.gdx.physics.box2d.Body.class, isInAndroidSdk = false)
public class ShadowBody {

	@Implementation
	protected long jniCreateFixture(long addr, long shapeAddr, float friction, float restitution, float density,
			boolean isSensor, short filterCategoryBits, short filterMaskBits, short filterGroupIndex) {
		FixtureDef def = new FixtureDef();
		def.shape = ShadowWorld.<Shape>get(shapeAddr);
		def.friction = friction;
		def.restitution = restitution;
		def.density = density;
		def.isSensor = isSensor;
		def.filter.categoryBits = filterCategoryBits & 0xFFFF;
		def.filter.maskBits = filterMaskBits & 0xFFFF;
		def.filter.groupIndex = filterGroupIndex;
		Fixture fixture = ShadowWorld.<Body>get(addr).createFixture(def);
		// The address is a key from ShadowWorld's counter, not a native pointer. The fixture's
		// user data holds it so that jniDestroyBody can drop the entry.
		long fixtureAddr = ShadowWorld.put(fixture);
		fixture.setUserData(fixtureAddr);
		return fixtureAddr;
	}

	@Implementation
	protected void jniSetTransform(long addr, float positionX, float positionY, float angle) {
		ShadowWorld.<Body>get(addr).setTransform(new Vec2(positionX, positionY), angle);
	}

	@Implementation
	protected void jniGetPosition(long addr, float[] position) {
		Vec2 p = ShadowWorld.<Body>get(addr).getPosition();
		position[0] = p.x;
		position[1] = p.y;
	}

	@Implementation
	protected float jniGetAngle(long addr) {
		return ShadowWorld.<Body>get(addr).getAngle();
	}

	@Implementation
	protected void jniSetLinearVelocity(long addr, float x, float y) {
		ShadowWorld.<Body>get(addr).setLinearVelocity(new Vec2(x, y));
	}

	@Implementation
	protected int jniGetType(long addr) {
		return ShadowWorld.<Body>get(addr).getType().ordinal();
	}
}
