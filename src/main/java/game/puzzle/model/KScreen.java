/*
 * Stores the width, height and orientation of the screen, deriving the size from a DPI preset.
 * set(DPI) remembers the preset and picks the size by the current orientation. update calls it
 * again with the stored preset, so a preset must be set first, since a switch on a null dpi throws
 * NullPointerException.
 */
package game.puzzle.model;

import com.elrotix.util.fields.FieldAnnotation;

/** 屏幕的参数 */
public class KScreen {
	/** DPI 尺寸 */
	@FieldAnnotation(ignore=true)
	private DPI dpi;
	/** 所有默认界面的高度 */
	@FieldAnnotation(description="所有默认界面的高度", nameTo="屏幕高度")
	public int height;
	/** 所有默认界面的宽度 */
	@FieldAnnotation(description="所有默认界面的宽度", nameTo="屏幕宽度")
	public int width;
	/** 所有默认界面的默认方向 */
	@FieldAnnotation(description="所有默认界面的默认方向", nameTo="屏幕方向")
	public KOrientation orientation = KOrientation.VERTICAL;
	/** 构造 */
	public KScreen() { }
	/** 构造 */
	public KScreen(int w, int h) { set(w, h); }
	/** 构造 */
	public KScreen(DPI dpi) { set(dpi); }
	/** 更新 */
	public final void update() { set(dpi); }
	/** 设置屏幕信息 */
	public final void set(int w, int h) { width = w; height = h; }
	/** 设置 */
	public final void set(DPI xdpi) {
		dpi = xdpi;
		// Orientation is read at call time, so after it changes, update must run for the new size
		// to apply.
		if(orientation.equals(KOrientation.HORIZONTAL)) {
			// In this branch width is the longer side; D480 gives 800x480 here and 480x800 in the
			// vertical branch.
			switch(xdpi) {
				case D176: set(240, 176); break;
				case D240: set(320,240); break;
				case D320: set(640, 320); break;
				case D480: set(800, 480); break;
				case D640: set(960, 640); break;
				case D720: set(1280, 720); break;
				case D960: set(1280, 960); break;
				case D1080: set(1920, 1080); break;
			}
		} else {
			switch(xdpi) {
				case D176: set(176, 240); break;
				case D240: set(240,320); break;
				case D320: set(320, 640); break;
				case D480: set(480, 800); break;
				case D640: set(640, 960); break;
				case D720: set(720, 1280); break;
				case D960: set(960, 1280); break;
				case D1080: set(1080, 1920); break;
			}
		}
	}
	/** DPI 尺寸 */
	public static enum DPI {
		D176, D240, D320, D480, D640,
		D720, D960, D1080
	}
}
