/* Stand-in for the Box2D natives behind libGDX's World (gdx 0.9.9 ships none for this host): the calls go to
 * a JBox2D world. Also keeps the handles: each JBox2D object gets a distinct non-zero address, which libGDX
 * keeps as the object's addr and keys its bodies and fixtures by. */
package host.box2d;

import java.util.HashMap;
import java.util.Map;

import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.joints.DistanceJointDef;
import org.jbox2d.dynamics.joints.Joint;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.physics.box2d.World;

@Implements(value = World.class, isInAndroidSdk = false)
public class ShadowWorld {
	/**
	 * One static table serves all worlds, where native Box2D uses pointers. Entries are removed
	 * only for a destroyed body's fixtures and for destroyed joints.
	 */
	private static final Map<Long, Object> objects = new HashMap<Long, Object>();
	private static long nextAddr = 1;

	static long put(Object o) {
		// Addresses start at 1 and are never reused, so 0 never names an object.
		long addr = nextAddr++;
		objects.put(addr, o);
		return addr;
	}

	@SuppressWarnings("unchecked")
	static <T> T get(long addr) {
		return (T) objects.get(addr);
	}

	@Implementation
	protected long newWorld(float gravityX, float gravityY, boolean doSleep) {
		org.jbox2d.dynamics.World world = new org.jbox2d.dynamics.World(new Vec2(gravityX, gravityY));
		world.setAllowSleep(doSleep);
		return put(world);
	}

	@Implementation
	protected long jniCreateBody(long addr, int type, float positionX, float positionY, float angle,
			float linearVelocityX, float linearVelocityY, float angularVelocity, float linearDamping,
			float angularDamping, boolean allowSleep, boolean awake, boolean fixedRotation, boolean bullet,
			boolean active, float gravityScale) {
		BodyDef def = new BodyDef();
		def.type = BodyType.values()[type];
		def.position.set(positionX, positionY);
		def.angle = angle;
		def.linearVelocity.set(linearVelocityX, linearVelocityY);
		def.angularVelocity = angularVelocity;
		def.linearDamping = linearDamping;
		def.angularDamping = angularDamping;
		def.allowSleep = allowSleep;
		def.awake = awake;
		def.fixedRotation = fixedRotation;
		def.bullet = bullet;
		def.active = active;
		def.gravityScale = gravityScale;
		Body body = ShadowWorld.<org.jbox2d.dynamics.World>get(addr).createBody(def);
		long bodyAddr = put(body);
		body.setUserData(bodyAddr);
		return bodyAddr;
	}

	@Implementation
	protected void jniDestroyBody(long addr, long bodyAddr) {
		Body body = get(bodyAddr);
		for (Fixture f = body.getFixtureList(); f != null; f = f.getNext()) {
			objects.remove(f.getUserData());
		}
		ShadowWorld.<org.jbox2d.dynamics.World>get(addr).destroyBody(body);
		// a destroyed body stays readable, as freed native memory does on a device: BattleStage draws a particle 0.35 s longer
	}

	@Implementation
	protected long jniCreateDistanceJoint(long addr, long bodyA, long bodyB, boolean collideConnected,
			float localAnchorAX, float localAnchorAY, float localAnchorBX, float localAnchorBY, float length,
			float frequencyHz, float dampingRatio) {
		DistanceJointDef def = new DistanceJointDef();
		def.bodyA = get(bodyA);
		def.bodyB = get(bodyB);
		def.collideConnected = collideConnected;
		def.localAnchorA.set(localAnchorAX, localAnchorAY);
		def.localAnchorB.set(localAnchorBX, localAnchorBY);
		def.length = length;
		def.frequencyHz = frequencyHz;
		def.dampingRatio = dampingRatio;
		return put(ShadowWorld.<org.jbox2d.dynamics.World>get(addr).createJoint(def));
	}

	@Implementation
	protected void jniDestroyJoint(long addr, long jointAddr) {
		ShadowWorld.<org.jbox2d.dynamics.World>get(addr).destroyJoint(ShadowWorld.<Joint>get(jointAddr));
		objects.remove(jointAddr);
	}

	@Implementation
	protected void jniStep(long addr, float timeStep, int velocityIterations, int positionIterations) {
		ShadowWorld.<org.jbox2d.dynamics.World>get(addr).step(timeStep, velocityIterations, positionIterations);
	}
}
