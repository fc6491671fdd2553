/*
 * Shows a skill's icon as an actor. init resolves the skill's icon name to a KImage, then to its
 * texture, and cuts a TextureRegion from it. draw treats the actor's x,y as the icon's centre.
 */
package game.puzzle.model.gdx;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;

import game.puzzle.model.KImage;
import game.puzzle.model.KSkill;

public class ISkill extends Actor
{
	private KSkill skill;
	private TextureRegion icon;
	
	public ISkill(String skillID)
	{
		this(game.elrotix.puzzle.util.KProject.getSkill(skillID));
	}
	public ISkill(KSkill kSkill)
	{
		init(kSkill);
	}
	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Size is taken from the icon on every draw; a skill with no icon draws nothing.
		if(icon == null)
			return;
		setWidth(icon.getRegionWidth());
		setHeight(icon.getRegionHeight());
		// x,y is the centre, so half the region size is subtracted.
		batch.draw(icon, getX()-getWidth()/2,getY()-getHeight()/2);
	}
	public KSkill getSkill()
	{
		return skill;
	}
	private final void init(KSkill kSkill)
	{
		skill = kSkill;
		Rectangle rect = new Rectangle();
		if(kSkill.icon != null)
		{
			KImage kImage = game.elrotix.puzzle.util.KProject.getImage(kSkill.icon);
			Texture texture = game.elrotix.puzzle.util.KProject.getTexture(kImage.source);
			icon = new TextureRegion(texture,kImage.x,kImage.y,kImage.w,kImage.h);
			// rect starts at 0x0, so the max is the image size; without an icon the actor stays
			// 0x0.
			rect.setSize(Math.max(rect.width, kImage.w),Math.max(rect.height, kImage.h));
		}
		setSize(rect.width,rect.height);
	}
}
