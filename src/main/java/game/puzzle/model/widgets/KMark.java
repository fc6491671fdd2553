/*
 * Named marker rectangle that starts at 1 by 1; toString puts the name before the inherited
 * rectangle text.
 */
package game.puzzle.model.widgets;

import com.elrotix.util.tagx.TagXAnnotation;

import game.puzzle.model.KRect;

@TagXAnnotation(skipDefault = true)
public class KMark extends KRect
{
	public String name ;
	
	public KMark()
	{
		this.w = 1 ;
		this.h = 1 ;
	}
	@Override
	public String toString()
	{
		return name + " : " + super.toString();
	}
}
