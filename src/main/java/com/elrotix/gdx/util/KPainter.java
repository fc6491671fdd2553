/*
 * Callback for extra drawing on a SpriteBatch on behalf of an Actor.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 
 * 为一个Actor的draw，设置一个后置绘制器
 * 
 *
 */
public interface KPainter {
	public void onDraw( SpriteBatch batch , Actor actor);
}
