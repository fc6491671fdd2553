/*
 * Scene layout: a view group that also keeps marker points in insertion order. It finds the first
 * marker by name or by a covering position, and returns null when none matches.
 */
package game.puzzle.model.widgets;

import com.elrotix.util.tagx.TagXAnnotation;

import java.util.ArrayList;
import java.util.List;

@TagXAnnotation(skipDefault = true)
public class KScene extends KViewGroup
{
	public List<KMark> marks = new ArrayList<KMark>();
	
	/** 添加场景标识点 */
	public final void addMarker(KMark maker)
	{
		marks.add(maker);
	}
	public final void remove(KMark maker)
	{
		marks.remove(maker);
	}
	/** 获取首个匹配名称的标记点 */
	public final KMark getMark(String name)
	{
		for(KMark mark : marks)
		{
			// Marks with a null name are skipped, as in KViewGroup.getView.
			if(mark.name != null && mark.name.equals(name))
				return mark;
		}
		return null;
	}
	/** 获取首个覆盖位置的标记点 */
	public final KMark getMark(float x , float y)
	{
		for(KMark mark : marks)
		{
			// The float coordinates are truncated toward zero before the test, so (12.9, 4.2) is
			// checked as (12, 4).
			if(mark.contain((int)x, (int) y))
				return mark;
		}
		return null;
	}
}
