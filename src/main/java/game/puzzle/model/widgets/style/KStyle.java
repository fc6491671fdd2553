/*
 * Background settings for interface elements: an optional font, colour, still image, animation and
 * scale. They are set through the constructors or the setters and read back unchanged. getWidth
 * and getHeight report the size from the image when one is set, otherwise from the sprite's first
 * frame.
 */
package game.puzzle.model.widgets.style;

import com.elrotix.util.fields.FieldAnnotation;

import game.puzzle.model.KImage;
import game.puzzle.model.KSprite;

/**
 * 程序界面中的一些背景的设定
 */
public class KStyle
{
	@FieldAnnotation(description = "默认的字体" , nameTo = "默认字体")
	public KFont font ;
	
	@FieldAnnotation(description = "默认的颜色背景" , nameTo = "颜色背景")
	public KColor color ;
	
	@FieldAnnotation(description = "默认的图片背景" , nameTo = "图片背景")
	public KImage image ;
	
	@FieldAnnotation(description = "默认的动画背景" , nameTo = "动画背景")
	public KSprite sprite ;
	
	/**
	 * Stays 0 unless setScale is called, because no constructor sets it.
	 */
	@FieldAnnotation(description = "默认的缩放比例" , nameTo = "缩放比例")
	public float scale ;
	
	public KStyle()
	{
		super();
	}
	public KStyle(KImage image)
	{
		this();
		setImage(image);
	}
	
	public KStyle(KSprite sprite)
	{
		this();
		setSprite(sprite);
	}
	
	/** 获取 图片 或 动画 的宽度 */
	public final int getWidth()
	{
		// The image takes priority over the sprite. With neither set the result is 0, as for a
		// style built with the no-argument constructor.
		return image != null ?
				image.getWidth() : 
					sprite != null ? 
							sprite.getFirstFrame().w : 0 ;
	}
	/** 获取 图片 或 动画 的高度 */
	public final int getHeight()
	{
		return image != null ?
				image.getHeight() : 
					sprite != null ? 
							sprite.getFirstFrame().h : 0 ;
	}
	
	/**设定背景的图像*/
	public final void setImage(KImage image)
	{
		this.image = image;
	}
	/** 获取背景的图像 */
	public final KImage getImage()
	{
		return image;
	}
	
	public final void setColor(KColor color)
	{
		this.color = color;
	}
	public final KColor getColor()
	{
		return color;
	}
	
	/** 设定背景动画，与背景图片相同 */
	public final void setSprite(KSprite sprite)
	{
		this.sprite = sprite;
	}
	/** 获取背景动画 */
	public final KSprite getSprite()
	{
		return sprite;
	}
	
	/**
	 * 设定缩放比例
	 */
	public final void setScale(float scale)
	{
		this.scale = scale;
	}
	/**
	 * 获取缩放比例
	 */
	public final float getScale()
	{
		return scale;
	}
}
