/*
 * Builds a scene2d Image from a named region of a project texture, looking up the region's source
 * texture and its x, y, width and height through KProject.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KImage;

public class ImageUtil {
	public final static Image make( String iconName ){
		KImage ki = KProject.getImage( iconName );
		Texture t = KProject.getTexture(ki.source);
		TextureRegion tr = new TextureRegion( t , ki.x , ki.y , ki.w , ki.h);
		return new Image(tr);
	}
}
