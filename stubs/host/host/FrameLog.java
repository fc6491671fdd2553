/* Stand-in for the screen: what one frame drew (textured quads, strings, stages), recorded by the renderer shadows. */
package host;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.scenes.scene2d.Stage;

public class FrameLog {
	public static List<String> quads = new ArrayList<String>(), strings = new ArrayList<String>();
	public static List<Stage> stages = new ArrayList<Stage>();
	private static List<String> nextQuads = new ArrayList<String>(), nextStrings = new ArrayList<String>();
	private static List<Stage> nextStages = new ArrayList<Stage>();

	public static void begin() {
		nextQuads = new ArrayList<String>();
		nextStrings = new ArrayList<String>();
		nextStages = new ArrayList<Stage>();
	}

	/** The frame just drawn becomes "the last frame". */
	public static void end() {
		quads = nextQuads;
		strings = nextStrings;
		stages = nextStages;
	}

	static void stage(Stage stage) {
		nextStages.add(stage);
	}

	/** Source rectangle in texture pixels (y down); destination through the batch's transform, i.e. in the stage's coordinates
	 * (y up), before the projection and any clipping. */
	static void quad(SpriteBatch b, Texture t, float sx, float sy, float sw, float sh, float x, float y, float w, float h, float rotation) {
		float[] m = b.getTransformMatrix().val;
		float x0 = m[0] * x + m[4] * y + m[12], y0 = m[1] * x + m[5] * y + m[13];
		float x1 = m[0] * (x + w) + m[4] * (y + h) + m[12], y1 = m[1] * (x + w) + m[5] * (y + h) + m[13];
		nextQuads.add(String.format("quad %s src=(%d,%d %dx%d) dst=(%.0f,%.0f %.0fx%.0f)%s", name(t), Math.round(sx), Math.round(sy),
				Math.round(sw), Math.round(sh), Math.min(x0, x1), Math.min(y0, y1), Math.abs(x1 - x0), Math.abs(y1 - y0),
				rotation == 0 ? "" : String.format(" rot=%.0f", rotation)));
	}

	static void quadUV(SpriteBatch b, Texture t, float u, float v, float u2, float v2, float x, float y, float w, float h) {
		quad(b, t, Math.min(u, u2) * t.getWidth(), Math.min(v, v2) * t.getHeight(), Math.abs(u2 - u) * t.getWidth(),
				Math.abs(v2 - v) * t.getHeight(), x, y, w, h, 0);
	}

	/** Text at the position given to the font, through the batch's transform. */
	static void string(SpriteBatch b, CharSequence text, float x, float y) {
		float[] m = b.getTransformMatrix().val;
		float tx = m[0] * x + m[4] * y + m[12], ty = m[1] * x + m[5] * y + m[13];
		nextStrings.add(String.format("text \"%s\" at (%.0f,%.0f)", text.toString().replace("\n", "\\n"), tx, ty));
	}

	static String name(Texture t) {
		TextureData data = t.getTextureData();
		if (data instanceof FileTextureData)
			return ((FileTextureData) data).getFileHandle().path();
		return "(" + data.getClass().getSimpleName() + " " + t.getWidth() + "x" + t.getHeight() + ")";
	}
}
