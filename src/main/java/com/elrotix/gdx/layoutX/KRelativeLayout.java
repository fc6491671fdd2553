/*
 * Positions each child from rules filed under that child. A rule holds a bitmask style, an
 * optional reference point and an optional sibling anchor. onLayout runs initComponent for every
 * child with a fresh cache, and initComponent lays out a child's anchors first by recursion, so
 * their bounds are current before they are read. Preferred size does not use actor bounds: it
 * derives each child's right or bottom edge from its rules through findRight and findBottom,
 * sharing one rectangle cache per call. A child's rules are applied in insertion order, so later
 * rules overwrite earlier positions.
 */
package com.elrotix.gdx.layoutX;

import android.graphics.Point;

import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Array;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 相对布局
 */
public class KRelativeLayout extends KLayout {
	/**
	 * 左边缘对齐
	 */
	public static final int ALIGN_LEFT = 8;
	/**
	 * 右边缘对齐
	 */
	public static final int ALIGN_RIGHT = 16;
	/**
	 * 顶边缘对齐
	 */
	public static final int ALIGN_TOP = 2;
	/**
	 * 底边缘对齐
	 */
	public static final int ALIGN_BOTTOM = 4;
	/**
	 * 布局 左边缘对齐
	 */
	public static final int PARENT_LEFT = 1 << 12;
	/**
	 * 布局 右边缘对齐
	 */
	public static final int PARENT_RIGHT = 1 << 13;
	/**
	 * 布局 顶边缘对齐
	 */
	public static final int PARENT_TOP = 1 << 10;
	/**
	 * 布局 底边缘对齐
	 */
	public static final int PARENT_BOTTOM = 1 << 11;

	/**
	 * 居中
	 */
	public static final int POSITION_CENTER = 1;
	/**
	 * 在锚点目标组件下面
	 */
	public static final int POSITION_BELOW = 1 << 6;
	/**
	 * 在锚点目标组件上面
	 */
	public static final int POSITION_ABOVE = 1 << 5;
	/**
	 * 在锚点目标组件左边
	 */
	public static final int POSITION_TO_LEFT = 1 << 7;
	/**
	 * 在锚点目标组件右边
	 */
	public static final int POSITION_TO_RIGHT = 1 << 8;
	/**
	 * 在锚点组件范围内垂直居中
	 */
	public static final int ALIGN_HORIZONTAL_CENTER = 1 << 17;
	/**
	 * 在锚点组件范围内水平居中
	 */
	public static final int ALIGN_VERTICAL_CENTER = 1 << 16;
	/**
	 * 居中，水平和垂直
	 */
	public static final int ALIGN_CENTER = ALIGN_HORIZONTAL_CENTER | ALIGN_VERTICAL_CENTER;
	/**
	 * 在布局范围内水平居中
	 */
	public static final int PARENT_HORIZONTAL_CENTER = 1 << 15;
	/**
	 * 在布局范围内垂直居中
	 */
	public static final int PARENT_VERTICAL_CENTER = 1 << 14;
	/**
	 * 在布局范围内水平垂直居中
	 */
	public static final int PARENT_CENTER = PARENT_HORIZONTAL_CENTER | PARENT_VERTICAL_CENTER;
	/**
	 * 宽度 使用锚点目标宽
	 */
	public static final int WIDTH_AS_ANCHOR = 1 << 18;
	/**
	 * 高度 使用锚点目标高
	 */
	public static final int HEIGHT_AS_ANCHOR = 1 << 19;
	/**
	 * 尺寸 使用锚点目标尺寸
	 */
	public static final int SIZE_AS_ANCHOR = HEIGHT_AS_ANCHOR | WIDTH_AS_ANCHOR;
	/**
	 * 宽度 填充到下一个组件
	 */
	public static final int WIDTH_FILL = 1 << 20;
	/**
	 * 高度 填充到下一个组件
	 */
	public static final int HEIGHT_FILL = 1 << 21;
	/**
	 * 填充到下一个组件
	 */
	public static final int SIZE_FILL = WIDTH_FILL | HEIGHT_FILL;

	/**
	 * 操作规则类
	 */
	public static class Rule {
		/**
		 * Bitmask of the layout flags above; several may be combined.
		 */
		int style;
		/**
		 * Sibling the position is taken from; when null, only point, fill and parent rules apply.
		 */
		Actor anchor;
		/**
		 * Actor this rule moves; addRule files the rule under it.
		 */
		Actor target;
		/**
		 * Optional reference point whose x and y replace the margin origin before the anchor rules
		 * run.
		 */
		Point point;

