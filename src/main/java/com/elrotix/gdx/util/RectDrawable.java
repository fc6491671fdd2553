/*
 * Adapts a single color to scene2d's Drawable interface so a plain rectangle can serve as a widget
 * background or border. The padding and minimum-size values are only stored and returned for
 * layout code; draw uses just the given rectangle and the fill flag.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class RectDrawable implements Drawable {
	/**
	 * w and h stay 0 with the one-argument constructor, so layout sees no minimum size.
	 */
	private float left, right, top, bottom, w, h;
	private Color color;
	private boolean isFill;

	public RectDrawable(Color color) {
		this.color = color;
	}

	public RectDrawable(Color color, float w, float h) {
		this(color);
		this.w = w;
		this.h = h;
	}

	/**
	 * 设置填充
	 * 
	 * @param isFill
	 */

	public void setFill(boolean isFill) {
		this.isFill = isFill;
	}

	@Override
	public void draw(SpriteBatch batch, float x, float y, float width,
			float height) {
		// isFill defaults to false, so drawRect is used until setFill(true) switches to fillRect.
		if (isFill)
			GDXUtil.fillRect(batch, x, y, width, height, color);
		else
			GDXUtil.drawRect(batch, x, y, width, height, color);

	}

	@Override
	public float getLeftWidth() {
		return left;
	}

	@Override
	public void setLeftWidth(float leftWidth) {
		left = leftWidth;
	}

	@Override
	public float getRightWidth() {
		return right;
	}

	@Override
	public void setRightWidth(float rightWidth) {
		right = rightWidth;
	}

	@Override
	public float getTopHeight() {
		return top;
	}

	@Override
	public void setTopHeight(float topHeight) {
		top = topHeight;
	}

	@Override
	public float getBottomHeight() {
		return bottom;
	}

	@Override
	public void setBottomHeight(float bottomHeight) {
		bottom = bottomHeight;
	}

	@Override
	public float getMinWidth() {
		return w;
	}

	@Override
	public void setMinWidth(float minWidth) {
		w = minWidth;
	}

	@Override
	public float getMinHeight() {
		return h;
	}

	@Override
	public void setMinHeight(float minHeight) {
		this.h = minHeight;
	}
}
