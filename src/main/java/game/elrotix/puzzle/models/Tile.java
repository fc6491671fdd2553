/*
 * Grid tile that stores its cell coordinates and its gem, and derives its pixel position by
 * multiplying the cell by its own width and height. resetPosition moves the attached actor to that
 * position, or moves the rectangle itself when no actor is set. setGem mirrors the gem's kind into
 * ID.
 */
package game.elrotix.puzzle.models;

import android.graphics.Point;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.Rectangle;
import com.elrotix.util.fields.FieldAnnotation;
import com.elrotix.util.fields.FieldUtil;

import game.elrotix.puzzle.widgets.GemActor;
import game.elrotix.puzzle.widgets.TileActor;

/** 石头（利用LibGDX内Rectangle矩形类封装的石头类） */
public class Tile extends Rectangle {

	private static final long serialVersionUID = 1L;

	@FieldAnnotation(ignore = true)
	private TileActor actor;

	/** 地图位置 */
	public int mapX, mapY;

	private Gem gem;

	public int ID;

	public Tile() {

	}

	public final void setActor(TileActor actor) {
		this.actor = actor;
	}

	public final TileActor getActor() {
		return actor;
	}

	/**
	 * Casts the stored actor, so this throws ClassCastException unless the actor that was set is a
	 * GemActor.
	 */
	public final GemActor getGemActor() {
		return (GemActor) actor;
	}

	public final Point getMapPoint() {
		return new Point(mapX, mapY);
	}

	public final void setMapLocation(Tile tile) {
		this.mapX = tile.mapX;
		this.mapY = tile.mapY;
	}

	/**
	 * Example: mapX 2 and mapY 1 on an 80 by 80 tile place the target at (160, 80).
	 */
	public final void resetPosition() {
		if (actor != null) {
			actor.setPosition(getLogicX(), getLogicY());
		} else {
			this.setPosition(getLogicX(), getLogicY());
		}
	}

	public final float getLogicX() {
		return mapX * width;
	}

	public final float getLogicY() {
		return mapY * height;
	}

	public final void setMapLocation(int x, int y) {
		this.mapX = x;
		this.mapY = y;
	}

	public final int getMapX() {
		return mapX;
	}

	public final int getMapY() {
		return mapY;
	}

	public final void setGem(Gem gem) {
		// gem must be non-null; ID is copied only here, so it follows the gem only when set
		// through this method.
		this.gem = gem;
		this.ID = gem.ID;
	}

	public final Gem getGem() {
		return gem;
	}

	public final Color getColor() {
		return gem.getColor();
	}

	public Tile getCopy() {
		Tile tile = new Tile();
		FieldUtil.copy(this, tile);
		return tile;
	}
}
