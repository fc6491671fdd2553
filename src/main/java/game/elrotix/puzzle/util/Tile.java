/*
 * Scene2d actor drawn as a filled rectangle, with an optional white outline and optional centred
 * text in the inverse of the fill colour. When a Box2D body is attached, draw first copies the
 * body's position, converted from metres to pixels, into the actor. That way the body decides
 * where the actor appears.
 */
package game.elrotix.puzzle.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.layoutX.KGravity;
import com.elrotix.gdx.util.Box2dUtil;
import com.elrotix.gdx.util.GDXUtil;

public class Tile extends Actor {
	private boolean showSign = true;

	private String text;

	private Color color;

	private Color textColor;

	private Body body;

	public Tile(int width, int height) {
		this(randomColor(), width, height);
	}

	public Tile(String text, int width, int height) {
		this(randomColor(), width, height);
		setText(text);
	}

	public Tile(String text) {
		// This constructor leaves the size at 0 by 0.
		this(randomColor(), 0, 0);
		setText(text);
	}

	/** 方块的颜色 -> RGBA8888 */
	public Tile(int color, int width, int height) {
		this.setSize(width, height);
		this.color = new Color(color);
		// The text colour inverts each fill channel; for example, a fill red of 0.8 gives a text
		// red of 0.2.
		textColor = new Color(1.0f - this.color.r, 1.0f - this.color.g, 1.0f - this.color.b, 1.0f);
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setBody(Body body) {
		this.body = body;
	}

	public Body getBody() {
		return this.body;
	}

	@Override
	public void draw(SpriteBatch spriteBatch, float parentAlpha) {
		if (this.body != null) {
			Vector2 vector2 = body.getPosition();
			float x = Box2dUtil.metre2pix(vector2.x);
			float y = Box2dUtil.metre2pix(vector2.y);
			this.setPosition(x, y);
		}

		// Draws the fill, then the outline, then the text, so the text ends up on top.
		GDXUtil.fillRect(spriteBatch, this, this.color);
		if (showSign) {
			GDXUtil.drawRect(spriteBatch, this, Color.WHITE);
		}
		if (text != null) {
			GDXUtil.drawText(spriteBatch, text, this, KGravity.CENTER, textColor);
		}
	}

	public void setShowSign(boolean showSign) {
		this.showSign = showSign;
	}

	public boolean isShowSign() {
		return showSign;
	}

	public final static int randomColor() {
		// Each channel is drawn from 66 to 255 inclusive, so no channel falls below 66/255; the
		// colour is packed as RGBA8888 because that is the form the main constructor takes.
		int r = MathUtils.random(66, 255);
		int g = MathUtils.random(66, 255);
		int b = MathUtils.random(66, 255);
		Color color = new Color(r / 255f, g / 255f, b / 255f, 1f);
		return Color.rgba8888(color);
	}
}
