/*
 * Stage-navigation and back-key operations that GameUtil forwards to the implementation it is
 * given.
 */
package game.elrotix.puzzle.util;

import com.badlogic.gdx.scenes.scene2d.Stage;

public interface KGameApp {
	public boolean onKeyBack();
	public boolean back();
	public void showNext(Stage stage);
	public void remove(Stage stage);
	public void add(Stage stage);
}
