/*
 * Wraps one actor and lets the user drag it up and down when it is taller than this layout. A
 * listener on the actor records the stage y on touchDown and claims the touch only when scrolling
 * is possible. Each drag then moves the actor by the change in y and clamps it. Preferred size is
 * the wrapped actor's, and the constructor sizes the layout to it.
 */
package com.elrotix.gdx.layoutX;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Event;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Widget;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.utils.Array;

/**
 * 纵向滚动布局<br>
 * 把Actor包装在滚动布局内。
 */
public class VScrollLayout extends KLayout {
	/**
	 * 构造 垂直方向滚动布局
	 * 
	 * @param actor
	 *            要加入的组件<br>
	 */
	public VScrollLayout(final Actor actor) {
		this.actor = actor;
		addActor(actor);

		EventListener listener = new EventListener() {
			float py;

			@Override
			public boolean handle(Event event) {
				boolean b = false;
				if (event instanceof InputEvent) {// 如果不是输入事件，返回false
					InputEvent e = (InputEvent) event;
					switch (e.getType()) {
					case touchDown:
						py = e.getStageY();
						// Returning true here has scene2d give this listener touch focus, which is
						// how the following drags reach it.
						if (getHeight() < actor.getHeight()) {// 布局高度小于组件高，需要滚动，拦截事件
							b = true;
						}
						break;
					case touchDragged:
						actor.translate(0, e.getStageY() - py);
						// Keeps y within [height - actor height, 0]: a layout 400 high with
						// content 1000 high allows -600 to 0.
						if (actor.getY() > 0) {// 滚动区域超出上侧边
							actor.setY(0);
						}
						else if (actor.getY() < getHeight() - actor.getHeight()) {// 滚动区域超出下侧边
							actor.setY(getHeight() - actor.getHeight());
						}
						py = e.getStageY();
						b = true;
						break;
					default:
						break;
					}
				}
				return b;
			}
		};
		actor.removeListener(listener);
		actor.addListener(listener);
		setSize(getPrefWidth(), getPrefHeight());
	}

	private Actor actor;

	@Override
	public float getPrefWidth() {
		return actor instanceof WidgetGroup ? ((WidgetGroup) actor).getPrefWidth() : actor instanceof Widget ? ((Widget) actor).getPrefWidth() : actor.getWidth();
	}

	@Override
	public float getPrefHeight() {
		return actor instanceof WidgetGroup ? ((WidgetGroup) actor).getPrefHeight() : actor instanceof Widget ? ((Widget) actor).getPrefHeight() : actor.getHeight();
	}

	@Override
	protected void onLayout(Array<Actor> list) {
		// Each layout pass puts the actor back at the origin, discarding any scroll offset.
		actor.setPosition(0, 0);
		if (actor.getWidth() == 0) {
			setWidth(actor);
		}
		if (actor.getHeight() == 0) {
			setHeight(actor);
		}
		translateJavaScreen(actor);
	}
}
