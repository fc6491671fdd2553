/*
 * Font settings record holding a name, a text colour packed into an int, and a size that the
 * annotation gives in pixels.
 */
package game.puzzle.model.widgets.style;

import com.elrotix.util.clazz.ClazzAnnotation;
import com.elrotix.util.fields.FieldAnnotation;

/**
 * 程序的使用的字体
 */
@ClazzAnnotation(description = "程序使用的字体" , nameTo = "字体设置")
public class KFont 
{
	@FieldAnnotation(description = "默认的名称" , nameTo = "名称")
	public String name ;
	
	@FieldAnnotation(description = "文字默认的颜色" , nameTo = "文字颜色")
	public int color ;	
	
	@FieldAnnotation(description = "文字默认的高度 , 单位为像素" , nameTo = "文字大小")
	public int size ;
}
