/*
 * Shows an integer as text and animates each change by counting the shown text from the old value
 * to the new one. number holds the target at once, while an action updates the drawn text each
 * frame. Drawing uses this actor's font if it has one, otherwise the shared default font in
 * GDXUtil.
 */
package game.elrotix.puzzle.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.elrotix.gdx.layoutX.KGravity;
import com.elrotix.gdx.util.GDXUtil;

public class NumberActor extends Actor {

	private BitmapFont bitmapFont;

	private String showNumber;

	private Color color;

	private int number;

	private int gravity = KGravity.RIGHT | KGravity.CENTER_VERTICAL;

	/**
	 * With no font, drawing falls back to the shared font, and the size stays at the Actor
	 * default.
	 */
	public NumberActor() {
		showNumber = "0";
	}

	public NumberActor(int number, BitmapFont bitmapFont) {
		this.number = number;
		this.showNumber = String.valueOf(number);
		this.bitmapFont = bitmapFont;
		gravity = KGravity.CENTER;

		// The size fits only the initial number's text; later changes do not resize the actor.
		BitmapFont.TextBounds bounds = GDXUtil.getTextBounds(showNumber,
				bitmapFont);
		this.setSize(bounds.width, bounds.height);
	}

	@Override
	public void setColor(Color color) {
		super.setColor(color);
		// Kept so draw can apply the colour to the font on every frame.
		this.color = color;
	}

	public final void setNumber(int number) {
		final int source = this.number;
		final int growth = number - this.number;
		showNumber = String.valueOf(source);
		TemporalAction temporalAction = new TemporalAction() {
			@Override
			protected void update(float percent) {
				// The int cast truncates toward zero: going from 10 by -3, halfway gives 10 +
				// (int) -1.5 = 9.
				showNumber = String.valueOf(source + (int) (growth * percent));
			}
		};
		temporalAction.setDuration(0.75f);
		addAction(temporalAction);
		// Stored at once, so getNumber returns the target while the text is still counting.
		this.number = number;
	}

	public final int getNumber() {
		return number;
	}

	/**
	 * Adds growth at once and animates the text over 0.5 s; a call made mid-animation drops the
	 * running count and restarts from the already updated number.
	 */
	public void growthUp(final int growth) {
		// This removes every action on the actor, not only a running count.
		clearActions();
		final int source = number;
		showNumber = String.valueOf(number);
		TemporalAction temporalAction = new TemporalAction() {
			@Override
			protected void update(float percent) {
				showNumber = String.valueOf(source + (int) (growth * percent));
			}
		};
		temporalAction.setDuration(0.5f);
		addAction(temporalAction);
		this.number += growth;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (bitmapFont != null) {
			if (color != null) {
				bitmapFont.setColor(color);
			}
			GDXUtil.drawText(batch, bitmapFont, showNumber, this, gravity);
		} else {
			if (color != null) {
				// This changes the colour of the shared font, and the colour stays set after this
				// draw.
				GDXUtil.bitmapFont.setColor(color);
			}
			GDXUtil.drawText(batch, showNumber, this, gravity);
		}
	}
}
