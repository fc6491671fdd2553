/* Stand-in for the screen's eye on BitmapFont: records each string a frame draws (text, x, y as given), then draws it. */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.HAlignment;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

@Implements(value = BitmapFont.class, isInAndroidSdk = false)
public class ShadowBitmapFont {
	@RealObject
	private BitmapFont font;

	@Implementation
	protected TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y) {
		// Unlike libGDX's BitmapFont, which only draws, each overload here first logs the whole
		// string once at the point given. It also raises the depth it shares with
		// ShadowSpriteBatch, so the glyph quads the font then draws are not logged a second time.
		// The finally block restores the depth even when drawing throws.
		if (ShadowSpriteBatch.depth++ == 0)
			FrameLog.string(batch, str, x, y);
		try {
			return reflector(Font.class, font).draw(batch, str, x, y);
		} finally {
			ShadowSpriteBatch.depth--;
		}
	}

	@Implementation
	protected TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y, int start, int end) {
		if (ShadowSpriteBatch.depth++ == 0)
			FrameLog.string(batch, str.subSequence(start, end), x, y);
		try {
			return reflector(Font.class, font).draw(batch, str, x, y, start, end);
		} finally {
			ShadowSpriteBatch.depth--;
		}
	}

	@Implementation
	protected TextBounds drawMultiLine(SpriteBatch batch, CharSequence str, float x, float y) {
		if (ShadowSpriteBatch.depth++ == 0)
			FrameLog.string(batch, str, x, y);
		try {
			return reflector(Font.class, font).drawMultiLine(batch, str, x, y);
		} finally {
			ShadowSpriteBatch.depth--;
		}
	}

	@Implementation
	protected TextBounds drawMultiLine(SpriteBatch batch, CharSequence str, float x, float y, float alignWidth, HAlignment alignment) {
		if (ShadowSpriteBatch.depth++ == 0)
			FrameLog.string(batch, str, x, y);
		try {
			return reflector(Font.class, font).drawMultiLine(batch, str, x, y, alignWidth, alignment);
		} finally {
			ShadowSpriteBatch.depth--;
		}
	}

	@Implementation
	protected TextBounds drawWrapped(SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth) {
		if (ShadowSpriteBatch.depth++ == 0)
			FrameLog.string(batch, str, x, y);
		try {
			return reflector(Font.class, font).drawWrapped(batch, str, x, y, wrapWidth);
		} finally {
			ShadowSpriteBatch.depth--;
		}
	}

	@Implementation
	protected TextBounds drawWrapped(SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth, HAlignment alignment) {
		if (ShadowSpriteBatch.depth++ == 0)
			FrameLog.string(batch, str, x, y);
		try {
			return reflector(Font.class, font).drawWrapped(batch, str, x, y, wrapWidth, alignment);
		} finally {
			ShadowSpriteBatch.depth--;
		}
	}

	@ForType(BitmapFont.class)
	interface Font {
		@Direct
		TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y);

		@Direct
		TextBounds draw(SpriteBatch batch, CharSequence str, float x, float y, int start, int end);

		@Direct
		TextBounds drawMultiLine(SpriteBatch batch, CharSequence str, float x, float y);

		@Direct
		TextBounds drawMultiLine(SpriteBatch batch, CharSequence str, float x, float y, float alignWidth, HAlignment alignment);

		@Direct
		TextBounds drawWrapped(SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth);

		@Direct
		TextBounds drawWrapped(SpriteBatch batch, CharSequence str, float x, float y, float wrapWidth, HAlignment alignment);
	}
}
