/*
 * Places a scene2d actor at a KMark's position and size, and keeps the mark for later lookup.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.scenes.scene2d.Actor;

import game.puzzle.model.widgets.KMark;

public class IMark extends Actor
{
	private KMark mark;
	public IMark(  KMark m )
	{
		mark = m;
		setPosition( m.x, m.y );
		setSize( m.w, m.h );
	}

	public final KMark getMark()
	{
		return mark;
	}
}
