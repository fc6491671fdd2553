/*
 * Builds a scene2d Group from a KScene layout. Each KView becomes an IView child, flipped from the
 * layout's top-down coordinates into libGDX's y-up space, and registered by name in a lookup map.
 * Named marks from the scene place extra actors, or become IMark hit areas when a click listener
 * targets an id that has no view. release passes on to each IView and ISprite child, and draw
 * fills an optional background before the children.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrotix.gdx.util.GDXUtil;

import game.puzzle.model.widgets.KMark;
import game.puzzle.model.widgets.KScene;
import game.puzzle.model.widgets.KView;

import java.util.HashMap;

public class IScene extends Group
{
	private KScene scene;
	/**
	 * Keys are view names from the layout plus ids given to setActor; a later put with the same
	 * key replaces the earlier actor.
	 */
	private HashMap<String,Actor> hashMap = new HashMap<String,Actor>();
	private Color backgroundColor;
	
	public IScene(String name)
	{
		this(game.elrotix.puzzle.util.KProject.getScene(name));
	}
	public IScene(KScene kScene)
	{
		scene = kScene;
		// The size must be set before the loop, because translateToJavaScreen reads this group's
		// height.
		setSize(scene.w,scene.h);
		for(KView kView : scene.views)
		{
			IView iv = new IView(kView);
			addActor(iv);
			translateToJavaScreen(iv);
			hashMap.put(kView.name, iv);
		}
	}
	public final void release()
	{
		com.badlogic.gdx.utils.SnapshotArray<Actor> allChildren = getChildren();
		for(Actor actor : allChildren)
		{
			if(actor instanceof IView)
			{
				IView iView = (IView)actor;
				iView.release();
			}
			else if(actor instanceof ISprite)
			{
				ISprite iSprite = (ISprite)actor;
				iSprite.release();
			}
		}
	}
	public final game.puzzle.model.widgets.KMark getMark(String name)
	{
		return scene.getMark(name);
	}
	public final Actor getMarkActor(String markName)
	{
		game.puzzle.model.widgets.KMark mark = getMark(markName);
		// A fresh actor that is not added to the group; it only carries the mark's bounds in
		// flipped coordinates for the caller.
		Actor actor = new Actor();
		actor.setBounds(mark.x, mark.y, mark.w, mark.h);
		GDXUtil.translateToJavaScreen(this, actor);
		return actor;
	}
	public final void setMarker(String id,Actor actor)
	{
		KMark kMark = scene.getMark(id);
		actor.setBounds(kMark.x, kMark.y, kMark.w, kMark.h);
		GDXUtil.translateToJavaScreen(this, actor);
		addActor(actor);
	}
	
	public final void add(String id,Actor actor)
	{
		KMark kMark = scene.getMark(id);
		actor.setSize(kMark.w, kMark.h);
		// Centres the actor in the mark; with the size just set to the mark's, this comes out as
		// the mark's own x and y.
		actor.setPosition(kMark.x+kMark.w/2-actor.getWidth()/2,
				kMark.y+kMark.h/2-actor.getHeight()/2);
		GDXUtil.translateToJavaScreen(this, actor);
		addActor(actor);
	}
	public final void setView(String id,String viewName)
	{
		Actor actor = getView(id);
		// Unknown ids and actors that are not IViews are ignored.
		if(actor != null)
		{
			if(actor instanceof IView)
			{
				IView iView = (IView)actor;
				KView view = scene.getView(viewName);
				iView.setImage(view);
			}
		}
	}
	public final void addClickListener(String id,ClickListener listener)
	{
		Actor actor = getView(id);
		// With no registered view, an IMark is built from the mark of the same id, added, flipped
		// and registered, so later listeners reuse it.
		if(actor == null)
		{
			KMark kMark = scene.getMark(id);
			actor = new IMark(kMark);
			addActor(actor);
			GDXUtil.translateToJavaScreen(this, actor);
			setActor(id,actor);
		}
		actor.addListener(listener);
	}
	public void setActor(String id,Actor actor)
	{
		hashMap.put(id, actor);
	}
	public Actor getView(String id)
	{
		return hashMap.get(id);
	}
	protected final void translateToJavaScreen(Actor actor)
	{
		// Flips y against the group height: with a height of 480, an actor at y 10 with height 50
		// moves to 480-10-50 = 420.
		actor.setY(getHeight()-actor.getY()-actor.getHeight());
	}
	public final KScene getScene()
	{
		return scene;
	}
	public final void setBackgroundColor(Color color)
	{
		backgroundColor = color;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(backgroundColor != null)
		{
			// Drawn before super.draw, so the children appear on top of the fill.
			GDXUtil.fillRect(batch, this, backgroundColor);
		}
		super.draw(batch, parentAlpha);
	}
}
