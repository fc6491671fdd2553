/*
 * Draws one image region looked up from KProject, then lets any number of attached KPainters draw
 * over it. The actor's size is fixed at the image's size when it is built, and painters run in the
 * order they were added.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.util.KPainter;

import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KImage;

import java.util.ArrayList;
import java.util.List;

public class IImage extends Actor
{
	private List<KPainter> painters = new ArrayList<KPainter>();
	private Sprite region;
	private KImage image;

	public IImage( String key )
	{
		this( KProject.getImage( key ) );
	}

	public IImage( KImage image )
	{
		this.image = image;
		// The texture comes from the image's source, and the Sprite covers the image's x, y, w, h
		// region.
		Texture t = KProject.getTexture( image.source );
		region = new Sprite( t , image.x , image.y, image.w, image.h );
		setSize( image.w, image.h );
	}

	public void addPainter( KPainter key )
	{
		painters.add( key );
	}

	public final void removePainter( KPainter t )
	{
		painters.remove( t );
	}

	public void draw ( SpriteBatch batch, float parentAlpha )
	{
		if( region != null )
		{
			region.setPosition( getX(), getY() );
			region.draw( batch );
		}

		// Painters draw after the sprite, so they appear on top of it; an exception in one painter
		// does not stop the others.
		for( int i=0; i<painters.size(); i++ )
		{
			try
			{
				KPainter p = painters.get( i );
				p.onDraw( batch , this );
			}
			catch ( Exception e )
			{
			}
		}
	}

	public final Sprite getSprite()
	{
		return region;
	}

	public KImage getImage()
	{
		return image;
	}
}