		/**
		 * 
		 * @param style
		 *            布局规则，见 <br>
		 *            {@link #POSITION_ABOVE}<br>
		 *            如果规则需要已存锚点，稍后应使用 {@link #addRule(Rule)}<br>
		 * @param anchor
		 *            锚点，应是相同组件的弟兄 <br>
		 * @param target
		 *            目标
		 */
		public Rule(int style, Actor anchor, Actor target) {
			this(style, null, anchor, target);
		}

		/**
		 * 
		 * @param style
		 *            布局规则，见 <br>
		 *            {@link #POSITION_ABOVE}<br>
		 *            如果规则需要已存锚点，稍后应使用 {@link #addRule(Rule)}<br>
		 * @param anchor
		 *            锚点，应是相同组件的弟兄 <br>
		 * @param target
		 *            目标
		 * @param point
		 *            使用参考点定位@see style
		 */
		public Rule(int style, Point point, Actor anchor, Actor target) {
			this.style = style;
			this.point = point;
			this.target = target;
			this.anchor = anchor;
		}

		public Rule(int style, Point point, Actor target) {
			this(style, point, null, target);
		}

		public Rule(int style, Actor target) {
			this(style, null, null, target);
		}

		boolean hasRule(int rule) {
			// True only when every bit of rule is set, so ALIGN_CENTER needs both centre bits;
			// because POSITION_CENTER is 1, any odd style matches it.
			return (style & rule) == rule;
		}

		public final Actor getAnchor() {
			return anchor;
		}

		public final int getStyle() {
			return style;
		}

		public final Actor getTarget() {
			return target;
		}
	}

	/**
	 * Rules grouped by target actor; a child with no entry keeps its own size at the top-left
	 * margin.
	 */
	private HashMap<Actor, List<Rule>> ruleMap = new HashMap<Actor, List<Rule>>();

	/**
	 * 添加布局参考规则
	 * 
	 * @param r
	 *            规则对象
	 */
	public final void addRule(Rule r) {
		List<Rule> list = ruleMap.get(r.target);
		if (list == null) {
			list = new ArrayList<Rule>(2);
			ruleMap.put(r.target, list);
		}
		list.add(r);
	}

	/**
	 * 清空布局参考规则
	 */
	public final void cleanRule() {
		// After clearing, every child is laid out at (ml, mt) with its current size.
		ruleMap.clear();
	}

	/**
	 * 获取首选宽度<br>
	 * 组件最右边的定位部分，或取上级组件宽度，或父类默认首选宽
	 */
	@Override
	public float getPrefWidth() {
		// Takes the largest right edge among children whose x can be derived from rules, ignoring
		// the rest. A child resolved at x 40 with width 60 gives 100, plus both horizontal
		// margins.
		Array<Actor> list = getChildren();
		float mw = 0;
		Rectangle rect;
		HashMap<Actor, Rectangle> cache = new HashMap<Actor, Rectangle>();
		for (Actor a : list) {
			rect = findRight(a, cache);
			if (rect != null) {
				mw = Math.max(rect.getX() + rect.getWidth(), mw);
			}
		}
		if (mw > 0) {
			return layoutMargin.getHorizontal() + mw;
		}
		// Zero means no child edge was found, so the parent's width is used, or KLayout's default
		// when there is no parent.
		return getParent() != null ? getParent().getWidth() : super.getPrefWidth();
	}

	/**
	 * 获取首选高度<br>
	 * 组件最底边的定位部分，或取上级组件高度，或父类默认首选高
	 */
	@Override
	public float getPrefHeight() {
		Array<Actor> list = getChildren();
		float mh = 0;
		Rectangle rect;
		HashMap<Actor, Rectangle> cache = new HashMap<Actor, Rectangle>();
		for (Actor a : list) {
			rect = findBottom(a, cache);
			if (rect != null) {
				mh = Math.max(rect.getY() + rect.getHeight(), mh);
			}
		}
		if (mh > 0) {
			return layoutMargin.getVertical() + mh;
		}
		return getParent() != null ? getParent().getHeight() : super.getPrefHeight();
	}

