package com.elrotix.gdx.util;

/**
 * <p>
 * Static constants and helper methods for working with a placement
 * gravity.
 * </p>
 */
public class Gravity {

	public static final int NO_GRAVITY = 0x0000;

	/**
	 * 除了可以本身(左上右下居中)取代View方向值以外，还可以有拉伸、对齐 方向。
	 * 
	 */
	/**
	 * Raw bit indicating the gravity for an axis has been specified.
	 */
	public static final int AXIS_SPECIFIED = 0x0001;

	/**
	 * Each bit constant takes the next shift; adding a constant in the middle changes the value of
	 * every constant after it.
	 */
	private static int PLUS = 0x01;
	/**
	 * 上
	 */
	public static final int TOP = (AXIS_SPECIFIED << PLUS++);
	/**
	 * 下
	 */
	public static final int BOTTOM = (AXIS_SPECIFIED << PLUS++);

	/**
	 * 左
	 */
	public static final int LEFT = (AXIS_SPECIFIED << PLUS++);

	/**
	 * 右
	 */
	public static final int RIGHT = (AXIS_SPECIFIED << PLUS++);
	/**
	 * 纵向居中
	 * <p>
	 * 竖排时是；
	 */
	public static final int CENTER_VERTICAL = (AXIS_SPECIFIED << PLUS++);

	/**
	 * 水平居中
	 * <p>
	 * 横排时是；
	 */
	public static final int CENTER_HORIZONTAL = (AXIS_SPECIFIED << PLUS++);
	/**
	 * 全屏居中
	 * <p>
	 * 包括了 {@link #CENTER_VERTICAL} 和 {@link #CENTER_HORIZONTAL}
	 * <p>
	 * 
	 */
	public static final int CENTER = CENTER_HORIZONTAL | CENTER_VERTICAL;

	/**
	 * 填充宽度，左右拉伸充满整个屏幕
	 * <p>
	 * 该方向性不影响宽高；
	 */
	public static final int FILL_WITDH = 1 << PLUS++;
	/**
	 * 填充高度，上下拉伸充满整个屏幕
	 * <p>
	 * 该方向性不影响宽高；
	 */
	public static final int FILL_HEIGHT = 1 << PLUS++;
	/**
	 * 顶部对齐
	 */
	public final static int ALIGN_TOP = 1 << PLUS++;
	/**
	 * 底部对齐
	 */
	public final static int ALIGN_BOTTOM = 1 << PLUS++;
	/**
	 * 左边对齐
	 */
	public final static int ALIGN_LEFT = 1 << PLUS++;
	/**
	 * 右边对齐
	 */
	public final static int ALIGN_RIGHT = 1 << PLUS++;
	/**
	 * 纵向居中对齐
	 */
	public final static int ALIGN_CENTER_VERTICAL = 1 << PLUS++;
	/**
	 * 横向居中对齐
	 */
	public final static int ALIGN_CENTER_HORIZONTAL = 1 << PLUS++;
	/**
	 * 居中对齐
	 * <p>
	 * 包括上述所有居中对齐
	 */
	public final static int ALIGN_CENTER = (ALIGN_CENTER_VERTICAL | ALIGN_CENTER_HORIZONTAL);

	/**
	 * True only when no bit at all is set.
	 */
	public final static boolean isNoGravity(int source) {
		return (source == NO_GRAVITY);
	}
	/**
	 * 指定X轴向左对齐
	 * <p>
	 * 默认是左对齐
	 * 
	 * @param source
	 * @return
	 */
	public final static boolean hasLeft(int source) {
		// Left is the default: true whenever neither RIGHT nor CENTER_HORIZONTAL is set, including
		// LEFT being absent.
		return !(hasGravity(source, RIGHT) || hasGravity(source,
				CENTER_HORIZONTAL));
	}
	/**
	 * 指定 X轴向右
	 * 
	 * @param source
	 * @return
	 */
	public final static boolean hasRight(int source) {
		return hasGravity(source, RIGHT);
	}
	/**
	 * 横向居中对其
	 * @param source
	 * @return
	 */
	public final static boolean hasCenterHorizontal(int source) {
		return hasGravity(source, CENTER_HORIZONTAL);
	}

	/**
	 * 指定Y向顶部对齐
	 * <p>
	 * 默认纵向向顶部对齐
	 * 
	 * @param source
	 * @return
	 */
	public final static boolean hasTop(int source) {
		// Top is the default in the same way: true unless BOTTOM or CENTER_VERTICAL is set.
		return !(hasGravity(source, BOTTOM) || hasGravity(source,
				CENTER_VERTICAL));
	}
	/**
	 * 指定 Y向下对齐
	 * 
	 * @param source
	 * @return
	 */
	public final static boolean hasBottom(int source) {
		return hasGravity(source, BOTTOM);
	}
	/**
	 * 纵向居中对齐
	 * @param source
	 * @return
	 */
	public final static boolean hasCenterVertical(int source) {
		return Gravity.hasGravity(source, CENTER_VERTICAL);
	}

	/**
	 * 宽度是否拉伸
	 * 
	 * @param source
	 * @return
	 */
	public final static boolean hasFillWidth(int source) {
		return hasGravity(source, FILL_WITDH);
	}
	/**
	 * 	高度是否拉伸
	 * 
	 * @param source
	 * @return
	 */
	public final static boolean hasFillHeight(int source) {
		return hasGravity(source, FILL_HEIGHT);
	}
	private final static boolean hasGravity(int source, int gravity_one) {
		// All bits of the mask must be present, so CENTER matches only when both centre bits are
		// set.
		return (source & gravity_one) == gravity_one;
	}
	/**
	 * 向左 对齐
	 * @param source
	 * @return
	 */
	public final static boolean alignLeft(int source) {
		return hasGravity(source, ALIGN_LEFT);
	}
	/**
	 * 	向右 对齐
	 * @param source
	 * @return
	 */
	public final static boolean  alignRight(int source){
		return hasGravity(source, ALIGN_RIGHT);
	}
	/**
	 * 向上 对齐
	 * @param source
	 * @return
	 */
	public final static boolean alignTop(int source){
		return hasGravity(source, ALIGN_TOP);
	}
	/**
	 * 向下 对齐
	 * @param source
	 * @return
	 */
	public final static boolean alignBottom(int source){
		return hasGravity(source, ALIGN_BOTTOM);
	}
	/**
	 * 纵向居中对齐
	 * @param source
	 * @return
	 */
	public final static boolean alignCenterVerical(int source){
		return hasGravity(source, ALIGN_CENTER_VERTICAL);
	}
	/**
	 * 横向居中对齐
	 * @param source
	 * @return
	 */
	public final static boolean alignCenterHorizontal(int source){
		return hasGravity(source, ALIGN_CENTER_HORIZONTAL);
	}
}
