/*
 * Colour settings record in which style chooses fill, line or gradient. The fields hold a name, a
 * line width, a gradient orientation that defaults to horizontal, and three colours packed into
 * ints. The annotations attach a label and a description to each field.
 */
package game.puzzle.model.widgets.style;

import com.elrotix.util.clazz.ClazzAnnotation;
import com.elrotix.util.fields.FieldAnnotation;

import game.puzzle.model.KOrientation;

@ClazzAnnotation(description = "程序使用的颜色" , nameTo = "颜色设置")
public class KColor
{
	public static enum ColorStyle
	{
		FILL , LINE , GRADIENT ;
	}
	
	@FieldAnnotation(description = "默认的名称" , nameTo = "名称")
	public String name ;
	@FieldAnnotation(description = "颜色的类型" , nameTo = "类型")
	public ColorStyle style ; 
	@FieldAnnotation(description = "线的宽度" , nameTo = "线宽")
	public int width ;
	
	@FieldAnnotation(description = "颜色渐变的方向" , nameTo = "渐变方向")
	public KOrientation orientation = KOrientation.HORIZONTAL ;
	
	@FieldAnnotation(description = "格式为 ARBG8888" , nameTo = "颜色")
	public int color ;
	@FieldAnnotation(description = "格式为 ARBG8888" , nameTo = "渐变颜色1")
	public int color1 ;
	@FieldAnnotation(description = "格式为 ARBG8888" , nameTo = "渐变颜色1")
	public int color2 ;
}