	/**
	 * Computes one child's bounds, starting from the top-left margin and its current size. It then
	 * applies each rule in turn: reference point, anchor position, anchor alignment, anchor or
	 * fill size, and finally parent-relative placement, which overrides the rest.
	 */
	private final void initComponent(Actor child, Rectangle parentArea, HashMap<Actor, Actor> cache) {
		float ax = layoutMargin.ml;
		float ay = layoutMargin.mt;
		float aw = child.getWidth();
		float ah = child.getHeight();
		List<Rule> rules = ruleMap.get(child);
		Rectangle rect = new Rectangle();
		if (rules != null) {
			for (Rule r : rules) {// 锚点规则
				// 参考点
				if (r.point != null) {
					ax = r.point.x;
					ay = r.point.y;
				}
				if (r.anchor != null) {
					if (!cache.containsKey(r.anchor)) {
						// The anchor is laid out first so the getX/getY values read below come
						// from this pass.
						initComponent(r.anchor, parentArea, cache);
					}
					// 水平和竖直方向无尺寸操作依赖于锚点组件相对位置
					rect.set(r.anchor.getX(), r.anchor.getY(), r.anchor.getWidth(), r.anchor.getHeight());
					// 相对位置 x, y
					if (r.hasRule(POSITION_CENTER)) {// 居中
						// Puts the child's top-left corner, not its centre, at the anchor's
						// centre: anchor (0, 0, 100, 40) gives (50, 20).
						ax = rect.x + rect.width / 2.0f;
						ay = rect.y + rect.height / 2.0f;
					}
					else if (r.hasRule(POSITION_ABOVE)) {// 在其上方
						// The bottom edge sits mv above the anchor's top: anchor y 100, child
						// height 30 and mv 5 give y 65.
						ay = rect.y - ah - layoutMargin.mv;
					}
					else if (r.hasRule(POSITION_BELOW)) {// 在其下方
						ay = rect.y + rect.height + layoutMargin.mv;
					}
					else if (r.hasRule(POSITION_TO_LEFT)) {// 在其左侧
						// If the child starts right of the anchor's left edge, it moves to the
						// anchor's left with an mh gap. Otherwise x stays and the width is cut to
						// end mh before the anchor: x 10, anchor x 100 and mh 5 give width 85.
						if (ax > rect.x) {// 参考点在锚点右侧
							ax = rect.x - aw - layoutMargin.mh;
						}
						else {// 在锚点左侧
							aw = rect.x - layoutMargin.mh - ax;
						}
					}
					else if (r.hasRule(POSITION_TO_RIGHT)) {// 在其右侧
						// Moves past the anchor unless the child already straddles its right edge;
						// in that case the width is cut to start after it, keeping its right end.
						if (ax > rect.x + rect.width || ax + aw < rect.x + rect.width) {
							ax = rect.x + rect.width + layoutMargin.mh;
						}
						else {
							// Example: x 50, width 100, anchor spanning 0..80 and mh 5 give width
							// 65 from x 85, keeping the right end at 150.
							aw = ax + aw - layoutMargin.mh - rect.x - rect.width;
							ax = rect.x + rect.width + layoutMargin.mh;
						}
					}
					// 横向位置和尺寸
					if (r.hasRule(ALIGN_LEFT)) {
						// Alignment runs after relative position and uses the width before the
						// size rules below, so a later width change does not re-align the child.
						ax = rect.x;
					}
					else if (r.hasRule(ALIGN_RIGHT)) {
						ax = rect.x + rect.width - aw;
					}
					else if (r.hasRule(ALIGN_VERTICAL_CENTER)) {
						// Centres x within the anchor's width: anchor x 0 and width 100 with a
						// child 40 wide give x 30.
						ax = rect.x + (rect.width - aw) / 2.0f;
					}
					// 竖直方向位置和尺寸
					if (r.hasRule(ALIGN_TOP)) {
						ay = rect.y;
					}
					else if (r.hasRule(ALIGN_BOTTOM)) {
						ay = rect.y + rect.height - ah;
					}
					else if (r.hasRule(ALIGN_HORIZONTAL_CENTER)) {
						ay = rect.y + (rect.height - ah) / 2.0f;
					}

					// 设置宽度
					if (r.hasRule(WIDTH_AS_ANCHOR)) {
						aw = rect.width;
					}
					else if (r.hasRule(WIDTH_FILL)) {
						Actor right = getRight(child, ax, ay, aw, ah);
						if (right == null) {
							// With no sibling to the right, the child stretches to the right
							// margin: width 300, x 20 and mr 10 give 270.
							aw = parentArea.width - ax - layoutMargin.mr;
						}
						else {
							aw = right.getX() - ax - layoutMargin.mh;
						}
					}

					// 设置高度
					if (r.hasRule(HEIGHT_AS_ANCHOR)) {
						ah = rect.height;
					}
					else if (r.hasRule(HEIGHT_FILL)) {
						Actor down = getBottom(child, ax, ay, aw, ah);
						if (down == null) {
							ah = parentArea.height - ay - layoutMargin.mb;
						}
						else {
							ah = down.getY() - ay - layoutMargin.mv;
						}
					}
				}
				else {
					// 设置宽
					if (r.hasRule(WIDTH_FILL)) {
						// Without an anchor only the fill rules apply, measured from the current
						// or point-given position.
						Actor right = getRight(child, ax, ay, aw, ah);
						if (right == null) {
							aw = parentArea.width - ax - layoutMargin.mr;
						}
						else {
							aw = right.getX() - ax - layoutMargin.mh;
						}
					}
					// 设置高
					if (r.hasRule(HEIGHT_FILL)) {
						Actor down = getBottom(child, ax, ay, aw, ah);
						if (down == null) {
							ah = parentArea.height - ay - layoutMargin.mb;
						}
						else {
							ah = down.getY() - ay - layoutMargin.mv;
						}
					}
				}
				// 横向定位
				if (r.hasRule(PARENT_LEFT)) {
					// Parent-relative rules come last, so they override anchor-derived x and y;
					// PARENT_RIGHT and PARENT_BOTTOM use the final size.
					ax = layoutMargin.ml;
				}
				else if (r.hasRule(PARENT_RIGHT)) {
					ax = parentArea.width - aw - layoutMargin.mr;
				}
				// 竖直定位
				if (r.hasRule(PARENT_TOP)) {
					ay = layoutMargin.mt;
				}
				else if (r.hasRule(PARENT_BOTTOM)) {
					ay = parentArea.height - ah - layoutMargin.mb;
				}
				// 父级别横向居中
				if (r.hasRule(PARENT_HORIZONTAL_CENTER)) {
					// Runs after PARENT_LEFT/RIGHT so it wins, and it ignores margins: width 300
					// and a child 100 wide give x 100.
					ax = (parentArea.width - aw) / 2.0f;
				}
				// 父级别垂直居中
				if (r.hasRule(PARENT_VERTICAL_CENTER)) {
					ay = (parentArea.height - ah) / 2.0f;
				}
			}
		}
		child.setBounds(ax, ay, aw, ah);
		// Marks the child as done, so a later rule naming it as anchor does not lay it out again
		// in this pass.
		cache.put(child, child);
	}

