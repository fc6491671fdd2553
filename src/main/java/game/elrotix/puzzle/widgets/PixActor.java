/*
 * Draws a solid-colour rectangle. The texture is built once from a filled pixmap in the
 * constructor. Each frame it is drawn at the actor's position and original size, ignoring
 * parentAlpha.
 */
package game.elrotix.puzzle.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class PixActor extends Actor {

	private Sprite sprite;

	@SuppressWarnings("deprecation")
	public PixActor(int width, int height, Color color) {
		sprite = new Sprite(create(width, height, color));
		setSize(width, height);
	}

	public final Sprite getSprite() {
		return sprite;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		sprite.setPosition(getX(), getY());
		sprite.draw(batch);
	}

	private static final Texture create(int width, int height, Color color) {
		// RGB565 has no alpha channel, so any transparency in the colour is lost.
		Pixmap pixmap = new Pixmap(width, height, Pixmap.Format.RGB565);
		pixmap.setColor(color);
		pixmap.fillRectangle(0, 0, width, height);
		Texture texture = new Texture(pixmap);
		// The pixmap is disposed once the texture has been created from it.
		pixmap.dispose();
		return texture;
	}
}
