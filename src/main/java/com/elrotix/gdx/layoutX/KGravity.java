/*
 * Bit flags that describe where a child sits in its parent, whether it fills a side, and how it
 * lines up with its siblings, plus predicates that test them. Each flag after AXIS_SPECIFIED takes
 * the next bit through PLUS, so the values depend on declaration order, and CENTER and
 * ALIGN_CENTER are unions of two bits. Left and top are defaults: hasLeft and hasTop hold whenever
 * the opposite or centering bit is absent, so the predicates never read LEFT or TOP.
 */
package com.elrotix.gdx.layoutX;

/**
 * 
 * 
 * <br>类描述:android布局的LayoutGravity 参数
 *
 */
public class KGravity {
	public static final int NO_GRAVITY = 0;

	/**
	 * Equal to bit 0, which no other flag uses.
	 */
	public static final int AXIS_SPECIFIED = 1;

	/**
	 * Static initializers run in order, so PLUS steps 1, 2, 3 and so on: TOP 2, BOTTOM 4, LEFT 8,
	 * RIGHT 16, CENTER_VERTICAL 32, CENTER_HORIZONTAL 64 (CENTER 96), FILL_WITDH 128, FILL_HEIGHT
	 * 256, ALIGN_TOP 512, up to ALIGN_CENTER_HORIZONTAL 16384; inserting a constant shifts every
	 * later value.
	 */
	private static int PLUS = 1;

	/**
	 * <b>在parentFrame时候位于顶部，</b><br>
	 * <b> 需要自定义布局</b> <br>
	 */
	public static final int TOP = 1 << PLUS++;

	/**
	 * <b>在parentFrame时候位于底部，</b><br>
	 * <b> 需要自定义布局</b> <br>
	 */
	public static final int BOTTOM = 1 << PLUS++;

	/** <b>在parentFrame时候位于左边，</b><br> */
	/** <b> 需要自定义布局</b> <br> */
	public static final int LEFT = 1 << PLUS++;

	/** <b>在parentFrame时候位于右边，</b><br> */
	/** <b> 需要自定义布局</b> <br> */
	public static final int RIGHT = 1 << PLUS++;

	/** <b>在parentFrame时候位于垂直居中，</b><br> */
	/** <b> 需要自定义居中布局</b> <br> */
	public static final int CENTER_VERTICAL = 1 << PLUS++;

	/** <b>在parentFrame时候位于水平居中，</b><br> */
	/** <b> 需要自定义居中布局</b> <br> */
	public static final int CENTER_HORIZONTAL = 1 << PLUS++;

	/** <b>在parentFrame时候位于居中,</b><br> */
	/** <b> 需要自定义居中布局</b> <br> */
	public static final int CENTER = CENTER_HORIZONTAL | CENTER_VERTICAL;

	/**
	 * <b>当前actor的宽度充满父容器</b>
	 */
	public static final int FILL_WITDH = 1 << PLUS++;

	/**
	 * <b>当前actor的高度充满父容器</b>
	 */
	public static final int FILL_HEIGHT = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点的顶部</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_TOP = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点的底部</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_BOTTOM = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点的左侧</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_LEFT = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点的右侧</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_RIGHT = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点垂直居中</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_CENTER_VERTICAL = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点水平居中</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_CENTER_HORIZONTAL = 1 << PLUS++;

	/**
	 * <b>使得自身对齐其兄弟节点居中</b>
	 * <p>
	 * 需要与兄弟节点相关自定义
	 * </p>
	 */
	public static final int ALIGN_CENTER = ALIGN_CENTER_VERTICAL
			| ALIGN_CENTER_HORIZONTAL;

	/**
	 * GRAVITY是否未定义
	 * */
	public static final boolean isNoGravity(int gravity) {
		// Only 0 counts; any set bit, even one no predicate reads, makes this false.
		return gravity == 0;
	}

	public static final boolean hasLeft(int gravity) {
		// True for 0 and for LEFT alone, since only RIGHT or CENTER_HORIZONTAL move the child off
		// the left; with both LEFT and RIGHT set, RIGHT wins.
		return !hasGravity(gravity, RIGHT)
				&& !hasGravity(gravity, CENTER_HORIZONTAL);
	}

	public static final boolean hasRight(int gravity) {
		return hasGravity(gravity, RIGHT);
	}

	public static final boolean hasCenterHorizontal(int gravity) {
		return hasGravity(gravity, CENTER_HORIZONTAL);
	}

	public static final boolean hasTop(int gravity) {
		// Same rule vertically: with CENTER (96) this is false while hasCenterVertical is true.
		return !hasGravity(gravity, BOTTOM)
				&& !hasGravity(gravity, CENTER_VERTICAL);
	}

	public static final boolean hasBottom(int gravity) {
		return hasGravity(gravity, BOTTOM);
	}

	public static final boolean hasCenterVertical(int gravity) {
		return hasGravity(gravity, CENTER_VERTICAL);
	}

	public static final boolean hasFillWidth(int gravity) {
		return hasGravity(gravity, FILL_WITDH);
	}

	public static final boolean hasFillHeight(int gravity) {
		return hasGravity(gravity, FILL_HEIGHT);
	}

	/** 判断Gravity中是否含有gravity_one的标识位 */
	private static final boolean hasGravity(int source, int gravity_one) {
		// Requires every bit of the mask, so a combined mask such as CENTER passes only when both
		// centering bits are set; for a single bit, 96 & 32 == 32 gives true.
		return (source & gravity_one) == gravity_one;
	}

	public static final boolean alignLeft(int gravity) {
		return hasGravity(gravity, ALIGN_LEFT);
	}

	public static final boolean alignRight(int gravity) {
		return hasGravity(gravity, ALIGN_RIGHT);
	}

	public static final boolean alignTop(int gravity) {
		return hasGravity(gravity, ALIGN_TOP);
	}

	public static final boolean alignBottom(int gravity) {
		return hasGravity(gravity, ALIGN_BOTTOM);
	}

	public static final boolean alignCenterVerical(int gravity) {
		return hasGravity(gravity, ALIGN_CENTER_VERTICAL);
	}

	public static final boolean alignCenterHorizontal(int gravity) {
		return hasGravity(gravity, ALIGN_CENTER_HORIZONTAL);
	}
}
