/*
 * Splits the area inside layoutMargin into equal slots along the orientation, one per child in
 * order, with the mv or mh gap between slots. Each child gets the full size on the other axis, and
 * horizontal is the default.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class KFillLayout extends KLayout {
	public static final int VERTICAL = 0;
	public static final int HORIZONTAL = 1;
	
	public int orientation;
	
	public KFillLayout() {
		this(HORIZONTAL);
	}
	
	public KFillLayout(int orientation) {
		this.orientation = orientation;
	}
	
	
	@Override
	public float getPrefWidth() {
		return super.getPrefWidth();
	}
	@Override
	public float getPrefHeight() {
		return super.getPrefHeight();
	}
	
	@Override
	protected void onLayout(Array<Actor> children) {
		// Stops before dividing by a child count of zero.
		if( children.size == 0){
			return;
		}
		Rectangle rect = new Rectangle();
		if(orientation == VERTICAL){
			// acc is a float, so fractional sizes are not truncated as the offsets build up.
			float acc = layoutMargin.mt;
			float layoutWidth = getWidth() - layoutMargin.getHorizontal();
			// Example: height 100, getVertical() 10, mv 5 and three children give (100 - 10 - 10)
			// / 3 ≈ 26.67 each, at y = mt, mt + 31.67 and mt + 63.33.
			float layoutHeight = ( getHeight() - layoutMargin.getVertical() - ( layoutMargin.mv * ( children.size - 1  )) ) / children.size; 
			for (Actor actor : children) {
				rect.setWidth(layoutWidth);
				rect.setHeight(layoutHeight);
				rect.setX(layoutMargin.ml);
				rect.setY(acc);
				setBounds(actor, rect);
				acc += layoutMargin.mv + rect.height;
			}
		} else {
			float acc = layoutMargin.ml;
			float layoutHeight = getHeight() - layoutMargin.getVertical();
			float layoutWidth = getWidth() - layoutMargin.getHorizontal();
			// Gaps come out before the split; width 210, getHorizontal() 10, mh 5 and four
			// children give (200 - 15) / 4 = 46.25 each.
			layoutWidth -= (children.size - 1 ) * layoutMargin.mh;
			layoutWidth /= children.size;
			for (Actor actor : children) {
				rect.setWidth(layoutWidth);
				rect.setHeight(layoutHeight);
				rect.setX(acc);
				rect.setY(layoutMargin.mt);
				setBounds(actor, rect);
				acc += layoutMargin.mh + rect.width;
			}
		}
	}
}
