/*
 * Stage fixed at a 480 by 800 viewport, with a helper that moves an actor's y to a top-left
 * origin.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class KStage extends Stage{
	public KStage(  ){
		super( 480 , 800 , false );
	}
	
	/**
	 * 在Java模式下，将坐标系系统转换成Java坐标系模式
	 * <p>
	 * 由左下角原点变成左上角原点
	 * @param actor	需要转换的Actor
	 */
	protected final void translateToJavaScreen( Actor actor ){
		// E.g. stage height 800, actor y 100 and height 50 give 650.
		actor.setY( this.getHeight() - actor.getY() - actor.getHeight()  );
	}
	
	public boolean onKeyDown( int keyCode ){
		return false;
	}
}
