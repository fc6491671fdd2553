/*
 * KLinearLayout preset to VERTICAL, so children stack in a column.
 */
package com.elrotix.gdx.layoutX;

/**
 * 纵向布局
 */
public class VLinearLayout extends KLinearLayout {
	/**
	 * 垂直布局
	 */
	public VLinearLayout() {
		super(VERTICAL);
	}
}
