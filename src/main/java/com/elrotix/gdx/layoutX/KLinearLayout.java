/*
 * Arranges children in a single row or column, with mh/mv gaps between them and layoutMargin
 * around them. The preferred size along the main axis is the sum of the measured child sizes, and
 * the other axis is left to KLayout. onLayout walks the children in order and advances a running
 * offset along the main axis. Each child is placed on the cross axis by gravity, and its bounds
 * are written through setBounds with one reused Rectangle.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

/**
 * 线性布局
 */
public class KLinearLayout extends KLayout {
	
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;
	
	public int orientation;
	/**
	 * 内容对齐方式
	 */
	public int gravity;
	
	public KLinearLayout () {
		this(HORIZONTAL);
	}
	
	public KLinearLayout (int orientation) {
		this.orientation = orientation;
	}
	
	public final void setGravity (int gravity) {
		this.gravity = gravity;
	}
	
	/**
	 * 获取首选宽度，横向布局 = 子组件首选宽度总和 + 布局边界值
	 */
	@Override
	public float getPrefWidth () {
		if (orientation == HORIZONTAL) {
			Array<Actor> list = getChildren();
			float tw = 0.0f;
			for (Actor a : list) {
				tw += measureWidth(a) + layoutMargin.mh;
			}
			if (tw > 0) {
				// Drops the gap added after the last child, so n children get n-1 gaps: widths 10,
				// 20 and 30 with mh 5 give 70 before margins.
				tw -= layoutMargin.mh;
			}
			return layoutMargin.getHorizontal() + tw;
		}
		return super.getPrefWidth();
	}
	
	/**
	 * 获取首选高度，纵向布局 = 子组件首选高度总和 + 布局边界值
	 */
	@Override
	public float getPrefHeight () {
		if (orientation == VERTICAL) {
			Array<Actor> list = getChildren();
			float th = 0.0f;
			for (Actor a : list) {
				th += measureHeight(a) + layoutMargin.mv;
			}
			if (th > 0) {
				th -= layoutMargin.mv;
			}
			return layoutMargin.getVertical() + th;
		}
		return super.getPrefHeight();
	}
	
	@Override
	protected void onLayout (Array<Actor> list) {
		Rectangle rect = new Rectangle();
		KLayoutParam lp;
		if (orientation == VERTICAL) {
			float sy = layoutMargin.mt;
			for (Actor a : list) {
				lp = getLayoutParam(a);
				// 横向位置
				rect.setWidth(actorWidth(a, lp));
				if (KGravity.hasRight(gravity)) {
					rect.setX(getWidth() - rect.getWidth() - layoutMargin.mr);
				}
				else if (KGravity.hasCenterHorizontal(gravity)) {
					rect.setX((getWidth() - rect.getWidth()) / 2.0f);
				}
				else {
					rect.setX(layoutMargin.ml);
				}
				// 纵向位置
				rect.setY(sy);
				if (lp.isFillHeight()) {
					// Stretches down from the current y to the bottom margin, so any later child
					// starts below the usable area.
					rect.setHeight(getHeight() - layoutMargin.mb - rect.getY());
				}
				else {
					rect.setHeight(actorHeight(a, lp));
				}
				setBounds(a, rect);
				sy += layoutMargin.mv + rect.height;
			}
		}
		else {
			float dx = layoutMargin.ml;
			// Equal share for fill-width children: width 320, margins 10+10, mh 10 and 3 children
			// give (320-20-20)/3, about 93.3.
			float inw = (getWidth() - layoutMargin.getHorizontal() - layoutMargin.mh * (list.size - 1)) / list.size;
			for (Actor a : list) {
				lp = getLayoutParam(a);
				// 横向位置
				rect.setX(dx);
				// 纵向位置
				rect.setHeight(actorHeight(a, lp));
				if (KGravity.hasBottom(gravity)) {
					rect.setY(getHeight() - layoutMargin.mb - rect.getHeight());
				}
				else if (KGravity.hasCenterVertical(gravity)) {
					rect.setY((getHeight() - rect.getHeight()) / 2.0f);
				}
				else {
					rect.setY(layoutMargin.mt);
				}
				// 宽度
				if (lp.isFillWidth()) {
					rect.setWidth(inw);
				}
				else if (lp.isSetWidth()) {
					rect.setWidth(lp.width);
				}
				else {
					// With neither fill nor a fixed width, the actor's current width plus the
					// param's horizontal padding is used.
					rect.setWidth(a.getWidth() + lp.getHorizontal());
				}
				dx += layoutMargin.mh + rect.getWidth();
				setBounds(a, rect);
			}
		}
	}
}
