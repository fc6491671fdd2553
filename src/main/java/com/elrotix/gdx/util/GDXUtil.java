/*
 * Draws rectangles and aligned text onto a libGDX SpriteBatch, using three shared fonts and one
 * ShapeRenderer created on first use. The fonts use the default scale, 0.8 and 2. The rectangle
 * methods must run between batch.begin() and batch.end(), since shape ends the batch and begins it
 * again around its own drawing. The text methods that take a color set it on the shared bitmapFont
 * and leave it there for later draws.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.layoutX.KGravity;

/** libGDX 绘制工具: 共用字体, 矩形与文字 */
public class GDXUtil {

	public static final BitmapFont bitmapFont = new BitmapFont();
	public static final BitmapFont smallFont = new BitmapFont();
	public static final BitmapFont bigFont = new BitmapFont();
	private static ShapeRenderer shapeRenderer;

	static {
		smallFont.setScale(0.8f);
		bigFont.setScale(2f);
	}

	/** 将actor在parent中的坐标转换成左上角原点 */
	public static final void translateToJavaScreen(Actor parent, Actor actor) {
		// Mirrors y about the parent's height: in a parent 100 high, an actor at y=10 that is 20
		// high moves to 100-10-20=70.
		actor.setY(parent.getHeight() - actor.getY() - actor.getHeight());
	}

	public static final void drawRect(SpriteBatch batch, Actor actor, Color color) {
		drawRect(batch, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), color);
	}

	public static final void fillRect(SpriteBatch batch, Actor actor, Color color) {
		fillRect(batch, actor.getX(), actor.getY(), actor.getWidth(), actor.getHeight(), color);
	}

	public static final void drawRect(SpriteBatch batch, float x, float y, float w, float h, Color color) {
		shape(batch, ShapeType.Line, x, y, w, h, color);
	}

	public static final void fillRect(SpriteBatch batch, float x, float y, float w, float h, Color color) {
		shape(batch, ShapeType.Filled, x, y, w, h, color);
	}

	/** 结束batch, 用batch的矩阵画矩形, 再开始batch (batch因此重新应用其变换) */
	private static final void shape(SpriteBatch batch, ShapeType type, float x, float y, float w, float h, Color color) {
		if (shapeRenderer == null) {
			shapeRenderer = new ShapeRenderer();
		}
		// Ending the batch flushes its sprites first, and copying both matrices puts the rectangle
		// in the batch's coordinates.
		batch.end();
		shapeRenderer.setProjectionMatrix(batch.getProjectionMatrix());
		shapeRenderer.setTransformMatrix(batch.getTransformMatrix());
		shapeRenderer.begin(type);
		shapeRenderer.setColor(color);
		shapeRenderer.rect(x, y, w, h);
		shapeRenderer.end();
		batch.begin();
	}

	public static final void drawText(SpriteBatch batch, String text, Actor actor, int gravity) {
		drawText(batch, bitmapFont, text, actor, gravity);
	}

	public static final void drawText(SpriteBatch batch, String text, Actor actor, int gravity, Color color) {
		bitmapFont.setColor(color);
		drawText(batch, bitmapFont, text, actor, gravity);
	}

	/** 按KGravity把文字对齐在actor内 */
	public static final void drawText(SpriteBatch batch, BitmapFont font, String text, Actor actor, int gravity) {
		BitmapFont.TextBounds bounds = font.getBounds(text);
		float x = actor.getX();
		// y starts one text height above the actor's bottom, so with no vertical flag the text
		// sits on the bottom edge.
		float y = actor.getY() + bounds.height;
		if (KGravity.hasCenterHorizontal(gravity)) {
			// A 200-wide actor with 80-wide text shifts x by (200-80)/2=60. Centering wins over
			// right, and with neither flag the text stays left.
			x += (actor.getWidth() - bounds.width) / 2;
		} else if (KGravity.hasRight(gravity)) {
			x += actor.getWidth() - bounds.width;
		}
		if (KGravity.hasCenterVertical(gravity)) {
			y += (actor.getHeight() - bounds.height) / 2;
		} else if (KGravity.hasTop(gravity)) {
			y += actor.getHeight() - bounds.height;
		}
		font.draw(batch, text, x, y);
	}

	public static final BitmapFont.TextBounds getTextBounds(String text, BitmapFont font) {
		// A new TextBounds is built so the caller gets its own object.
		return new BitmapFont.TextBounds(font.getBounds(text));
	}

	public static final void drawMultiLine(SpriteBatch batch, String text, float x, float y, Color color) {
		bitmapFont.setColor(color);
		bitmapFont.drawMultiLine(batch, text, x, y);
	}
}
