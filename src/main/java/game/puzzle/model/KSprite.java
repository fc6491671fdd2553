/*
 * Animation sprite built from frame rectangles cut from one resource, with a duration, sound ID
 * and collision box.
 */
package game.puzzle.model;

import com.elrotix.util.tagx.TagXAnnotation;

import java.util.ArrayList;
import java.util.List;

/** 精灵图对象 */
@TagXAnnotation(skipDefault=true)
public class KSprite {
	/** 名称 */
	public String name;
	/** 资源 */
	public String source;
	/** 帧集合 */
	public List<KRect> frames = new ArrayList<KRect>();
	/** 动画的持续时间 */
	public int duration;
	/** 声音ID */
	public int soundID = -1;
	public int gravity;
	/** 碰撞点 */
	public KRect collision = new KRect();
	/** 获得精灵的所有帧数据集合 */
	public List<KRect> getFrames() { return frames; }
	/** 碰撞区域未设置时取帧的尺寸 */
	public final KRect checkCollision() {
		// When either collision dimension is zero and frames exist, the loop leaves the last
		// frame's size in the box, which is changed in place.
		if((collision.w == 0 || collision.h == 0) && frames.size() > 0)
			for(KRect rect : frames) { collision.w = rect.w; collision.h = rect.h; }
		return collision; 
	}
	/** 获得第一帧数据 */
	public final KRect getFirstFrame() {
		KRect frame = null;
		// An empty list throws, and the exception is caught so that null is returned.
		try { frame = frames.get(0); } catch(Exception e) { }
		return frame;
	}
}