	private final Actor getRight(Actor actor, float ax, float ay, float aw, float ah) {
		Actor right = null;
		// The search band starts at the child's top-left, is as wide as the whole layout and is as
		// tall as the child. Siblings are read at their current bounds, so those not yet laid out
		// in this pass count at their old place.
		Rectangle target = new Rectangle(ax, ay, aw, ah); 
		Rectangle area = new Rectangle();
		target.setWidth(getWidth());
		target.setHeight(target.height);
		Array<Actor> list = getChildren();
		for (int i = 0; i < list.size; i++) {
			Actor a = list.get(i);
			area.set(a.getX(), a.getY(), a.getWidth(), a.getHeight());
			// A candidate must be another actor, start right of the child's x and lie fully
			// inside the band; the one with the smallest x wins.
			if (!a.equals(actor) && a.getX() > target.x && target.contains(area)) {
				if (right == null) {
					right = a;
				}
				else if ((right.getX() > a.getX())) {
					right = a;
				}
			}
		}
		return right;
	}

	/**
	 * Mirror of getRight along y: the band is as wide as the child and as tall as the layout, and
	 * the candidate with the smallest y below ay wins.
	 */
	private final Actor getBottom(Actor actor, float ax, float ay, float aw, float ah) {
		Actor bottom = null;
		Rectangle target = new Rectangle(ax, ay, aw, ah); 
		Rectangle area = new Rectangle();
		target.setWidth(target.width);
		target.setHeight(getHeight());
		Array<Actor> list = getChildren();
		for (int i = 0; i < list.size; i++) {
			Actor a = list.get(i);
			area.set(a.getX(), a.getY(), a.getWidth(), a.getHeight());
			if (!a.equals(actor) && a.getY() > target.y && target.contains(area)) {
				if (bottom == null) {
					bottom = a;
				}
				else if ((bottom.getY() > a.getY())) {
					bottom = a;
				}
			}
		}
		return bottom;
	}

