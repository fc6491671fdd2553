/*
 * Shows a KItem's texture region as a scene2d actor, given either the item itself or an item class
 * and key resolved through KProject. The nested subclasses fix the item class so that callers only
 * pass a key.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KItem;

public class IItem extends Actor
{
	private TextureRegion region;
	private Class<? extends KItem> clazz;
	private KItem item;

	public IItem( KItem item)
	{
		this.item = item;
		Texture t = KProject.getTexture( item.source );
		region = new TextureRegion( t , item.x , item.y, item.w, item.h );
		setSize( item.w, item.h );
	}

	/**
	 * Leaves item and region null, so draw shows nothing; only the two-argument constructor goes
	 * on to load a region.
	 */
	public IItem( Class<? extends KItem> clazz )
	{
		this.clazz = clazz;
	}
	public IItem( Class<? extends KItem> clazz, String key )
	{
		this( clazz );
		set( key );
	}

	private void set( String key )
	{
		item = KProject.getItem( clazz , key );
		Texture t = KProject.getTexture( item.source );
		// The actor takes the region's size, which is the item's w and h.
		region = new TextureRegion( t , item.x , item.y, item.w, item.h );
		setWidth( region.getRegionWidth() );
		setHeight( region.getRegionHeight() );
	}

	public void draw ( SpriteBatch batch, float parentAlpha )
	{
		// Draws at the region's natural size from the actor's bottom-left corner; the actor's
		// width and height are not applied.
		if( region != null )
			batch.draw( region , getX(), getY() );
	}

	public KItem getItem()
	{
		return item;
	}

	public static class IGlove extends IItem
	{
		public IGlove( String key )
		{
			super( KItem.Glove.class , key );
		}
	}
	public static class IArmour extends IItem
	{
		public IArmour( String key )
		{
			super( KItem.Armour.class , key );
		}
	}
	public static class IPant extends IItem
	{
		public IPant( String key )
		{
			super( KItem.Pant.class , key );
		}
	}
	public static class IHat extends IItem
	{
		public IHat( String key )
		{
			super( KItem.Hat.class , key );
		}
	}
	public static class INecklace extends IItem
	{
		public INecklace( String key )
		{
			super( KItem.Jewel.class , key );
		}
	}
	public static class IWeapon extends IItem
	{
		public IWeapon( String key )
		{
			super( KItem.Weapon.class , key );
		}
	}

}
