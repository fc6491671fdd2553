/*
 * Actor that draws a tile as a coloured square inside its bounds and holds the selected and signed
 * (hint) states that PuzzleChessboard sets.
 */
package game.elrotix.puzzle.widgets;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.elrotix.gdx.util.GDXUtil;

import game.elrotix.puzzle.models.Tile;

/**
 * 网格
 * 
 */
public class TileActor extends Actor {

	private final int offset = 8;
	protected Tile tile;
	protected Rectangle rectangle;
	protected boolean isSelected;
	protected boolean isSign;

	public TileActor(Tile tile) {
		this.tile = tile;
		// Links the tile back to this actor, so code holding only the tile reaches it through
		// getActor.
		tile.setActor(this);
		setSize(tile.width, tile.height);
		rectangle = new Rectangle(0, 0, getWidth(), getHeight());
	}

	public interface OnRemoveListener {
		void onRemove(TileActor attach);
	}

	public interface OnPlayRemoveListener {
		void onPlayOver(TileActor actor);
	}

	/** 消除动画 */
	public void playRemove(OnPlayRemoveListener onRemove) {
		// Reports completion at once; a subclass may play an animation first.
		onRemove.onPlayOver(this);
	}

	public final Tile getTile() {
		return tile;
	}

	public final void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		onSelectedChange(isSelected);
	}

	public final void setSigned(boolean isSign) {
		// The hook fires only on a real change, whereas setSelected calls its hook every time.
		if (this.isSign == isSign) {
			return;
		}
		this.isSign = isSign;
		onSignedChange(isSign);
	}

	/** 选中状态切换 */
	protected void onSelectedChange(boolean isSelected) {
	}

	/** 标记状态切换 */
	protected void onSignedChange(boolean isSign) {
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Signed wins over selected. With the 8-pixel inset an 80-wide tile fills 64 pixels, while
		// selected uses a 2-pixel inset and fills 76, so it looks larger.
		if (isSign == true) {
			GDXUtil.fillRect(batch, getX() + offset, getY() + offset,
					getWidth() - offset * 2, getHeight() - offset * 2,
					tile.getColor());
			GDXUtil.drawRect(batch, this, Color.WHITE);
		} else if (isSelected) {
			int dw = 2;
			GDXUtil.fillRect(batch, getX() + dw, getY() + dw, getWidth() - 2
					* dw, getHeight() - 2 * dw, tile.getColor());
		} else {
			GDXUtil.fillRect(batch, getX() + offset, getY() + offset,
					getWidth() - offset * 2, getHeight() - offset * 2,
					tile.getColor());
		}
	}

	public final Rectangle getRectangle() {
		// Refreshes and returns the same Rectangle on each call, so a caller should not keep it
		// across calls.
		rectangle.set(getX(), getY(), getWidth(), getHeight());
		return rectangle;
	}
}
