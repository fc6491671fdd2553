/* Stand-in for the screen's eye on SpriteBatch: records each textured quad a frame draws, then draws as usual. */
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

@Implements(value = SpriteBatch.class, isInAndroidSdk = false)
public class ShadowSpriteBatch {
	/** Above 0 inside a draw call (overloads call each other) or inside BitmapFont text: nothing more is recorded. */
	static int depth;

	@RealObject
	private SpriteBatch batch;

	@Implementation
	protected void draw(Texture t, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY) {
		// Unlike SpriteBatch, which only draws, the outermost call here logs one quad. Scaling
		// about the origin is folded into position and size: x 10, originX 8 and scaleX 0.5 give x
		// 14 and half the width. Rotation is only passed on to the log, not applied to the
		// corners.
		if (depth++ == 0)
			FrameLog.quad(batch, t, srcX, srcY, srcWidth, srcHeight, x + originX - originX * scaleX, y + originY - originY * scaleY,
					width * scaleX, height * scaleY, rotation);
		try {
			reflector(Batch.class, batch).draw(t, x, y, originX, originY, width, height, scaleX, scaleY, rotation, srcX, srcY,
					srcWidth, srcHeight, flipX, flipY);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(Texture t, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight,
			boolean flipX, boolean flipY) {
		if (depth++ == 0)
			FrameLog.quad(batch, t, srcX, srcY, srcWidth, srcHeight, x, y, width, height, 0);
		try {
			reflector(Batch.class, batch).draw(t, x, y, width, height, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(Texture t, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight) {
		if (depth++ == 0)
			FrameLog.quad(batch, t, srcX, srcY, srcWidth, srcHeight, x, y, srcWidth, srcHeight, 0);
		try {
			reflector(Batch.class, batch).draw(t, x, y, srcX, srcY, srcWidth, srcHeight);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(Texture t, float x, float y, float width, float height, float u, float v, float u2, float v2) {
		if (depth++ == 0)
			FrameLog.quadUV(batch, t, u, v, u2, v2, x, y, width, height);
		try {
			reflector(Batch.class, batch).draw(t, x, y, width, height, u, v, u2, v2);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(Texture t, float x, float y) {
		if (depth++ == 0)
			FrameLog.quad(batch, t, 0, 0, t.getWidth(), t.getHeight(), x, y, t.getWidth(), t.getHeight(), 0);
		try {
			reflector(Batch.class, batch).draw(t, x, y);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(Texture t, float x, float y, float width, float height) {
		if (depth++ == 0)
			FrameLog.quad(batch, t, 0, 0, t.getWidth(), t.getHeight(), x, y, width, height, 0);
		try {
			reflector(Batch.class, batch).draw(t, x, y, width, height);
		} finally {
			depth--;
		}
	}

	/** Sprites and font caches: quads of 20 floats (x, y, color, u, v per corner). */
	@Implementation
	protected void draw(Texture t, float[] vertices, int offset, int length) {
		// Each whole 20-float quad is logged as the box around its four corners and their u, v
		// values. A trailing partial quad is not logged.
		if (depth++ == 0)
			for (int q = offset; q + 20 <= offset + length; q += 20) {
				float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
				float minU = Float.MAX_VALUE, minV = Float.MAX_VALUE, maxU = -Float.MAX_VALUE, maxV = -Float.MAX_VALUE;
				for (int c = q; c < q + 20; c += 5) {
					minX = Math.min(minX, vertices[c]);
					maxX = Math.max(maxX, vertices[c]);
					minY = Math.min(minY, vertices[c + 1]);
					maxY = Math.max(maxY, vertices[c + 1]);
					minU = Math.min(minU, vertices[c + 3]);
					maxU = Math.max(maxU, vertices[c + 3]);
					minV = Math.min(minV, vertices[c + 4]);
					maxV = Math.max(maxV, vertices[c + 4]);
				}
				FrameLog.quadUV(batch, t, minU, minV, maxU, maxV, minX, minY, maxX - minX, maxY - minY);
			}
		try {
			reflector(Batch.class, batch).draw(t, vertices, offset, length);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(TextureRegion r, float x, float y) {
		if (depth++ == 0)
			region(batch, r, x, y, Math.abs(r.getRegionWidth()), Math.abs(r.getRegionHeight()), 0);
		try {
			reflector(Batch.class, batch).draw(r, x, y);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(TextureRegion r, float x, float y, float width, float height) {
		if (depth++ == 0)
			region(batch, r, x, y, width, height, 0);
		try {
			reflector(Batch.class, batch).draw(r, x, y, width, height);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(TextureRegion r, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation) {
		if (depth++ == 0)
			region(batch, r, x + originX - originX * scaleX, y + originY - originY * scaleY, width * scaleX, height * scaleY, rotation);
		try {
			reflector(Batch.class, batch).draw(r, x, y, originX, originY, width, height, scaleX, scaleY, rotation);
		} finally {
			depth--;
		}
	}

	@Implementation
	protected void draw(TextureRegion r, float x, float y, float originX, float originY, float width, float height, float scaleX,
			float scaleY, float rotation, boolean clockwise) {
		if (depth++ == 0)
			region(batch, r, x + originX - originX * scaleX, y + originY - originY * scaleY, width * scaleX, height * scaleY, rotation);
		try {
			reflector(Batch.class, batch).draw(r, x, y, originX, originY, width, height, scaleX, scaleY, rotation, clockwise);
		} finally {
			depth--;
		}
	}

	private static void region(SpriteBatch batch, TextureRegion r, float x, float y, float w, float h, float rotation) {
		FrameLog.quad(batch, r.getTexture(), r.getRegionX(), r.getRegionY(), Math.abs(r.getRegionWidth()), Math.abs(r.getRegionHeight()), x,
				y, w, h, rotation);
	}

	@ForType(SpriteBatch.class)
	interface Batch {
		@Direct
		void draw(Texture t, float x, float y, float originX, float originY, float width, float height, float scaleX, float scaleY,
				float rotation, int srcX, int srcY, int srcWidth, int srcHeight, boolean flipX, boolean flipY);

		@Direct
		void draw(Texture t, float x, float y, float width, float height, int srcX, int srcY, int srcWidth, int srcHeight,
				boolean flipX, boolean flipY);

		@Direct
		void draw(Texture t, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight);

		@Direct
		void draw(Texture t, float x, float y, float width, float height, float u, float v, float u2, float v2);

		@Direct
		void draw(Texture t, float x, float y);

		@Direct
		void draw(Texture t, float x, float y, float width, float height);

		@Direct
		void draw(Texture t, float[] vertices, int offset, int length);

		@Direct
		void draw(TextureRegion r, float x, float y);

		@Direct
		void draw(TextureRegion r, float x, float y, float width, float height);

		@Direct
		void draw(TextureRegion r, float x, float y, float originX, float originY, float width, float height, float scaleX,
				float scaleY, float rotation);

		@Direct
		void draw(TextureRegion r, float x, float y, float originX, float originY, float width, float height, float scaleX,
				float scaleY, float rotation, boolean clockwise);
	}
}
