/*
 * Turns a KActor definition into a scene2d actor that animates, moves, fights and carries timed
 * effects. init builds a normal and a horizontally flipped animation for each action name, and
 * play or playOnce picks one by the current facing. act runs once per frame: it moves the actor,
 * fires one-shot movement and animation listeners, expires and ticks effects, then advances the
 * frame. Combat values are the model's base stats plus the summed effect modifiers, which
 * checkEffect rebuilds whenever the effect table changes. The x coordinate is the horizontal
 * center and y the bottom, and draw, getRectangle and getCollision all rely on that.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.util.GDXUtil;
import com.elrotix.gdx.util.KPainter;
import com.obmetra.game.util.Debug;
import com.obmetra.game.util.GameFormula;

import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.KProject;
import game.elrotix.puzzle.util.TimeUtil;
import game.puzzle.model.KActor;
import game.puzzle.model.KImage;
import game.puzzle.model.KRect;
import game.puzzle.model.KSkill;
import game.puzzle.model.KSprite;

import java.util.Enumeration;
import java.util.Hashtable;

public class IActor extends Actor
{
	public static interface ActorListener
	{
		public void onEnemySkill( EnemySkill msg );
		public void onEffectTimeOut( IActor actor , String key , KSkill skill ,ISprite sprite );
		public void onDamage( IActor actor, int damage );
		public void onDeath( IActor actor );
		public void onPlayDeath( IActor actor );
	}
	public static abstract class AnimationListener
	{
		public abstract void onEnd( Animation animation );
	}
	/**
	 * Sums the attack, defense and speed modifiers of every active effect; checkEffect resets and
	 * refills it, so a removed effect stops counting.
	 */
	private final class EffectValue
	{
		private int attack;
		private int defense;
		private int speed;

		public final void reset()
		{
			attack = 0;
			defense = 0;
			speed = 0;
		}

		public final void add( EffectPack p )
		{
			attack += p.skill.effectAttack;
			defense += p.skill.effectDefense;
			speed += p.skill.effectSpeed;
		}
	}
	/**
	 * One timed effect; timeOut and lastCheckTime are on the TimeUtil.time scale, in seconds.
	 */
	private final class EffectPack
	{
		private String name;
		private KSkill skill;
		private double timeOut;
		private double lastCheckTime;
		private ISprite sprite;
	}
	/**
	 * Base stats read from the KActor in init; life and power also serve as the upper bounds for
	 * currentLife and currentPower.
	 */
	private final class ActorValue
	{
		private int attack;
		private int defense;
		private int life;
		private int power;
		private int speed;
	}
	/**
	 * waitTime is in seconds and is only checked in LOOP mode; act clears the listener after it
	 * fires once.
	 */
	private static class AnimationPack extends Animation
	{
		private AnimationListener animationListener;
		private float waitTime;
		public AnimationPack(float frameDuration, TextureRegion[] keyFrames)
		{
			super(frameDuration, keyFrames);
		}
	}
	/**
	 * Animations keyed by action name; reverseActions holds the horizontally flipped frames used
	 * while the actor is reversed.
	 */
	private static class Pack
	{
		private Sprite icon;
		private Hashtable<Object,AnimationPack> actions = new Hashtable<Object,AnimationPack>();
		private Hashtable<Object,AnimationPack> reverseActions = new Hashtable<Object,AnimationPack>();

		private final void release()
		{
			icon = null;
			actions.clear();
			actions = null;
			reverseActions.clear();
			reverseActions = null;
		}
	}
	private AnimationPack animation;
	private String playKey;
	/**
	 * KSprite of the playing action; while set, its collision replaces defCollision.
	 */
	private KSprite playSprite;
	private Sprite region;
	private Pack pack;
	private float speedX;
	private float speedY;
	private KPainter painter;
	private float stateTime;
	private ActorListener actorListener;
	/**
	 * Milliseconds between effect HP ticks; checkEffectByTime divides it by 1000 to compare it
	 * with seconds.
	 */
	private final long EFFECT_DELAY = 1000;
	private Hashtable<String,EffectPack> effectTable = new Hashtable<String,EffectPack>();
	private Hashtable<String,KSprite> spriteTable = new Hashtable<String,KSprite>();
	private ActorValue actorValue;
	private EffectValue effectValue;
	private KActor actor;
	private KRect defCollision;
	private Rectangle rectangle = new Rectangle();
	private Rectangle collision = new Rectangle();
	private boolean isReverse;
	private int currentLife;
	private int currentPower;
	private int currentDefanse;
	private int currentGold;
	private float moveToX;
	private AnimationListener moveToListener;
	private Object object;

	public IActor( String actor )
	{
		this( KProject.getActor( actor ) );
	}
	public IActor( KActor actor )
	{
		set( actor );
	}
	/**
	 * init runs before setSize so that, on a fresh actor whose size is still zero, a first
	 * animation frame can become the icon when the model has none.
	 */
	public final void set( KActor actor )
	{
		this.actor = actor;
		init( actor );
		Rectangle size = actor.getMaxSize();
		setSize( size.width, size.height );
	}
	public final boolean containEffect( String key )
	{
		return effectTable.containsKey( key );
	}

	public final void addEffect( String key, KSkill skill )
	{
		addEffect( key , skill , null );
	}

	/**
	 * A key already present is ignored and keeps its old timeout; updateEffectTime extends it
	 * instead. Example: effectDuration 3000 added at time 10.0 gives timeOut 13.0. The modifier
	 * sums are rebuilt at once, so the stats reflect the new effect straight away.
	 */
	public final void addEffect( String key, KSkill skill , ISprite sprite )
	{
		if( !effectTable.containsKey( key ) )
		{
			EffectPack p = new EffectPack();
			p.name = key;
			p.skill = skill;
			p.sprite = sprite;
			p.lastCheckTime = TimeUtil.time;
			p.timeOut = p.lastCheckTime + (skill.effectDuration / 1000f);
			effectTable.put( key , p );
			checkEffect();
		}
	}

	/**
	 * Rebuilding the sums afterwards also re-applies speed if the actor is moving.
	 */
	public final void removeEffect( String key )
	{
		effectTable.remove( key );
		checkEffect();
	}

	/**
	 * The key must be present, since get returns null for a missing key and the field access would
	 * then throw.
	 */
	public final ISprite getEffect( String key )
	{
		return effectTable.get( key ).sprite;
	}

	public final void updateEffectTime( String key )
	{
		EffectPack p = effectTable.get( key );
		// Same units as addEffect: TimeUtil.time in seconds, effectDuration in milliseconds.
		p.timeOut = TimeUtil.time + (p.skill.effectDuration / 1000f);
	}
	/**
	 * Detaches each effect sprite from its parent group but leaves the effects in the table; each
	 * such sprite must still have a parent.
	 */
	public final void removeSprites()
	{
		EffectPack p;
		for (Enumeration<EffectPack> e = effectTable.elements(); e.hasMoreElements();)
		{
			p = e.nextElement();
			if( p.sprite != null )
				p.sprite.getParent().removeActor( p.sprite );
		}
	}
	public void setActorListener( ActorListener listener )
	{
		this.actorListener = listener;
	}
	private final KRect _getCollision()
	{
		return playSprite!=null?playSprite.checkCollision():defCollision;
	}
	//获取相对于左下角的碰撞矩形
	public final Rectangle getCollisionInSide()
	{
		// The rectangle is centered in the actor's box and then shifted by the KRect offset.
		// Example: a 100x80 actor with a 40x20 rect at offset (5,0) gives (35,30). The same
		// Rectangle instance is returned on every call, so callers must copy it to keep it.
		KRect r = _getCollision();
		collision.setSize( r.w, r.h );
		collision.setCenter( getWidth()/2f, getHeight()/2f );
		collision.setPosition( r.x+collision.x, r.y+collision.y );
		return collision;
	}

	public final Rectangle getCollision()
	{
		Rectangle collision = getCollisionInSide();
		// Mirrors the inner x when reversed, then converts to world coordinates, subtracting half
		// the width because getX is the center. Continuing the example at x=200, y=10: unreversed
		// gives (185,40); reversed mirrors 35 to 25 and gives (175,40).
		if( isReverse )
			collision.setX( getWidth()-collision.width-collision.x );
		collision.setPosition( getX()-getWidth()/2f+collision.x, getY()+collision.y  );
		return collision;
	}
	//最大生命值
	public final int getMaxLife()
	{
		return actorValue.life;
	}
	//当前生命值
	public final int getCurrentLife()
	{
		return currentLife;
	}

	public final float getLifePercent()
	{
		// Divides by the base maximum: 30 of 120 gives 0.25. Float division means a zero maximum
		// yields NaN or infinity rather than an exception.
		return (float)currentLife/actorValue.life;
	}
	//当前金币
	public final int getGold()
	{
		return currentGold;
	}
	public void setGold( int gold )
	{
		currentGold = gold;
	}
	public final int getDefanse()
	{
		return currentDefanse;
	}

	public final int getPower()
	{
		return currentPower;
	}
	//最大能量
	public final int getMaxPower()
	{
		return actorValue.power;
	}

	public final float getPowerPercent()
	{
		return (float)currentPower/actorValue.power;
	}
	public final int getAttack()
	{
		return getAttack(null);
	}
	/**
	 * Effect modifiers always count; the skill's own attack is added only when a skill is given.
	 */
	public final int getAttack( KSkill skill )
	{
		if( skill != null )
			return actorValue.attack + effectValue.attack + skill.attack;
		else
			return actorValue.attack + effectValue.attack;
	}

	public final int getDefense()
	{
		return actorValue.defense + effectValue.defense;
	}
	//计算伤害值
	private final int damage( int attack, IActor actor )
	{
		int damage;
		if( actor != null )
		{
			// The defender's defense includes its effect modifiers; with no defender GameFormula
			// sees zero defense.
			int defense = actor.getDefense();
			damage = GameFormula.makeDamage( attack , defense );
		}
		else
			damage = GameFormula.makeDamage( attack , 0 );
		return damage;
	}
	protected final int makeDamage( KSkill skill , IActor actor , int mAttack )
	{
		// The attack is this actor's, raised by mAttack, while the defense comes from the other
		// actor.
		int attack = getAttack( skill );
		attack += mAttack;
		return damage( attack, actor );
	}
	public final void powerUp( int powerUp )
	{
		if( powerUp != 0 )
		{
			// Keeps current power within 0..max: with max 100 and current 90, +20 gives 100 and
			// -120 gives 0.
			currentPower += powerUp;
			if( currentPower > actorValue.power )
				currentPower = actorValue.power;
			else if( currentPower < 0 )
				currentPower = 0;
		}
	}
	public final void lifeUp( int lifeUp )
	{
		//设置当前血量，如果超过最大血量，则等于最大血量
		if( lifeUp != 0 )
		{
			// Only the upper bound is enforced, and no listener is notified, unlike damage.
			currentLife += lifeUp;
			if( currentLife > actorValue.life )
				currentLife = actorValue.life;
		}
	}
	public final void goldUp( int goldUp )
	{
		// Gold has no bound in either direction.
		if( goldUp != 0 )
			currentGold += goldUp;
	}
	public final void defanseUp( int defanseUp )
	{
		if( defanseUp != 0 )
		{
			currentDefanse += defanseUp;
			if( currentDefanse > actorValue.life )
				currentDefanse = actorValue.life;
		}
	}

	public final void damage( IActor target, int attack )
	{
		damageBy( target , null , attack );
	}

	public final void healing( KSkill skill, int attack )
	{
		// Healing goes through damage with a negative amount, so it is capped at max life and
		// reported through onDamage with that negative value.
		damage( -(skill.hp + attack) );
	}

	public final void damageBy( IActor target, KSkill skill, int mAttack )
	{
		// The actor passed in is the attacker: it computes damage from its own attack against this
		// actor's defense, and this actor loses the life.
		damage( target.makeDamage( skill , this , mAttack ) );
	}

	//受到伤害，返回扣血量
	private final int damage( int deDamage )
	{
		// A negative amount heals. The requested amount is what gets returned and reported, not
		// the life actually lost after clamping.
		currentLife = currentLife - deDamage;
		if( currentLife < 0 )//如果已经被打死了
			currentLife = 0 ;
		else if( currentLife > actorValue.life )//如果加血过度
			currentLife = actorValue.life;
		// isDeath is checked after clamping, so any hit that reaches zero reports onDeath instead
		// of onDamage, and a dead actor hit again reports onDeath again; a listener must be set
		// before any damage.
		if( isDeath() )
			actorListener.onDeath( this );
		else
			actorListener.onDamage( this , deDamage );
		return deDamage;
	}

	public final void death()
	{
		currentLife = 0;
		actorListener.onDeath( this );
	}
	public final boolean isDeath()
	{
		return currentLife == 0;
	}
	public void moveForward()
	{
		// A zero base speed is replaced by 50 and stored, so the change persists. The effect speed
		// is added, the sum is floored at 0, and facing picks the sign.
		if( actorValue.speed == 0 )
			actorValue.speed = 50;
		int speed = actorValue.speed + effectValue.speed;
		if( speed < 0 )
			speed = 0;
		if( isReverse )
			setSpeedX( -speed );
		else
			setSpeedX( speed );
	}
	public void moveTo( float x , AnimationListener l )
	{
		// act ends this move once x reaches moveToX in the facing direction, then calls the
		// listener with null.
		moveToX = x;
		moveToListener = l;
		moveForward();
	}
	public void stopMove()
	{
		setSpeed( 0 , 0 );
	}
	public void setSpeedX( float speed )
	{
		speedX = speed;
	}
	public void setSpeedY( float speed )
	{
		speedY = speed;
	}
	//设置速度
	public void setSpeed( float x, float y )
	{
		speedX = x;
		speedY = y;
	}

	public void setReverse( boolean isReverse )
	{
		this.isReverse = isReverse;
	}
	public final boolean isReverse()
	{
		return isReverse;
	}
	private final AnimationPack getAnimation( String actionName )
	{
		//设置播放名字
		playKey = actionName;
		// A null name also clears playSprite, so collision falls back to defCollision.
		if( playKey == null )
			playSprite = null;
		else
			playSprite = spriteTable.get( playKey );
		// The table is chosen by the current facing; setReverse alone does not swap a running
		// animation until the next play call. An unknown name sets animation to null, so
		// checkSprite falls back to the icon.
		if( isReverse )
			animation = pack.reverseActions.get( actionName );
		else
			animation = pack.actions.get( actionName );
		return animation;
	}
	public final String getPlayKey()
	{
		return playKey;
	}

	//循环播放动作
	public final void play( String actionName )
	{
		if( getAnimation( actionName ) != null )
		{
			animation.setPlayMode( Animation.LOOP );
			stateTime = 0f;
		}
	}

	//等待动作播放完毕
	public final void play( String actionName, float waitTime, AnimationListener animationListener )
	{
		if( getAnimation( actionName ) != null )
		{
			stateTime = 0f;
			animation.setPlayMode( Animation.LOOP );
			animation.animationListener = animationListener;
			// waitTime arrives in milliseconds and is stored as seconds: 1500 becomes 1.5, and the
			// listener fires once stateTime exceeds 1.5. A waitTime of 0 never fires.
			animation.waitTime = waitTime/1000f;
		}
	}

	//等待动作播放一次
	public final void playOnce( String actionName )
	{
		if( getAnimation( actionName ) != null )
		{
			animation.setPlayMode( Animation.NORMAL );
			stateTime = 0f;
		}
	}
	//等待动作播放完毕
	public final void playOnce( String actionName, AnimationListener animationListener )
	{
		if( getAnimation( actionName ) != null )
		{
			animation.setPlayMode( Animation.NORMAL );
			animation.animationListener = animationListener;
			stateTime = 0f;
		}
	}

	public void act( float delta )
	{
		super.act( delta );
		// Order is movement, listener checks, effects, then frame advance, so listeners see
		// stateTime from before this frame's delta.
		if( speedX != 0f )
		{
			translate( speedX * delta , 0 );
			if( moveToListener != null )
			{
				if( !isReverse )
				{
					// When the target is reached, x is snapped to it, speed is zeroed and the
					// listener is cleared right after being called.
					if( getX() >= moveToX )
					{
						setX( moveToX );
						speedX = 0;
						moveToListener.onEnd( null );
						moveToListener = null;
					}
				}
				else
				{
					if( getX() <= moveToX )
					{
						setX( moveToX );
						speedX = 0;
						moveToListener.onEnd( null );
						moveToListener = null;
					}
				}
			}
		}

		if( speedY != 0f )
			translate( 0 , speedY * delta );
		if( animation != null && animation.animationListener != null )
		{
			AnimationPack a = animation;
			if( a.getPlayMode() == Animation.NORMAL )
			{
				// stateTime is still 0 on the first act after playOnce, because checkSprite adds
				// delta later; the guard skips that call.
				if( stateTime!=0 && a.isAnimationFinished( stateTime ) )
				{
					a.animationListener.onEnd( a );
					a.animationListener = null;
				}
			}
			else if( a.getPlayMode() == Animation.LOOP )
			{
				if( a.waitTime > 0 && stateTime > a.waitTime )
				{
					a.animationListener.onEnd( a );
					a.animationListener = null;
				}
			}
		}
		checkEffectByTime();
		checkSprite( delta );
	}

	private final void checkSprite( float delta )
	{
		if( animation != null  )
		{
			// The actor's size follows the current frame on each tick, so width and height, and
			// with them the centered drawing, can change between frames. The cast holds because
			// init fills every frame with a Sprite.
			stateTime += delta;
			region = (Sprite)animation.getKeyFrame( stateTime );
			setWidth( region.getRegionWidth() );
			setHeight( region.getRegionHeight() );
		}
		else if( pack.icon != null )
		{
			setWidth( pack.icon.getRegionWidth() );
			setHeight( pack.icon.getRegionHeight() );
			region = pack.icon;
		}
	}
	public void setPainter( KPainter painter )
	{
		this.painter = painter;
	}

	public void draw ( SpriteBatch batch, float parentAlpha )
	{
		// Shifting the batch left by half the width turns getX into the horizontal center of the
		// drawn sprite; the shift is undone before the debug collision rectangles, which are
		// already in world coordinates, are drawn.
		batch.getTransformMatrix().translate( -getWidth()/2f, 0, 0 );//当前变换矩阵左移
		if( Debug.isShowActorRect )
			GDXUtil.drawRect( batch, getX(), getY(), getWidth(), getHeight(), Color.WHITE);
		else
			GDXUtil.drawRect( batch, 0,0, 0, 0, Color.WHITE);
		if( region != null )
		{
			region.setPosition( getX(), getY() );
			region.draw( batch );
		}
		if( painter != null )
			painter.onDraw( batch , this );
		batch.getTransformMatrix().translate( getWidth()/2f, 0, 0 );//恢复
		if( Debug.isShowCollision )
		{
			GDXUtil.drawRect( batch, getX()-getWidth()/2f, getY(), getWidth(), getHeight(), Color.BLUE );
			Rectangle r = getCollision();
			GDXUtil.drawRect( batch, r.x, r.y, r.width, r.height, Color.GREEN );
		}
	}

	public final KActor getActor()
	{
		return actor;
	}

	public final float getCenterX()
	{
		// x already is the horizontal center.
		return getX();
	}

	public final float getCenterY()
	{
		return getY() + getHeight()/2f;
	}

	public final Rectangle getRectangle()
	{
		// Converts the center x to a left edge; one Rectangle instance is reused and overwritten
		// on each call.
		this.rectangle.set( getX()-getWidth()/2f,getY(),getWidth(),getHeight() );
		return this.rectangle;
	}

	public final void toLeftCenter( Actor actor )
	{
		actor.setPosition( getX()-getWidth()/2f, getY()+getHeight()/2f );
	}

	public final void toTopCenter( Actor actor, int offsetY )
	{
		actor.setPosition( getX(), getY()+getHeight()+offsetY );
	}

	public final void toRightCenter( Actor actor )
	{
		actor.setPosition( getX()+getWidth()/2f, getY()+getHeight()/2f );
	}

	public final void release()
	{
		// After release the pack tables are null, so a later play call would fail; no texture is
		// disposed here.
		if( pack != null )
			pack.release();
	}

	private final void init( KActor actor )
	{
		defCollision = null;
		pack = new Pack();
		if( actor.icon != null )
		{
			KImage ki = KProject.getImage( actor.icon );
			Texture t = KProject.getTexture( ki.source );
			pack.icon = new Sprite( t, ki.x , ki.y, ki.w, ki.h );
		}

		for( KSprite ks : actor.actions )
		{
			// Fills a missing frame source with the actor's source, changing the model KSprite
			// itself.
			if( ks.source == null )
				ks.source = actor.source;
			Texture t = KProject.getTexture( ks.source );
			Sprite frames[] = new Sprite[ ks.frames.size() ];
			Sprite reverseFrames[] = new Sprite[ ks.frames.size() ];
			for( int i=0; i<frames.length; i++ )
			{
				KRect r = ks.frames.get( i );
				frames[i] = new Sprite( t , r.x , r.y, r.w, r.h );
				// The flipped copy covers the same texture region, so a reversed facing needs no
				// extra transform when drawing.
				reverseFrames[i] = new Sprite( t , r.x , r.y, r.w, r.h );
				reverseFrames[i].flip( true , false );
				// Only while the actor has no size yet and no icon does the first frame become the
				// icon.
				if( (getWidth() == 0 || getHeight() == 0) && pack.icon == null )
					pack.icon = frames[i];
			}
			// Example: 6 frames with duration 0 get 498 ms, so d is 0.083 s per frame; a set
			// duration of 600 gives 0.1. The computed duration is written back to the model.
			if( ks.duration == 0 )
				ks.duration = ks.frames.size() * 83 ;
			float d = (float)ks.duration/ks.frames.size()/1000f;
			pack.actions.put( ks.name , new AnimationPack(d, frames) );
			pack.reverseActions.put( ks.name , new AnimationPack(d, reverseFrames) );

			spriteTable.put( ks.name , ks );

			// The first action whose collision is square becomes the default.
			if( defCollision == null && ks.collision.isSquare() )
				defCollision = ks.collision;
		}
		if( defCollision == null )
		{
			//没有默认的碰撞区域,以最大的矩形为默认碰撞区域
			defCollision = new KRect();
			Rectangle rc = actor.getMaxSize();
			defCollision.setSize( (int)rc.width,(int)rc.height );
		}
		actorValue = new ActorValue();
		effectValue = new EffectValue();
		actorValue.attack = actor.getAttack();
		actorValue.defense = actor.getDefense();
		actorValue.speed = actor.getSpeed();
		actorValue.life = actor.getHP();
		// A model currentLife of 0 means the actor starts at full HP.
		if( actor.currentLife == 0 )
			currentLife = actor.getHP();
		else
			currentLife = actor.currentLife;
		actorValue.power = actor.power;
	}

	/**
	 * Expired effects are removed only while a listener is set. Effects with effectHP apply
	 * -effectHP to life once more than EFFECT_DELAY milliseconds have passed since the last tick.
	 */
	private final void checkEffectByTime()
	{
		double currentTime = TimeUtil.time;
		EffectPack p;
		for (Enumeration<EffectPack> i = effectTable.elements(); i.hasMoreElements();)
		{
			p = i.nextElement();
			if( currentTime > p.timeOut )
			{
				if( actorListener != null )
				{
					// removeEffect rebuilds the sums before the listener is told of the timeout.
					removeEffect( p.name );
					actorListener.onEffectTimeOut( this , p.name , p.skill , p.sprite );
				}
			}
			else
			{
				if( p.skill.effectHP != 0 )
				{
					// Example: with lastCheckTime 10.0, the tick fires on the first frame after
					// time 11.0, and lastCheckTime moves to that frame's time. A positive effectHP
					// heals, because damage receives its negation.
					if( currentTime - p.lastCheckTime > EFFECT_DELAY / 1000f )
					{
						p.lastCheckTime = currentTime;
						damage( -p.skill.effectHP );
					}
				}
			}
		}
	}
	private final void checkEffect()
	{
		// The sums are rebuilt from scratch each time, so duplicates or removals never accumulate.
		effectValue.reset();
		EffectPack p;
		for (Enumeration<EffectPack> i = effectTable.elements(); i.hasMoreElements();)
		{
			p = i.nextElement();
			effectValue.add( p );
		}
		// Re-calling moveForward applies a changed speed modifier to a move in progress; a stopped
		// actor picks it up at its next moveForward.
		if( speedX != 0 )
			moveForward();
	}
	public final void setObject( Object o )
	{
		this.object = o;
	}
	public final <T> T getObject( Class<T> clazz )
	{
		return (T)object;
	}
}
