package game.puzzle.model;

import com.elrotix.util.tagx.TagXAnnotation;

import java.util.ArrayList;
import java.util.List;

/** 据点Castle */
@TagXAnnotation(skipDefault=true)
public class KCastle {
	/** 名称 */
	public String name;
	/** 背景图 */
	public String background;
	/** 守护的名称 */
	public  List<Guard> guards = new ArrayList<Guard>();
	/** 守护 */
	@TagXAnnotation(skipDefault=true)
	public static class Guard {
		/** 名称 */
		public String name;
		/** 最低等级 */
		public int minLevel;
		/** 最高等级 */
		public int maxLevel;
	};
	/** 所打赏的金币 */
	public int gold;
	/** 场景 */
	public String scene;
}