	/**
	 * Derives a child's y and height from rules without moving it; y starts at 0 and height at the
	 * child's own. The child counts as found only through a reference point or an ALIGN_TOP,
	 * ALIGN_BOTTOM or ALIGN_HORIZONTAL_CENTER anchor rule, so POSITION_ABOVE or POSITION_BELOW
	 * alone yields null.
	 */
	private final Rectangle findBottom(Actor child, HashMap<Actor, Rectangle> cache) {
		List<Rule> rules = ruleMap.get(child);
		Rectangle rect = new Rectangle();
		rect.setHeight(child.getHeight());
		boolean isFind = false;
		if (rules != null) {
			for (Rule r : rules) {// 锚点规则
				// 参考点
				if (r.point != null) {
					rect.y = r.point.y;
					isFind = true;
				}
				if (r.anchor != null) {// 有锚点才能定位
					// The anchor's rectangle comes from the cache or a recursive lookup; an anchor
					// with no derivable y skips this rule.
					Rectangle anchor = cache.get(r.anchor);// 锚点位置
					if (anchor == null) {
						anchor = findBottom(r.anchor, cache);
						if (anchor == null) {
							continue;
						}
					}
					// 设置高度
					if (r.hasRule(HEIGHT_AS_ANCHOR)) {
						// Height is taken first so the above and bottom-align formulas use the
						// anchor's height.
						rect.height = anchor.height;
					}
					// 在锚点上下为拉伸填充 竖向定位
					if (r.hasRule(POSITION_ABOVE)) {// 在其上方
						rect.y = anchor.y - rect.height - layoutMargin.mv;
					}
					else if (r.hasRule(POSITION_BELOW)) {// 在其下方
						rect.y = anchor.y + anchor.height + layoutMargin.mv;
					}
					// 竖向定位
					if (r.hasRule(ALIGN_TOP)) {// 上
						rect.y = anchor.y;
						isFind = true;
					}
					else if (r.hasRule(ALIGN_BOTTOM)) {// 下
						rect.y = anchor.y + anchor.height - rect.height;
						isFind = true;
					}
					else if (r.hasRule(ALIGN_HORIZONTAL_CENTER)) {// 中
						rect.y = anchor.y + (anchor.height - rect.height) / 2.0f;
						isFind = true;
					}
				}
			}
		}
		if (isFind) {
			// Only found rectangles are cached; unresolved children are recomputed each time they
			// are asked for.
			cache.put(child, rect);
		}
		else {
			rect = null;
		}
		return rect;
	}

	/**
	 * Horizontal counterpart of findBottom: x starts at 0 and width at the child's own, found only
	 * through a point or an ALIGN_LEFT, ALIGN_RIGHT or ALIGN_VERTICAL_CENTER anchor rule.
	 */
	private final Rectangle findRight(Actor child, HashMap<Actor, Rectangle> cache) {
		List<Rule> rules = ruleMap.get(child);
		Rectangle rect = new Rectangle();
		rect.setWidth(child.getWidth());
		boolean isFind = false;
		if (rules != null) {
			for (Rule r : rules) {// 锚点规则
				// 参考点
				if (r.point != null) {
					rect.x = r.point.x;
					isFind = true;
				}
				if (r.anchor != null) {// 有锚点才能定位
					Rectangle anchor = cache.get(r.anchor);// 锚点位置
					if (anchor == null) {
						anchor = findRight(r.anchor, cache);
						if (anchor == null) {
							continue;
						}
					}

					// 设置宽度
					if (r.hasRule(WIDTH_AS_ANCHOR)) {
						rect.width = anchor.width;
					}

					// 在锚点左侧右侧为拉伸填充 横向定位
					if (r.hasRule(POSITION_TO_LEFT)) {// 在其左侧
						rect.x = anchor.x - rect.width - layoutMargin.mh;
					}
					else if (r.hasRule(POSITION_TO_RIGHT)) {// 在其右侧
						rect.x = anchor.x + anchor.width + layoutMargin.mh;
					}

					// 横向定位
					if (r.hasRule(ALIGN_LEFT)) {// 左
						rect.x = anchor.x;
						isFind = true;
					}
					else if (r.hasRule(ALIGN_RIGHT)) {// 右
						rect.x = anchor.x + anchor.width - rect.width;
						isFind = true;
					}
					else if (r.hasRule(ALIGN_VERTICAL_CENTER)) {// 中
						rect.x = anchor.x + (anchor.width - rect.width) / 2.0f;
						isFind = true;
					}

				}
			}
		}
		if (isFind) {
			cache.put(child, rect);
		}
		else {
			rect = null;
		}
		return rect;
	}

	@Override
	protected void onLayout(Array<Actor> list) {
		// The area is the layout's own size at origin, and the cache is new each pass, so every
		// child is placed once, anchors first.
		Rectangle area = new Rectangle();
		area.setSize(getWidth(), getHeight());
		HashMap<Actor, Actor> cache = new HashMap<Actor, Actor>();
		for (Actor a : list) {
			initComponent(a, area, cache);
		}
	}

}
