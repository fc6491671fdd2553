/*
 * Integer rectangle given by its corner x, y and size w, h; with skipDefault, fields equal to 0
 * are not written when serialized.
 */
package game.puzzle.model;

import com.elrotix.util.tagx.TagXAnnotation;

/** 矩形区域 (帧、碰撞框、视图的位置和尺寸) */
@TagXAnnotation(skipDefault=true)
public class KRect {
	public int x, y, w, h;
	/** 构造 */
	public KRect() { }
	/** 复制另一个矩形, null时不变 */
	public final void set(KRect r) {
		if(r == null) return;
		x = r.x; y = r.y; w = r.w; h = r.h;
	}
	/** 设置尺寸 */
	public final void setSize(int w, int h) { this.w = w; this.h = h; }
	public final int getWidth() { return w; }
	public final int getHeight() { return h; }
	/** 是否设置了尺寸 */
	public final boolean isSquare() { return w > 0 && h > 0; }
	/** 点是否在矩形内 */
	public final boolean contain(int px, int py) {
		// Right and bottom edges are exclusive: a 10-wide rect at x=0 contains 0 to 9 but not 10.
		return px >= x && px < x + w && py >= y && py < y + h;
	}
	@Override
	public String toString() {
		return "[" + x + "," + y + " " + w + "x" + h + "]";
	}
}
