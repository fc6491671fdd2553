/*
 * Passes VERTICAL to the KFillLayout constructor, fixing a vertical orientation.
 */
package com.elrotix.gdx.layoutX;

/**
 * 竖向填充布局
 */
public class VFillLayout extends KFillLayout {

	public VFillLayout() {
		super(VERTICAL);
	}
}
