/*
 * Action that moves its actor at a constant speed, in units per second.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.scenes.scene2d.Action;

public class MoveForwardAction extends Action{
	private float speedX;
	private float speedY;
	public final void setSpeed( float x , float y ){
		speedX = x;
		speedY = y;
	}
	@Override
	public boolean act(float delta) {
		actor.translate( speedX * delta , speedY * delta );
		// Returning false means the action never finishes; it stops only when removed.
		return false;
	}
}
