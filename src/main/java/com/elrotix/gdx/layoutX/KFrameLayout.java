/*
 * Places every child in the same frame. Each child is sized by actorWidth and actorHeight from its
 * KLayoutParam and then positioned by alignInParent on that param's gravity, so children overlap
 * rather than flow.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

public class KFrameLayout extends KLayout {

	@Override
	protected void onLayout(Array<Actor> children) {
		final Rectangle rect = new Rectangle();
		for (Actor actor : children) {
			KLayoutParam layoutParam = getLayoutParam(actor);
			float width = actorWidth(actor, layoutParam);
			float height = actorHeight(actor, layoutParam);
			rect.setWidth(width);
			rect.setHeight(height);
			alignInParent(KFrameLayout.this, layoutParam.gravity, rect);
			setBounds(actor , rect);
		}
	}
}
