/*
 * View holding child views in list order; getView returns the first child with a non-null equal
 * name, else null.
 */
package game.puzzle.model.widgets;

import java.util.ArrayList;
import java.util.List;

public class KViewGroup extends KView
{
	public List<KView> views = new ArrayList<KView>();
	
	public final KView getView(String name)
	{
		for(KView view : views)
		{
			if(view.name != null && view.name.equals(name))
			{
				return view;
			}
		}
		return null;
	}
}
