/*
 * Actor that draws a string with its own BitmapFont, or with the shared font from GDXUtil when
 * none is set, placed within its bounds by a centred gravity.
 */
package game.elrotix.puzzle.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.layoutX.KGravity;
import com.elrotix.gdx.util.GDXUtil;

/**
 * 普通文本
 **/
public class TextActor extends Actor {

	private String text;
	private BitmapFont bitmapFont;
	private int gravity = KGravity.CENTER;
	private Color color;

	public TextActor() {
		this.text = "";
	}

	public TextActor(String text, BitmapFont bitmapFont) {
		this.text = text;
		this.bitmapFont = bitmapFont;
		gravity = KGravity.CENTER;
		BitmapFont.TextBounds bounds = GDXUtil.getTextBounds(text, bitmapFont);
		setSize(bounds.width, bounds.height);
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		// Kept so that draw applies it to the font on every frame, because the font may also serve
		// other text.
		this.color = color;
	}

	/**
	 * Only the text changes; the size set from the first text in the constructor stays as it was.
	 */
	public final void setText(String text) {
		this.text = text;
	}

	public final String getText() {
		return text;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bitmapFont != null) {
			if (color != null) {
				bitmapFont.setColor(color);
			}
			GDXUtil.drawText(batch, bitmapFont, text, this, gravity);
		} else {
			if (color != null) {
				GDXUtil.bitmapFont.setColor(color);
			}
			GDXUtil.drawText(batch, text, this, gravity);
		}
	}
}
