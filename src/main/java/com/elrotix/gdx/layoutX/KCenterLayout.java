/*
 * Frame layout whose default layout param has CENTER gravity; the one-actor constructor adds the
 * actor and sets both sizes to KLayoutParam.FILL.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.scenes.scene2d.Actor;

public class KCenterLayout extends KFrameLayout{

	
	
	public KCenterLayout() {
		
	}
	
	public KCenterLayout(Actor actor) {
		addActor(actor);
		setSize(KLayoutParam.FILL, KLayoutParam.FILL);
	}
	
	@Override
	protected KLayoutParam getDefaultLayoutParam() {
		return new KLayoutParam(KGravity.CENTER);
	}
	
}
