/*
 * Static access point that holds the Android application and a KGameApp, and forwards the
 * stage-navigation calls to that KGameApp. init has to run before any forwarding method. Until
 * then gameApp is null, and each forwarding call throws NullPointerException.
 */
package game.elrotix.puzzle.util;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.scenes.scene2d.Stage;

/** 游戏引擎获取工具 */
public class GameUtil {
	private static AndroidApplication androidApplication;
	private static KGameApp gameApp;
	public final static void init(AndroidApplication app, KGameApp game) {
		androidApplication = app;
		gameApp = game;
	}
	public final static AndroidApplication getInstance() {
		return androidApplication;
	}
	public static boolean onKeyBack() {
		return gameApp.onKeyBack();
	}
	public final static boolean back() {
		return gameApp.back();
	}
	public final static void showNext(Stage stage) {
		gameApp.showNext(stage);
	}
	public final static void add(Stage stage) {
		gameApp.add(stage);
	}
	public final static void remove(Stage stage) {
		gameApp.remove(stage);
	}
}
