/*
 * Builds a scene2d Label for the given text, drawn in white with the shared GDXUtil.bitmapFont.
 */
package com.elrotix.gdx.util;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class TextUtil {

	public static final Label make(String title) {
		Label.LabelStyle style = new Label.LabelStyle(GDXUtil.bitmapFont, Color.WHITE);
		Label label = new Label(title, style);
		label.setText(title);
		return label;
	}

}
