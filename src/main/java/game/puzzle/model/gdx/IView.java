/*
 * Actor that draws an image region from the project atlas, an optional second image centred over
 * it, and an optional KPainter on top. The main region keeps its image pixel size and is drawn at
 * the actor's x plus reverseOffset. toWidth animates that region's width; when reversed, the
 * offset keeps the region's right edge on the actor's right edge. rotate spins the region without
 * end, and object carries caller data.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.elrotix.gdx.util.KPainter;

import game.puzzle.model.KImage;
import game.puzzle.model.widgets.KView;

public class IView extends Actor
{
	/**
	 * Added to x in draw; toWidth sets it only while isReverse is on.
	 */
	private float reverseOffset;
	private KPainter painter;
	private boolean isReverse;
	private boolean isImageReverse;
	private KView view;
	private Object object;
	private Sprite region;
	private Sprite secondRegion;
	/**
	 * Stays 0 in this class; a TemporalAction with zero duration ends on its first act and applies
	 * the full width at once.
	 */
	private float duration = 0;
	
	public IView()
	{
		
	}
	public IView(KView kView)
	{
		setView(kView);
	}
	public final void release()
	{
		if(region != null)
		{
			try
			{
				// Exceptions from this lookup, including a view that was never set, are caught so
				// release can run for every child.
				game.elrotix.puzzle.util.KProject.release(view.background.image.source);
			}
			catch (Exception e) {
			}
		}
	}
	public final void setSpriteWidth(float width)
	{
		region.setSize(width, region.getHeight());
	}
	public final void setImageReverse(boolean reverse)
	{
		this.isImageReverse = reverse;
	}
	public final void setReverse(boolean reverse)
	{
		isReverse = reverse;
		reverseOffset = 0;
	}
	public final void toWidth(final float width)
	{
		// Captured when the call is made, so each action interpolates from the width the region
		// had at that moment.
		final float sourceWidth = region.getWidth();
		final float offset = width-sourceWidth;
		TemporalAction action = new TemporalAction()
		{
			@Override
			protected void update(float percent)
			{
				// For example, going from 200 to 100 gives an offset of -100, so at percent 0.5
				// the width is 150; reversed in a 200-wide actor, reverseOffset becomes 50 and the
				// right edge stays at x+200.
				float currentWidth = sourceWidth+offset*percent;
				region.setSize(currentWidth, region.getHeight());
				if(isReverse)
					reverseOffset = getWidth()-region.getWidth();
			}
		};
		action.setDuration(duration);
		addAction(action);
	}
	public final void toWidthPercent(float w)
	{
		toWidth(w*getWidth());
	}
	public final void rotate(float duration)
	{
		RotateByAction rotate = new RotateByAction()
		{
			@Override
			protected void update(float percent) {
				// Sets an absolute angle from percent, so each cycle runs 0 to -360 degrees.
				region.setRotation(-percent*360);
			}
			protected void end() {
				// Restarting at the end makes the spin loop until the action is removed.
				restart();
			};
		};
		rotate.setDuration(duration);
		addAction(rotate);
	}
	public final void setView(KView kView)
	{
		setImage(kView);
		// Runs after setImage, whose setSize is repeated here along with the position from the
		// layout.
		setBounds(kView.x, kView.y, kView.w, kView.h);
	}
	public final void setImage(String fileName)
	{
		KImage kImage = game.elrotix.puzzle.util.KProject.getImage(fileName);
		if(kImage != null)
		{
			Texture texture = game.elrotix.puzzle.util.KProject.getTexture(kImage.source);
			region = new Sprite(texture,kImage.x,kImage.y,kImage.w,kImage.h);
			if(kImage.isReverse)
				region.flip(true, false);
		}
	}
	public final void setImage(KView kView)
	{
		view = kView;
		// The actor takes the layout size, but the region keeps the image's pixel size and is not
		// scaled to it.
		setSize(kView.w, kView.h);
		KImage kImage = game.elrotix.puzzle.util.KProject.getImage(kView);
		if(kImage != null)
		{
			Texture texture = game.elrotix.puzzle.util.KProject.getTexture(kImage.source);
			region = new Sprite(texture,kImage.x,kImage.y,kImage.w,kImage.h);
			if(kImage.isReverse)
				region.flip(true, false);
		}
	}
	public void setSecondImage(String file)
	{
		if(file == null)
			secondRegion = null;
		else
			setSecondImage(game.elrotix.puzzle.util.KProject.getImage(file));
	}
	public void setSecondImage(KImage kImage)
	{
		if(kImage != null)
		{
			Texture texture = game.elrotix.puzzle.util.KProject.getTexture(kImage.source);
			secondRegion = new Sprite(texture,kImage.x,kImage.y,kImage.w,kImage.h);
			// isImageReverse flips only the second image, not the main region.
			if(kImage.isReverse || isImageReverse)
				secondRegion.flip(true, false);
		}
		else
			secondRegion = null;
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(region != null)
		{
			region.setPosition(getX()+reverseOffset, getY());
			region.draw(batch);
		}		
		if(secondRegion != null)
		{
			// Centres the second image in the actor, whatever its own size.
			secondRegion.setPosition(
					getX()+getWidth()/2-secondRegion.getWidth()/2, 
					getY()+getHeight()/2-secondRegion.getHeight()/2);
			secondRegion.draw(batch);
		}
		if(painter != null)
			painter.onDraw(batch, this);
	}
	public void setPainter(KPainter p)
	{
		painter = p;
	}
	public final KView getView()
	{
		return view;
	}
	public final void setObject(Object o)
	{
		object = o;
	}
	public final Object getObject()
	{
		return object;
	}
}
