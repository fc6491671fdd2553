/*
 * Pairs an image resource name with the rectangle inherited from KRect. Constructors copy every
 * field of a project image found by name, take a source and a rectangle, or use a sprite's source
 * and first frame.
 */
package game.puzzle.model;

import com.elrotix.util.fields.FieldUtil;
import com.elrotix.util.tagx.TagXAnnotation;

import game.elrotix.puzzle.util.KProject;

/** 图片类 */
@TagXAnnotation(skipDefault=true)
public class KImage extends KRect {
	/** 图片的资源名称 */
	public String source;
	/** 设置源 */
	public final void setSource(String s) { source = s; }
	/** 是否翻转 */
	public boolean isReverse;
	/** 名称 */
	public String name;
	/** 构造 */
	public KImage() { }
	/** 构造 */
	public KImage(String sname) { FieldUtil.copy(KProject.getImage(sname), this); }
	/** 构造 */
	public KImage(String srs, KRect rect) {
		setSource(srs);
		set(rect);
	}
	/** 构造 */
	public KImage(KSprite ksp) {
		setSource(ksp.source);
		// A sprite with no frames gives null here.
		KRect rect = ksp.getFirstFrame();
		set(rect);
	}
}
