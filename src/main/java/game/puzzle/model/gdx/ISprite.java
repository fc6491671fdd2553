/*
 * Animated sprite actor built from the frames of a KSprite on one texture. init builds a forward
 * animation and a horizontally flipped one, and keeps the first frame as a still image. The play
 * methods choose one of these by isReverse, set a play mode and reset the clock. Each act advances
 * stateTime. A NORMAL-mode animation reports when it finishes; in any other mode, overlap with the
 * target and falling below the bottom edge are checked instead. The listener is one-shot, because
 * callFinished clears it before notifying.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.layoutX.KGravity;
import com.elrotix.gdx.util.GDXUtil;
import com.elrotix.gdx.util.MoveForwardAction;

import game.puzzle.model.KRect;
import game.puzzle.model.KSkill;
import game.puzzle.model.KSprite;

public class ISprite extends Actor
{
	private KSprite kSprite;
	private Sprite sprite;
	private Animation animation;
	private Animation playedAnimation;
	private float stateTime;
	/**
	 * The actor whose collision box is tested each act; dead targets are skipped.
	 */
	private IActor target;
	private boolean isPlayAction;
	private boolean isReverse;
	/**
	 * Null means the first hit on the target ends the sprite; once set by play(KSkill, Actor),
	 * hits are reported on every overlapping act.
	 */
	private KSkill skill;
	private MoveForwardAction moveForwardAction;
	private SpriteListener listener;
	private Rectangle collision = new Rectangle();
	private Animation reverseAnimation;
	/**
	 * 0 or KGravity.CENTER centres the frame on x,y; any other value puts the frame's bottom edge
	 * at y.
	 */
	private int gravity;
	private Actor bindingActor;

	public ISprite(String spriteName)
	{
		this(game.elrotix.puzzle.util.KProject.getSprite(spriteName));
	}
	public ISprite(KSprite kSprite)
	{
		init(kSprite);
	}
	public void setGravity(int g)
	{
		gravity = g;
	}
	public static abstract class SpriteListener
	{
		public void onCollide(ISprite iSprite,IActor targetActor)
		{
		}
		public void onCollide(ISprite iSprite,ICastle castleActor)
		{
		}
		public void onOutOfRect(ISprite iSprite)
		{
		}
		public void onAnimationFinished(ISprite iSprite)
		{
		}
	}
	@Override
	public void act (float delta)
	{
		super.act(delta);
		stateTime += delta;
		// play mode 0: played once
		if(playedAnimation != null && playedAnimation.getPlayMode() == Animation.NORMAL)
		{
			// Finishing is acted on only while a listener is attached; without one, isPlayAction
			// stays true and the last frame keeps drawing.
			if(playedAnimation.isAnimationFinished(stateTime))
			{
				if(listener != null)
				{
					isPlayAction = false;
					callFinished();
				}
			}
		}
		else
		{
			// Also reached when nothing has been played yet, so a still sprite with a listener is
			// collision-checked too.
			checkCollide(true);
		}
	}
	private final void checkCollide(boolean checkOut)
	{
		if(bindingActor == null && listener != null)
		{
			boolean isOnceBreak = skill == null;
			if(target != null && isCollide(target) && !target.isDeath())
			{
				listener.onCollide(this, target);
				if(isOnceBreak)
				{
					callFinished();
					return;
				}
			}
			// The frame is centred on y, so y < height/2 means the bottom edge is below 0; for
			// example, with a height of 40 this fires once y drops under 20.
			if(checkOut && getY() < getHeight()/2)
			{
				listener.onOutOfRect(this);
				callFinished();
			}
		}
		else if(bindingActor != null)
		{
			// A bound sprite skips collision checks and takes the binding actor's x; its centre
			// sits half its own height below the actor's top, so with centred drawing the top
			// edges line up.
			setPosition(bindingActor.getX(), bindingActor.getY()+bindingActor.getHeight()-getHeight()/2);
		}
	}
	private final void callFinished()
	{
		// The field is cleared before the call, so a callback that sets a new listener keeps it,
		// and each listener is told at most once.
		SpriteListener l = listener;
		listener = null;
		if(l != null)
			l.onAnimationFinished(this);
	}
	public final Rectangle getCollision()
	{
		KRect rect = kSprite.checkCollision();
		if(isReverse)
			collision.set(getX()-rect.w/2-rect.x, getY()-rect.h/2+rect.y, rect.w, rect.h);
		else
			collision.set(getX()-rect.w/2+rect.x, getY()-rect.h/2+rect.y, rect.w, rect.h);
		// The same Rectangle is refilled on each call, so callers must not keep it across calls.
		return collision;
	}
	private final boolean isCollide(IActor actor)
	{
		return getCollision().overlaps(actor.getCollision());
	}
	public void setCollideListener(SpriteListener l)
	{
		listener = l;
	}
	public final void setReverse(boolean r)
	{
		isReverse = r;
	}
	/**
	 * 和某actor绑定显示。
	 * @param actor
	 */
	public void bindingActor(Actor actor)
	{
		this.bindingActor = actor;
	}
	public void setTarget(IActor target)
	{
		this.target = target;
	}
	public void stopMove()
	{
		if(moveForwardAction != null)
			removeAction(moveForwardAction);
	}
	public boolean isReverse()
	{
		return isReverse;
	}
	private final Animation prepareAnimation()
	{
		return isReverse?reverseAnimation:animation;
	}
	public final void resetStateTime()
	{
		stateTime = 0;
	}
	public final void playOnce(SpriteListener l)
	{
		isPlayAction = true;
		this.listener = l;
		playedAnimation = prepareAnimation();
		playedAnimation.setPlayMode(Animation.NORMAL);
		// Resetting the clock makes the animation start from its first frame.
		stateTime = 0;
	}
	public final void play()
	{
		play(null);
	}
	public final void play(SpriteListener l)
	{
		this.listener = l;
		isPlayAction = true;
		playedAnimation = prepareAnimation();
		playedAnimation.setPlayMode(Animation.LOOP);
		stateTime = 0;
		
	}
	public final void play(KSkill skill,Actor target)
	{
		this.skill = skill;
		// Keeps the current listener and plays once; storing the skill stops the first hit from
		// ending the sprite.
		play(Animation.NORMAL);
	}
	public final void play(int mode)
	{
		isPlayAction = true;
		playedAnimation = prepareAnimation();
		playedAnimation.setPlayMode(mode);
		stateTime = 0;
	}
	public void stop()
	{
		// Once an animation has been played, a stopped sprite draws nothing, because the still
		// frame is used only when playedAnimation is null.
		isPlayAction = false;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		Sprite selectedSprite = null;
		if(playedAnimation != null)
		{
			if(isPlayAction)
			{
				selectedSprite = (Sprite)playedAnimation.getKeyFrame(stateTime);
			}
		}
		else if(!isPlayAction)
		{
			selectedSprite = sprite;
		}
		if(selectedSprite != null)
		{
			GDXUtil.drawRect(batch, 0, 0, 0, 0, Color.WHITE);
			// The actor's size follows the current frame, so frames of different sizes change the
			// size and the centring.
			setSize(selectedSprite.getRegionWidth(), selectedSprite.getRegionHeight());
			if(gravity == 0 || gravity == KGravity.CENTER)
				selectedSprite.setPosition(getX()-getWidth()/2, getY()-getHeight()/2);
			else
				selectedSprite.setPosition(getX()-getWidth()/2, getY());
			selectedSprite.draw(batch);
			if(com.obmetra.game.util.Debug.isShowCollision)
			{
				Rectangle rect = getCollision();
				GDXUtil.drawRect(batch, rect.x, rect.y, rect.width, rect.height, Color.GREEN);
			}
		}
	}
	public KSprite getSprite()
	{
		return kSprite;
	}
	public void release()
	{
		game.elrotix.puzzle.util.KProject.release(kSprite.source);
	}
	private final void init(KSprite kSprite)
	{
		this.kSprite = kSprite;
		Rectangle rect = new Rectangle();
		Texture texture = game.elrotix.puzzle.util.KProject.getTexture(kSprite.source);
		Sprite[] sprites = new Sprite[kSprite.frames.size()];
		for(int i=0;i<sprites.length;i++)
		{
			KRect kRect = kSprite.frames.get(i);
			sprites[i] = new Sprite(texture,kRect.x,kRect.y,kRect.w,kRect.h);
			// The size is still 0 during init, so the first frame becomes the still sprite.
			if((getWidth() == 0 || getHeight() == 0) && sprite == null)
				sprite = sprites[i];
			rect.setSize(Math.max(rect.width, kRect.w),Math.max(rect.height, kRect.h));
		}
		if(kSprite.duration == 0)
			kSprite.duration = kSprite.frames.size()*83;
		// Milliseconds per frame become seconds: a duration of 600 over 6 frames gives 0.1 s per
		// frame.
		float time = ((float)kSprite.duration/kSprite.frames.size())/1000;
		animation = new Animation(time,sprites);
		
		sprites = new Sprite[kSprite.frames.size()];
		for(int i=0;i<sprites.length;i++)
		{
			KRect kRect = kSprite.frames.get(i);
			sprites[i] = new Sprite(texture,kRect.x,kRect.y,kRect.w,kRect.h);
			// Flipped on the x axis to make the mirrored animation used when isReverse is set.
			sprites[i].flip(true, false);
			rect.setSize(Math.max(rect.width, kRect.w),Math.max(rect.height, kRect.h));
		}
		if(kSprite.duration == 0)
			kSprite.duration = kSprite.frames.size()*83;
		time = ((float)kSprite.duration/kSprite.frames.size())/1000;
		reverseAnimation = new Animation(time,sprites);
		// The actor starts at the largest frame width and height found across all frames.
		setSize(rect.width,rect.height);
	}
}
