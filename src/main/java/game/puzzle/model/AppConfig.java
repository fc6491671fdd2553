/*
 * Holds one shared configuration created when the class loads, with a screen starting at the D480
 * preset; update re-applies that preset so a changed screen orientation takes effect.
 */
package game.puzzle.model;

import com.elrotix.util.clazz.ClazzAnnotation;
import com.elrotix.util.fields.FieldAnnotation;

@ClazzAnnotation(description="程序的参数设置类", nameTo="程序参数")
public class AppConfig {
	@FieldAnnotation(ignore=true)
	private static AppConfig application = new AppConfig();
	/** 获取(单例)程序的唯一实例 */
	public static final AppConfig getDefault() { return application; }

	/** 所有界面默认的屏幕参数 */
	@FieldAnnotation(description="所有界面默认的屏幕参数", nameTo="屏幕参数")
	public KScreen screen = new KScreen(KScreen.DPI.D480);
	
	/** 更新配置信息的数据 */
	public final void update() {
		screen.update();
	}
}
