/* Stand-in for libGDX's native image code (gdx2d in libgdx.so): reads only an image's size and format; pixels stay blank. */
package host;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.graphics.g2d.Gdx2DPixmap;

@Implements(value = Gdx2DPixmap.class, isInAndroidSdk = false)
public class ShadowGdx2DPixmap {
	private static long nextAddress = 1;

	/** nativeData = {address, width, height, format}; format 0 asks for the image's own. */
	@Implementation
	protected static ByteBuffer load(long[] nativeData, byte[] buffer, int offset, int len, int requestedFormat) {
		// Only PNG and JPEG headers are read, and only for size and format. Unlike gdx2d, which
		// decodes the pixels, the pixmap stays zeroed.
		int[] info = info(buffer, offset, len);
		if (info == null)
			return null;
		return newPixmap(nativeData, info[0], info[1], requestedFormat == 0 ? info[2] : requestedFormat);
	}

	@Implementation
	protected static ByteBuffer newPixmap(long[] nativeData, int width, int height, int format) {
		nativeData[0] = nextAddress++;
		nativeData[1] = width;
		nativeData[2] = height;
		nativeData[3] = format;
		return ByteBuffer.allocateDirect(width * height * bytesPerPixel(format)).order(ByteOrder.nativeOrder());
	}

	/**
	 * The body is empty because there is no native memory to free, unlike gdx2d.
	 */
	@Implementation
	protected static void free(long pixmap) {
	}

	@Implementation
	protected static String getFailureReason() {
		// This is a fixed text, while gdx2d reports the decoder's own reason.
		return "host: unknown image format";
	}

	private static int bytesPerPixel(int format) {
		switch (format) {
		case Gdx2DPixmap.GDX2D_FORMAT_ALPHA: return 1;
		case Gdx2DPixmap.GDX2D_FORMAT_RGB888: return 3;
		case Gdx2DPixmap.GDX2D_FORMAT_RGBA8888: return 4;
		default: return 2;
		}
	}

	/** {width, height, gdx2d format} of a PNG or a JPEG; null for anything else. */
	private static int[] info(byte[] b, int off, int len) {
		if (len >= 26 && (b[off] & 0xff) == 0x89 && b[off + 1] == 'P' && b[off + 2] == 'N' && b[off + 3] == 'G') {
			int colorType = b[off + 25];
			int format = colorType == 6 ? Gdx2DPixmap.GDX2D_FORMAT_RGBA8888
					: colorType == 4 ? Gdx2DPixmap.GDX2D_FORMAT_LUMINANCE_ALPHA
					: colorType == 0 ? Gdx2DPixmap.GDX2D_FORMAT_ALPHA
					: Gdx2DPixmap.GDX2D_FORMAT_RGB888;
			return new int[] { int32(b, off + 16), int32(b, off + 20), format };
		}
		if (len >= 4 && (b[off] & 0xff) == 0xff && (b[off + 1] & 0xff) == 0xd8) {
			int p = off + 2, end = off + len;
			while (p + 9 < end) {
				if ((b[p] & 0xff) != 0xff) { p++; continue; }
				int marker = b[p + 1] & 0xff;
				if (marker == 0xff) { p++; continue; }
				int segment = ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
				if (marker >= 0xc0 && marker <= 0xcf && marker != 0xc4 && marker != 0xc8 && marker != 0xcc) {
					int h = ((b[p + 5] & 0xff) << 8) | (b[p + 6] & 0xff);
					int w = ((b[p + 7] & 0xff) << 8) | (b[p + 8] & 0xff);
					int components = b[p + 9];
					return new int[] { w, h, components == 1 ? Gdx2DPixmap.GDX2D_FORMAT_ALPHA : Gdx2DPixmap.GDX2D_FORMAT_RGB888 };
				}
				p += 2 + segment;
			}
			return null;
		}
		return null;
	}

	private static int int32(byte[] b, int p) {
		return ((b[p] & 0xff) << 24) | ((b[p + 1] & 0xff) << 16) | ((b[p + 2] & 0xff) << 8) | (b[p + 3] & 0xff);
	}
}
