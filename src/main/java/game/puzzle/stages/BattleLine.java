/*
 * Runs a scene2d battle strip. It builds hidden IActor figures for the allies and for the enemies
 * from enemyStart on, brings one of each on stage through a gate animation, and plays attacks,
 * skill effects, hits and deaths. Attack calls only append steps to a queue, and one step runs at
 * a time; the next step starts 0.35 seconds after the running one reports completion. spriteMap is
 * filled during construction with the sprites named by the built actors' skills, so playback later
 * only looks them up. Actor events return through actorListener, which plays the visuals and then
 * forwards each event to the constructor's listener.
 */
package game.puzzle.stages;

import android.util.Log;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.SnapshotArray;
import com.elrotix.gdx.layoutX.KGravity;
import com.obmetra.game.util.MusicPlayer;

import game.elrotix.puzzle.models.skills.EnemySkill;
import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KActor;
import game.puzzle.model.KSkill;
import game.puzzle.model.KSprite;
import game.puzzle.model.gdx.IActor;
import game.puzzle.model.gdx.ISprite;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class BattleLine extends Group
{
	/** 左面站位 */
	private int standingLeft ;
	/** 右面站位 */
	private int standingRight ;
	
	/**
	 * Built figures in input order; getAlliances and getEnemies hand out these lists themselves.
	 */
	private List<IActor> alliances = new ArrayList<IActor>();
	private List<IActor> enemies = new ArrayList<IActor>();
	/**
	 * The pair now on stage; attackEnemy and attackAlliance act only while both are set.
	 */
	private IActor currentAlliance ;
	private IActor currentEnemy;
	
	
	/**
	 * True while a step runs or waits out its delay; doAction starts a step only while it is
	 * false.
	 */
	private boolean actionLock ;
	/**
	 * FIFO of pending steps; index 0 runs next.
	 */
	private Vector<ActionListener> actions = new Vector<BattleLine.ActionListener>();
	/**
	 * The caller's map, filled in place by initSprite and read by playAttack, playEffect and
	 * playHit.
	 */
	private HashMap<String, KSprite> spriteMap ;
	/**
	 * Called without a null check, so the constructor must receive a non-null listener.
	 */
	private IActor.ActorListener listener ;
	
	/**
	 * Shared by every built IActor. Each handler plays the visual reaction to the event, then
	 * passes it on; enemy-skill and play-death reports coming from actors are dropped here.
	 */
	private final IActor.ActorListener actorListener = new IActor.ActorListener()
	{
		@Override
		public void onEnemySkill(EnemySkill skill)
		{
		}

		@Override
		public void onPlayDeath(IActor actor)
		{
		}

		@Override
		public void onDeath(final IActor actor)
		{
			playSound(actor);
			actor.playOnce("death", new IActor.AnimationListener()
			{
				@Override
				public void onEnd(Animation animation)
				{
					actor.removeSprites();
					listener.onDeath(actor);
				}
			});
			// Fires at once, while onDeath above only fires when the death clip ends.
			listener.onPlayDeath(actor);
		}

		@Override
		public void onDamage(final IActor actor, int damage)
		{
			playDamage(actor, damage);
			actor.addAction(Actions.moveBy(0, 0, 0.5f, Interpolation.bounce));
			// After the injured clip the actor returns to stand; the outer onDamage is told at
			// once, not at the clip's end.
			actor.playOnce("injured", new IActor.AnimationListener()
			{
				@Override
				public void onEnd(Animation animation)
				{
					actor.play("stand");
				}
			});
			listener.onDamage(actor, damage);
		}

		@Override
		public void onEffectTimeOut(IActor actor ,String name ,KSkill skill ,ISprite sprite)
		{
			// Effect sprites are added to this group by playEffect, so they are taken off the
			// group here.
			removeActor(sprite);
		}
	};

	/**
	 * setBounds comes first because enemy positions use getWidth(). spriteMap and listener must be
	 * stored before init, which fills the map and wires actorListener.
	 */
	public BattleLine(Actor view, List<KActor> alliances,List<KActor> enemies , int enemyStart ,
			HashMap<String, KSprite> spriteMap ,
			IActor.ActorListener listener)
	{
		super();
		setBounds(view.getX(), view.getY(), view.getWidth(), view.getHeight());
		this.spriteMap = spriteMap ;
		this.listener = listener ;
		init(alliances, enemies, enemyStart);
	}
	/**
	 * 设定 位置的 x 轴 坐标
	 * @param left 左侧的 锚点 X
	 * @param right 右侧的 锚点 X
	 */
	public final void setStanding(int left , int right)
	{
		standingLeft = left ;
		standingRight = right ;
	}

	/**
	 * Allies are placed at x = ox - width/2 (ox 0, width 100 gives -50). Enemies are placed past
	 * the right edge at getWidth() + width/2 + ox (800 + 50 + 0 = 850). Enemies before enemyStart
	 * are skipped: with 5 inputs and enemyStart 2, inputs 2 to 4 sit at indices 0 to 2.
	 */
	private final void init(List<KActor> data , List<KActor> enemies ,int enemyStart)
	{
		for (KActor actor : data)
		{
			IActor role = new IActor(actor);
			initSprite(actor);
			role.setActorListener(actorListener);
			role.setPosition(-role.getWidth() / 2 + actor.ox, actor.oy);
			role.setVisible(false);
			alliances.add(role);
			addActor(role);
		}
		for(int i = 0 ; i < enemies.size();i++)
		{
			KActor actor = enemies.get(i);
			if(i >= enemyStart)
			{
				IActor role = new IActor(actor);
				initSprite(actor);
				role.setActorListener(actorListener);
				role.setPosition(getWidth() + role.getWidth() / 2 + actor.ox, actor.oy);
				role.setVisible(false);
				role.setReverse(true);
				role.powerUp(actor.power);
				this.enemies.add(role);
				this.addActor(role);
			}
		}
	}
	
	private final void initSprite(KActor role)
	{
		if(role.skill != null)
		{
			KSkill skill = KProject.getSkill(role.skill);
			initSprite(skill);
		}
	}
	
	private final void initSprite(KSkill skill)
	{
		if(skill != null)
		{
			initSprite(skill.play);
			initSprite(skill.hit);
			initSprite(skill.effect);
		}
	}
	
	/**
	 * Null codes are ignored, and a code already in the map is not fetched again, even when its
	 * stored value is null.
	 */
	private final void initSprite(String code)
	{
		if(code != null && !spriteMap.containsKey(code))
		{
			KSprite sprite = KProject.getSprite(code);
			spriteMap.put(code, sprite);
		}
	}

	private final void exit(final IActor role ,boolean reverse)
	{
		role.setVisible(false);
	}

	private final void enter(final IActor actor , final OnEnterListener listener ,final boolean isEnemy)
	{
		// The gate animation plays first, and the actor only appears where the gate stood once it
		// ends; then the OnEnterListener, if any, is called.
		ISprite gate = new ISprite("role_gate");
		gate.setGravity(KGravity.BOTTOM);
		
		// Enemies enter at standingRight and allies at standingLeft, with the gate's bottom at y
		// -20.
		gate.setX(isEnemy ? standingRight : standingLeft);
		gate.setY(-20);
		
		gate.playOnce(new ISprite.SpriteListener()
		{
			@Override
			public void onAnimationFinished(ISprite sprite)
			{
				removeActor(sprite);
				actor.setReverse(isEnemy);
				// The gate x plus ox becomes the actor's home x, where attack() puts it back after
				// each attack clip; for example, standingRight 600 with ox 10 gives 610.
				actor.setOriginX(sprite.getX() + actor.getActor().ox);
				actor.setOriginY(actor.getActor().oy);
				actor.setPosition(actor.getOriginX(), actor.getOriginY());
				actor.setVisible(true);
				actor.play("stand");
				if(listener != null)
					listener.onEnter(actor);
			}
		});
		this.addActor(gate);
	}

	/**
	 * The new actor becomes current at once, so it can be attacked before its gate entrance makes
	 * it visible.
	 */
	public final void showAlliance(IActor actor , OnEnterListener listener)
	{
		if(currentAlliance != null)
		{
			exit(currentAlliance,false);
		}
		currentAlliance = actor ;
		enter(actor, listener ,false);
	}

	public final void showEnemy(IActor actor , OnEnterListener listener)
	{
		if(currentEnemy != null)
		{
			exit(currentEnemy, true);
		}
		currentEnemy = actor ;
		enter(currentEnemy,listener, true);
	}

	/**
	 * Removes every child and action, empties the step queue and both actor lists, and forgets the
	 * current pair.
	 */
	public final void reset()
	{
		clear();
		// clear() drops a pending step's delay, so the queue starts afresh.
		actions.clear();
		actionLock = false;
		alliances.clear();
		enemies.clear();
		currentAlliance = null;
		currentEnemy = null ;
	}

	/**
	 * Nothing is queued unless both current figures are set.
	 */
	public final void attackEnemy()
	{
		if(currentAlliance != null && currentEnemy != null)
			attack(currentAlliance, currentEnemy,0);
	}
	/** 敌方反击 */
	public final void attackAlliance()
	{
		if(currentAlliance != null && currentEnemy != null)
			attack(currentEnemy, currentAlliance,0);
	}

	/**
	 * Queues one step. It completes at once if either side is dead; otherwise a nearby attacker
	 * moves beside the target, its attack clip plays, and playAttack applies the damage, passing
	 * extra through.
	 */
	public final void attack(final IActor actor ,final IActor enemy ,final int extra)
	{
		addActionListener(new ActionListener()
		{
			@Override
			public void onExecute(final ActionCompleteListener completeListener)
			{
				if(actor.isDeath() || enemy.isDeath())
				{
					completeListener.onComplete();
				}
				else
				{
					if(actor.getActor().attackType == KActor.NEARBY
							|| actor.getActor().attackType == 2)
					{
					}
					// 攻击类型 1 需要移动到敌人的碰撞框旁边
					if(actor.getActor().attackType == KActor.NEARBY)
					{
						// A reversed target puts the attacker at the collision box's left x,
						// otherwise at its right edge; with x 300 and width 80 that is 300 or 380.
						if(enemy.isReverse())
						{
							actor.setX(enemy.getCollision().x);
						}
						else
						{
							actor.setX(enemy.getCollision().x + enemy.getCollision().width);
						}
					}
					actor.playOnce("attack", new IActor.AnimationListener()
					{
						@Override
						public void onEnd(Animation animation)
						{
							actor.setX(actor.getOriginX());
							playStandby(actor);
						}
					});
					playAttack(actor,enemy,extra,completeListener);
				}
			}
		});
	}
	
	/**
	 * Queues a skill step with extra 0. An EnemySkill skips the approach and goes to
	 * listener.onEnemySkill. Other skills move a nearby attacker only when they target the enemy,
	 * and they finish through playAttack.
	 */
	public final void attack(final KSkill skill ,final IActor actor , final IActor enemy)
	{
		addActionListener(new ActionListener()
		{
			@Override
			public void onExecute(final ActionCompleteListener completeListener)
			{
				if(actor.isDeath() || enemy.isDeath())
				{
					completeListener.onComplete();
				}
				else
				{
					if(!(skill instanceof EnemySkill))
					{
						if(actor.getActor().attackType == KActor.NEARBY
								&& skill.targetType == KSkill.TARGET_ENEMY)
						{
							if(enemy.isReverse())
							{
								actor.setX(enemy.getCollision().x);
							}
							else
							{
								actor.setX(enemy.getCollision().x + enemy.getCollision().width);
							}
						}
					}
					actor.playOnce("attack", new IActor.AnimationListener()
					{
						@Override
						public void onEnd(Animation animation)
						{
							actor.setX(actor.getOriginX());
							playStandby(actor);
							// An enemy skill's step ends here; other skills end in playAttack.
							if(skill instanceof EnemySkill)
								completeListener.onComplete();
						}
					});
					if(skill instanceof EnemySkill)
					{
						listener.onEnemySkill((EnemySkill) skill);
					}
					else
					{
						playAttack(skill,actor,enemy,0,completeListener);
					}
				}
			}
		});
	}

	/**
	 * Without a skill, damage lands at once and the step completes with no effect animation.
	 */
	private final void playAttack(final IActor actor ,final IActor enemy ,final int extra ,final ActionCompleteListener completeListener)
	{
		if(actor.getActor().getSkill() != null)
		{
			playAttack(actor.getActor().getSkill(),actor,enemy,extra,completeListener);
		}
		else
		{
			enemy.damage(actor,extra);
			completeListener.onComplete();
		}
	}
	
	/**
	 * Plays the skill sprite over the target (the enemy for TARGET_ENEMY, otherwise the actor),
	 * offset by skill.ox and skill.oy. When the sprite finishes, damage or healing, the effect and
	 * the hit sprite follow. With no skill or a dead side, the step completes immediately.
	 */
	private final void playAttack(final KSkill skill ,final IActor actor , final IActor enemy , final int extra ,final ActionCompleteListener completeListener)
	{
		if(skill != null && !actor.isDeath() && !enemy.isDeath())
		{
			KSprite sprite = spriteMap.get(skill.play);
			ISprite effect = new ISprite(sprite);
			effect.setReverse(actor.isReverse());
			// 目标类型 0 作用于敌人，其余作用于自身
			if(skill.targetType == KSkill.TARGET_ENEMY)
			{
				effect.setPosition(enemy.getCenterX() + skill.ox, enemy.getCenterY() + skill.oy);
				effect.setTarget(enemy);
			}
			else
			{
				effect.setPosition(actor.getCenterX() + skill.ox, actor.getCenterY() + skill.oy);
				effect.setTarget(actor);
			}
			playSound(effect.getSprite());
			effect.playOnce(new ISprite.SpriteListener()
			{
				@Override
				public void onAnimationFinished(ISprite sprite)
				{
					removeActor(sprite);
					// onComplete only schedules the next step after a delay, so the damage below
					// lands before that step starts.
					completeListener.onComplete();
					
					if(!enemy.isDeath() && !actor.isDeath())
					{
						if(skill.targetType == KSkill.TARGET_ENEMY)
						{
							enemy.damageBy(actor,skill,extra);
						}
						else
						{
							actor.healing(skill , extra);
						}
						// A sprite effect wins, and effectAction is used only when effect is null;
						// either is applied to enemy.
						if(skill.effect != null)
						{
							playEffect(skill.effect,skill.effectDuration,enemy,skill,false);
						}
						else if(skill.effectAction != null)
						{
							playEffect(skill.effectAction,skill.effectDuration,enemy,skill,true);
						}
						// The hit sprite appears where the play sprite ended and faces the same
						// way.
						playHit(skill.hit,sprite);
					}
				}
			});
			this.addActor(effect);
		}
		else
		{
			completeListener.onComplete();
		}
	}
	/**
	 * A negative soundID means no sound is played.
	 */
	private final void playSound(KSprite sprite)
	{
		if(sprite.soundID >= 0)
			MusicPlayer.playSound(sprite.soundID);
	}
	private final void playSound(IActor actor)
	{
		if(actor.getActor().deathSoundID >= 0)
		{
			MusicPlayer.playSound(actor.getActor().deathSoundID);
		}
	}
	/**
	 * With action true, name is an animation held on the actor for duration, after which a living
	 * actor moves forward again; "injured" first halts movement. With action false, name is a
	 * sprite bound to the actor. Reapplying the same name only refreshes its time instead of
	 * adding another sprite.
	 */
	private final void playEffect(final String name ,long duration ,final IActor actor ,final KSkill skill ,boolean action)
	{
		if(name != null)
		{
			if(action)
			{
				if(!actor.isDeath())
				{
					if(name.equals("injured"))
					{
						actor.stopMove();
					}
					actor.play(name,duration, new IActor.AnimationListener()
					{
						@Override
						public void onEnd(Animation animation)
						{
							if(!actor.isDeath())
							{
								actor.play("move");
								actor.moveForward();
							}
							actor.removeEffect(name);
						}
					});
					actor.addEffect(name ,skill);
				}
			}
			else
			{
				if(!actor.containEffect(name))
				{
					KSprite data = spriteMap.get(name);
					if(data == null)
					{
						// A code missing from spriteMap is logged, and the effect is skipped.
						Log.w("BattleLine", "lost sprite : " + name);
					}
					if(data != null)
					{
						ISprite effect = new ISprite(data);
						playSound(data);
						effect.bindingActor(actor);
						actor.addEffect(name,skill,effect);
						effect.play();
						this.addActor(effect);
					}
				}
				else
				{
					actor.updateEffectTime(name);
				}
			}
		}
	}
	
	private final void playHit(String name ,final ISprite location)
	{
		if(name != null)
		{
			KSprite sprite = spriteMap.get(name);
			if(sprite == null)
			{
				Log.w("BattleLine", "lost sprite : " + name);
			}
			if(sprite != null)
			{
				ISprite effect = new ISprite(sprite);
				playSound(sprite);
				effect.setReverse(location.isReverse());
				effect.setPosition(location.getX(), location.getY());
				effect.playOnce(new ISprite.SpriteListener()
				{
					@Override
					public void onAnimationFinished(ISprite sprite)
					{
						removeActor(sprite);
					}
				});
				this.addActor(effect);
			}
		}
	}

	private final void playStandby(IActor actor)
	{
		actor.stopMove();
		actor.play("stand");
	}
	/**
	 * Requires a current ally, so showAlliance must have run.
	 */
	public final void playStand()
	{
		currentAlliance.play("stand");
	}

	private final void playDamage(Actor actor, int damage)
	{

	}

	public final IActor getCurrentAlliance()
	{
		return currentAlliance;
	}

	public final IActor getCurrentEnemy()
	{
		return currentEnemy;
	}
	
	/**
	 * Matches by KActor equality and returns the first match, or null; only enemies built in init
	 * can match.
	 */
	public final IActor getEnemy(KActor actor)
	{
		for(IActor role : enemies)
		{
			if(role.getActor().equals(actor))
			{
				return role;
			}
		}
		return null ;
	}
	
	/**
	 * Requires a current enemy.
	 */
	public final int  getEnemyLife()
	{
		return currentEnemy.getCurrentLife();
	}
	
	/**
	 * The index counts only built enemies, so it is offset by enemyStart from the input list; the
	 * result is -1 when there is no current enemy.
	 */
	public final int getEnemyIndex()
	{
		return enemies.indexOf(currentEnemy);
	}

	@Override
	public SnapshotArray<Actor> getChildren()
	{
		return super.getChildren();
	}
	
	/**
	 * 让列表中的所有角色死亡
	 */
	public final void deathAll(List<IActor> list)
	{
		for(IActor actor : list)
		{
			actor.death();
		}
	}
	/**
	 * Returns the internal list itself, so the caller's changes alter this line's list.
	 */
	public final List<IActor> getEnemies()
	{
		return enemies ;
	}
	public final List<IActor> getAlliances()
	{
		return alliances ;
	}

	/**
	 * Appends the step and starts it at once when none is running.
	 */
	private final synchronized void addActionListener(ActionListener listener)
	{
		actions.add(listener);
		doAction();
	}

	private final synchronized void doAction()
	{
		Log.w(getClass().getSimpleName(), "doAction : " + actionLock);
		if(!actionLock)
		{
			doActionListener();
		}
	}
	
	/**
	 * Pops and runs the head step. Its onComplete adds a 0.35 s delay action to this group, and
	 * only then is the next step popped, so the delay advances only while the group acts. Each
	 * step must call onComplete, or actionLock stays true and the queue stops. An empty queue
	 * clears the lock.
	 */
	private final synchronized void doActionListener()
	{
		if(actions.size() > 0 )
		{
			actionLock = true ;
			ActionListener listener = actions.remove(0);
			listener.onExecute(new ActionCompleteListener()
			{
				@Override
				public void onComplete()
				{
					addAction(Actions.delay(0.35f,new Action()
					{
						@Override
						public boolean act(float delta)
						{
							doActionListener();
							// Returning true ends this action after one call.
							return true;
						}
					}));
				}
			});
		}
		else
		{
			actionLock = false ;
		}
	}

	/**
	 * Called once the gate finishes and the actor is visible and standing.
	 */
	public static interface OnEnterListener
	{
		void onEnter(IActor actor);
	}

	public static interface ActionListener
	{
		void onExecute(ActionCompleteListener listener);
	}

	public static interface ActionCompleteListener
	{
		void onComplete();
	}
}
