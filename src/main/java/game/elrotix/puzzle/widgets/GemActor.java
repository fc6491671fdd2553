/*
 * Draws one puzzle tile as a gem, centred in the actor's bounds. The tile ID picks the gem image,
 * the stone image used while locked, and the delete animation. The gem is darkened by hide. While
 * selected, a rotating overlay is drawn on top. Sign and selection changes each start or remove a
 * five-second rotation that loops. playRemove starts the delete animation and a fade, then reports
 * to the listener when the animation finishes.
 */
package game.elrotix.puzzle.widgets;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.obmetra.game.util.MusicPlayer;

import game.elrotix.puzzle.models.Tile;
import game.elrotix.puzzle.util.KProject;
import game.puzzle.model.KImage;
import game.puzzle.model.KSprite;
import game.puzzle.model.gdx.ISprite;

import java.util.ArrayList;
import java.util.List;

public class GemActor extends TileActor {

	/**
	 * GEM_NAMES, GEM_STONES and GEM_DELETES are parallel five-entry tables indexed by tile.ID, so
	 * any ID outside 0 to 4 throws in the constructor.
	 */
	private static final KImage[] GEM_NAMES = { KProject.getImage("gem_g"),
			KProject.getImage("gem_att"), KProject.getImage("gem_def"),
			KProject.getImage("gem_life"), KProject.getImage("gem_star") };

	private static final KImage[] GEM_STONES = {
	KProject.getImage("gem_g_stone"), KProject.getImage("gem_att_stone"), KProject.getImage("gem_def_stone"),
			KProject.getImage("gem_life_stone"), KProject.getImage("gem_star_stone") };

	private static final KSprite[] GEM_DELETES = {
			KProject.getSprite("qp3_gate"), KProject.getSprite("qp1_gate"),
			KProject.getSprite("qp0_gate"), KProject.getSprite("qp2_gate"),
			KProject.getSprite("qp4_gate") };

	/**
	 * This field is not final, and every gem shares it for its selection overlay.
	 */
	private static KImage SELECTED_IMAGE = KProject.getImage("fire");

	/**
	 * Only playRemove sets this, and nothing here clears it, so once set, draw advances and
	 * renders the delete sprite on every frame.
	 */
	private boolean isDrawDelete;

	private boolean isHide;

	private boolean isLock;

	/**
	 * getBindings returns this list itself, so callers edit it in place; nothing in this class
	 * reads it.
	 */
	private List<GemActor> bindings = new ArrayList<GemActor>();

	private Sprite image;

	private Sprite stone;

	private Sprite selected;

	private ISprite deleteSprite;

	/**
	 * These hold the running loops so the off branch of each change handler can remove them; each
	 * is null while its loop is not running.
	 */
	private RotateByAction selectedAction, signAction;

	public GemActor(Tile tile) {
		super(tile);
		KImage img = GEM_NAMES[tile.ID];
		KImage stoneImg = GEM_STONES[tile.ID];
		image = new Sprite(KProject.getTexture(img.source), img.x, img.y,
				img.w, img.h);
		stone = new Sprite(KProject.getTexture(stoneImg.source), stoneImg.x,
				stoneImg.y, stoneImg.w, stoneImg.h);
		selected = new Sprite(KProject.getTexture(SELECTED_IMAGE),
				SELECTED_IMAGE.x, SELECTED_IMAGE.y, SELECTED_IMAGE.w,
				SELECTED_IMAGE.h);
		deleteSprite = new ISprite(GEM_DELETES[tile.ID]);
		deleteSprite.setVisible(false);
	}

	/**
	 * Rebuilds only the three plain sprites, not deleteSprite. Each new Sprite starts untinted, so
	 * darkening from hide or the fade is dropped while isHide keeps its value.
	 */
	public void onReload() {
		KImage img = GEM_NAMES[tile.ID];
		KImage stoneImg = GEM_STONES[tile.ID];
		image = new Sprite(KProject.getTexture(img.source), img.x, img.y,
				img.w, img.h);
		stone = new Sprite(KProject.getTexture(stoneImg.source), stoneImg.x,
				stoneImg.y, stoneImg.w, stoneImg.h);
		selected = new Sprite(KProject.getTexture(SELECTED_IMAGE),
				SELECTED_IMAGE.x, SELECTED_IMAGE.y, SELECTED_IMAGE.w,
				SELECTED_IMAGE.h);
	}

