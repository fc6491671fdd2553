/*
 * Wraps a KCastle model as a scene2d actor whose bounds are copied from a KMark placement. Unlike
 * IActor, x here is the left edge, which is why getCenterX adds half the width.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.puzzle.model.KCastle;
import game.puzzle.model.widgets.KMark;

public class ICastle extends Actor
{
	public static interface CastleListener
	{
		public void onDeath( ICastle castle );
		public void onLifeChange( ICastle castle, int oldLife, int newLife );
	}
	private KCastle castle;
	private Rectangle rectangle = new Rectangle();
	public ICastle( KMark m, KCastle c )
	{
		setBounds( m.x, m.y, m.w, m.h );
		castle = c;
	}

	public final KCastle getCastle()
	{
		return castle;
	}

	public Rectangle getRectangle()
	{
		// Reuses one Rectangle, overwritten on each call.
		this.rectangle.set( getX(),getY(),getWidth(),getHeight() );
		return this.rectangle;
	}

	public float getCenterX()
	{
		return getX() + getWidth()/2f;
	}

}
