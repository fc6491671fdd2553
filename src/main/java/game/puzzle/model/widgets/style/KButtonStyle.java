/*
 * Button appearance that extends KStyle with a name and separate pressed and released background
 * styles. It also holds a label text that defaults to "Button" and an image/text orientation that
 * defaults to vertical.
 */
package game.puzzle.model.widgets.style;

import com.elrotix.util.fields.FieldAnnotation;

import game.puzzle.model.KOrientation;

public class KButtonStyle extends KStyle
{
	@FieldAnnotation(description = "视图的名称", nameTo = "名称")
	public String name;
	
	@FieldAnnotation(description = "按钮选择状态时的背景", nameTo = "选择状态时的背景")
	public KStyle pressed ;
	@FieldAnnotation(description = "按钮未选择状态时的背景", nameTo = "未选择状态时的背景")
	public KStyle released ;
	
	@FieldAnnotation(description = "按钮的文本", nameTo = "文本")
	public String text = "Button" ;
	
	@FieldAnnotation(description = "图片和文字的排列方向" , nameTo = "方向")
	public KOrientation orientation = KOrientation.VERTICAL ;	
}