	/**
	 * The tint touches only the gem image, so a locked gem, which draws the stone, looks the same
	 * either way.
	 */
	public final void hide(boolean isHide) {
		this.isHide = isHide;
		if (isHide) {
			image.setColor(0.1f, 0.1f, 0.1f, 1);
		} else {
			image.setColor(1, 1, 1, 1);
		}
	}

	public final void lock(boolean isLock) {
		this.isLock = isLock;
	}

	public final boolean isLock() {
		return isLock;
	}

	public final boolean isHide() {
		return isHide;
	}

	public List<GemActor> getBindings() {
		return bindings;
	}

	@Override
	public void playRemove(final OnPlayRemoveListener playRemoveListener) {
		// Set before playback starts so the next draw begins rendering the delete sprite.
		isDrawDelete = true;
		deleteSprite.setPosition(getX() + getWidth() / 2,
				getY() + getHeight() / 2);
		deleteSprite.playOnce(new ISprite.SpriteListener() {
			@Override
			public void onAnimationFinished(ISprite sprite) {
				playRemoveListener.onPlayOver(GemActor.this);
			}
		});

		playSound(deleteSprite.getSprite());

		// The tint falls from 1 to 0 as percent rises, so halfway through the gem is drawn at 0.5
		// grey.
		TemporalAction fadeAction = new TemporalAction() {

			@Override
			protected void update(float percent) {
				image.setColor(1 - percent, 1 - percent, 1 - percent, 1);
			}
		};
		// The sprite duration is treated as milliseconds, so 600 gives a 0.6 s fade that ends with
		// the animation.
		fadeAction.setDuration(deleteSprite.getSprite().duration / 1000.0f);
		addAction(fadeAction);
	}

	private final void playSound(KSprite sprite) {
		// A negative soundID means the sprite has no sound.
		if (sprite.soundID >= 0) {
			MusicPlayer.playSound(sprite.soundID);
		}
	}

	@Override
	protected void onSignedChange(boolean isSign) {
		if (isSign) {
			signAction = new RotateByAction() {
				@Override
				protected void update(float percent) {
					// Rotation is set from percent rather than added, so each 5 s pass turns the
					// image one full clockwise circle.
					image.setRotation(-360 * percent);
				}

				@Override
				protected void end() {
					// Restarting in end makes the loop endless until onSignedChange(false) removes
					// it.
					restart();
				}
			};
			signAction.setDuration(5);
			addAction(signAction);
		} else if (signAction != null) {
			removeAction(signAction);
			signAction = null;
		}
	}

	@Override
	protected void onSelectedChange(boolean isSelected) {
		if (isSelected) {
			selectedAction = new RotateByAction() {
				@Override
				protected void update(float percent) {
					selected.setRotation(-360 * percent);
				}

				@Override
				protected void end() {
					restart();
				}
			};
			selectedAction.setDuration(5);
			addAction(selectedAction);
		} else if (selectedAction != null) {
			removeAction(selectedAction);
			selectedAction = null;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Both branches centre the sprite: an 80-wide actor with a 64-wide sprite draws it at
		// getX() + 8.
		if (isLock) {
			stone.setPosition(getX() + (getWidth() - stone.getWidth()) / 2,
					getY() + (getHeight() - stone.getHeight()) / 2);
			stone.draw(batch);
		} else {
			image.setPosition(getX() + (getWidth() - image.getWidth()) / 2,
					getY() + (getHeight() - image.getHeight()) / 2);
			image.draw(batch);
		}
		if (isSelected) {
			selected.setPosition(
					getX() + (getWidth() - selected.getWidth()) / 2, getY()
							+ (getHeight() - selected.getHeight()) / 2);
			selected.draw(batch);
		}

		// The delete sprite is advanced here with the frame delta, and only it receives
		// parentAlpha.
		if (isDrawDelete) {
			deleteSprite.act(Gdx.graphics.getDeltaTime());
			deleteSprite.draw(batch, parentAlpha);
		}
	}
}
