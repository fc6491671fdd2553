/*
 * Base view data: a rectangle with a drawing order, an optional background style and a lookup
 * name.
 */
package game.puzzle.model.widgets;

import com.elrotix.util.tagx.TagXAnnotation;

import game.puzzle.model.KRect;
import game.puzzle.model.widgets.style.KStyle;

/** 单个界面元素的设计 */
@TagXAnnotation(skipDefault = true)
public class KView extends KRect {
	/** 当多个视图重叠时的 显示顺序 */
	public int zLevel ;
	/** 视图的背景 */
	public KStyle background ;
	public String name ;
}
