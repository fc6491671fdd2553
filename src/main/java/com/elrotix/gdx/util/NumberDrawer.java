package com.elrotix.gdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.elrotix.gdx.layoutX.KGravity;

/**
 * 
 * 数字显示器
 * <p>
 * 用于显示分数，翻牌器等
 * 
 *
 */
public class NumberDrawer extends Actor{
	private BitmapFont bitmapFont;
	private int value;	//目标值
	private int showValue;	//正在显示
	private int offset;
	private int start;
	private TemporalAction action;
	private int grivaty = KGravity.RIGHT;
	
	private BitmapFont.TextBounds bounds;
	/**
	 * 
	 * 
	 * 
	 * @param bitmapFont
	 * @param max	显示数值的最大实值
	 */
	public NumberDrawer( BitmapFont bitmapFont , int max  ){
		this.bitmapFont = bitmapFont;	
		// The width is sized from the digits of max, so longer values overflow the box.
		bounds = bitmapFont.getBounds( "" + max );
		setSize( bounds.width , bounds.height);
		action = new TemporalAction(0.5f) {
			@Override
			protected void update(float percent) {
				// The value moves linearly from start to the target over 0.5 s; the cast truncates
				// toward zero.
				showValue = (int)(start + offset * percent );
			}
		};
	}
	
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		float x = this.getX();
		float y = this.getY();
		if( KGravity.hasRight( grivaty )){
			bounds =bitmapFont.getBounds( "" + showValue );
			x = this.getX() + getWidth() - bounds.width;
		}else if( KGravity.hasCenterHorizontal( grivaty )){
			bounds =bitmapFont.getBounds( "" + showValue );
			x = this.getX() + (getWidth() - bounds.width)/2;
		}
		
		// With the default RIGHT-only gravity, hasTop is true, so the text baseline is at the top
		// edge.
		if( KGravity.hasTop( grivaty )){
			y = this.getY()+getHeight();
		}else if(KGravity.hasCenterVertical( grivaty )){
			bounds =bitmapFont.getBounds( "" + showValue );
			y = this.getY() + (getHeight()+bounds.height)/2;
		}else{
			bounds =bitmapFont.getBounds( "" + showValue );
			y = getY() + bounds.height;
		}
		
		bitmapFont.setColor(Color.WHITE);
		bitmapFont.draw(batch, showValue+"", x, y);
	}
	
	
	/**
	 * 设置，直接将值赋予
	 * 
	 * @param value
	 */
	public final void set( final int value ){
		this.value = value;	
		this.showValue = value;
		this.offset = 0;
		this.start = value;
	}
	/**
	 * 数值变化，有缓冲过渡
	 * @param value
	 */
	public final void update( final int value ){
		numberTo(value);
	}
	/**
	 * 在当前数值基础上，进行数值顺序累加 或 累减
	 * 至目标值
	 * 
	 * @param value
	 */
	public final void increaseTo( final int value ){
		numberTo(value);
	}
	/**
	 * 
	 * 数值变化，有缓冲过渡
	 * 
	 * @param num	需要改变成的值
	 */
	public final void numberTo( final int num ){
		
		// The animation restarts from the shown value, so an interrupted animation continues
		// from where it is.
		this.start = showValue;
		this.value = num;
		this.offset = value - start;
		
		// The same action object is reused; reset lets it run again, and removing it first keeps it
		// attached once even if it is still running.
		action.reset();
		this.removeAction(action);
		this.addAction(action);
	}
	
	
	public final int getValue(){
		return value;
	}
}
