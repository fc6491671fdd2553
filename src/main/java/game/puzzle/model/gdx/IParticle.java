/*
 * Wraps a libGDX ParticleEffect in a scene2d Actor that can follow a Box2D body. act advances the
 * effect by the frame delta. draw first moves the actor so it is centred on the body's position,
 * converted from metres to pixels, then centres the effect on the actor and draws it. setBody
 * should be called before setJoint, because the joint is made against the stored body. dispose
 * destroys the body in its own world and disposes the effect.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.util.Box2dUtil;
import com.elrotix.gdx.util.ParticleUtil;

public class IParticle extends Actor
{
	private ParticleEffect particleEffect;
	private Body body;
	private Body joint;
	
	public IParticle(String effectName)
	{
		this(ParticleUtil.get(effectName));
	}
	public IParticle(ParticleEffect particleEffect)
	{
		this.particleEffect = particleEffect;
	}
	public final void setBody(Body body)
	{
		this.body = body;
		// Storing the actor as user data lets code that only holds the body reach this particle
		// through getUserData.
		body.setUserData(this);
	}
	public final void setJoint(Body joint)
	{
		this.joint = joint;
		// Links the given body to this particle's own body, so setBody must already have run.
		Box2dUtil.createDistanceJoint(joint, this.body);
	}
	public final Body getJoint()
	{
		return joint;
	}
	public final void addForce(Vector2 vector)
	{
		// This replaces the body's velocity rather than applying a force; without a body the call
		// does nothing.
		if(body != null)
			body.setLinearVelocity(vector);
	}
	public final void play()
	{
		particleEffect.setPosition(getX()+getWidth()/2,getY()+getHeight()/2);
		particleEffect.start();
	}
	public final ParticleEffect getParticleEffect()
	{
		return particleEffect;
	}
	@Override
	public void act (float delta)
	{
		super.act(delta);
		particleEffect.update(delta);
	}
	@Override
	public void draw (SpriteBatch batch, float parentAlpha)
	{
		if(body != null)
		{
			Vector2 position = body.getPosition();
			float px = Box2dUtil.metre2pix(position.x);
			float py = Box2dUtil.metre2pix(position.y);
			// The body position is treated as the centre, so half the actor's size is subtracted
			// to get its lower-left corner.
			setPosition(px-getWidth()/2, py-getHeight()/2);
		}
		if(particleEffect != null)
		{
			particleEffect.setPosition(getX()+getWidth()/2,getY()+getHeight()/2);
			particleEffect.draw(batch);
		}
	}
	public final void dispose()
	{
		if(body != null)
			body.getWorld().destroyBody(body);
		if(particleEffect != null)
			particleEffect.dispose();
	}
}
