/*
 * Holds one child actor and lets the user drag it sideways, keeping its x between getWidth() minus
 * the child width and 0 so no gap opens at either edge. Drags arrive through handle, because the
 * layout registers itself as a listener on the child. Animated moves go through scrollTo, which
 * runs a MoveToAction on the child. Both paths report the new position to the ScrollListeners
 * through doListener, and px carries the last touch x from touchDown through the drags that
 * follow.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.List;

public class HScrollLayout extends KLayout implements EventListener {

	private List<ScrollListener> listeners;

	private Actor actor;

	public HScrollLayout(final Actor actor) {
		this.actor = actor;
		addActor(actor);
		actor.addListener(this);
		// Starts at the child's preferred size, so there is nothing to scroll until a smaller
		// width is set.
		setSize(getPrefWidth(), getPrefHeight());
	}

	public final void addListener(ScrollListener listener) {
		if (listeners == null) {
			listeners = new ArrayList<ScrollListener>();
		}
		// Duplicates, judged by equals, are ignored, so a listener is called once per change.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public final void removeListener(ScrollListener listener) {
		if (listener != null && listeners != null) {
			listeners.remove(listener);
		}

	}

	public final void scrollTo(float x, float duration) {
		scrollTo(x, duration, null);
	}

	public final void scrollTo(float x, float duration,
			final ScrollListener scrollListener) {
		MoveToAction moveToAction = new MoveToAction() {
			@Override
			protected void end() {
				System.out.println("scrollTo : ");
				if (scrollListener != null) {
					// percent is x over the content width, so it runs from 0 down to a negative
					// value; with layout 200 and content 500, x of -150 gives percent -0.3 and wp
					// 0.4.
					float percent = actor.getX() / actor.getWidth();
					float wp = getWidth() / actor.getWidth();
					scrollListener.onScroll(HScrollLayout.this, actor.getX(),
							percent, wp);
					actor.removeAction(this);
				}
			}

			@Override
			protected void update(float percent) {
				super.update(percent);
				// Notifies every registered listener on each animation frame, not only at the end.
				doListener();
			}
		};
		moveToAction.setDuration(duration);

		// Clamped to the drag range, which goes from 0 down to getWidth() - actor width.
		if (x > 0) {
			x = 0;
		} else if (x < getWidth() - actor.getWidth()) {
			x = getWidth() - actor.getWidth();
		}
		moveToAction.setPosition(x, actor.getY());
		actor.addAction(moveToAction);
	}

	@Override
	public final boolean handle(Event e) {
		boolean b = false;
		if (e instanceof InputEvent) {
			InputEvent event = (InputEvent) e;
			InputEvent.Type type = event.getType();
			switch (type) {
			case touchDown:
				px = event.getStageX();
				// Returning true claims the touch, so scene2d routes the following drag events
				// here; when the content fits inside the layout nothing claims it and no drag
				// follows.
				b = getWidth() < actor.getWidth();
				break;
			case touchDragged:
				// Moves by the change since the last event, then clamps; with layout 200 and
				// content 500, x stays within -300 to 0.
				actor.translate(event.getStageX() - px, 0);
				if (actor.getX() > 0) {
					actor.setX(0);
				} else if (actor.getX() < getWidth() - actor.getWidth()) {
					actor.setX(getWidth() - actor.getWidth());
				}
				px = event.getStageX();
				doListener();
				b = true;
				break;
			default:
				break;
			}
		}
		return b;
	}

	private float px;

	private final void doListener() {
		if (listeners != null) {
			float percent = actor.getX() / actor.getWidth();
			for (ScrollListener scrollListener : listeners) {
				// wp is the visible fraction of the content, e.g. 200 of 500 gives 0.4.
				float wp = getWidth() / actor.getWidth();
				scrollListener.onScroll(HScrollLayout.this, actor.getX(),
						percent, wp);
			}
		}
	}

	@Override
	public float getPrefWidth() {
		// Uses the child's preferred width when it is a Widget or WidgetGroup, otherwise its
		// current width.
		return actor instanceof WidgetGroup ? ((WidgetGroup) actor)
				.getPrefWidth()
				: (actor instanceof Widget ? ((Widget) actor).getPrefWidth()
						: actor.getWidth());
	}

	@Override
	public float getPrefHeight() {
		return actor instanceof WidgetGroup ? ((WidgetGroup) actor)
				.getPrefHeight()
				: (actor instanceof Widget ? ((Widget) actor).getPrefHeight()
						: actor.getHeight());
	}

	@Override
	protected void sizeChanged() {
		super.sizeChanged();
	}

	@Override
	protected void onLayout(Array<Actor> children) {
		// Each layout pass puts the child back at the origin before translateJavaScreen is
		// applied.
		actor.setPosition(0, 0);
		translateJavaScreen(actor);
	}

	public static interface ScrollListener {
		/**
		 * layout is this HScrollLayout; x is the child's x, and percent and wp are as computed in
		 * doListener.
		 */
		public void onScroll(Actor layout, float x, float percent, float wp);
	}

}
