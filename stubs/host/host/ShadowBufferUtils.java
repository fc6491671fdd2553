/* Stand-in for libGDX's native buffer code (libgdx.so, BufferUtils' JNI half): direct Java buffers and plain copies. */
package host;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.CharBuffer;
import java.nio.DoubleBuffer;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.nio.LongBuffer;
import java.nio.ShortBuffer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import com.badlogic.gdx.utils.BufferUtils;

@Implements(value = BufferUtils.class, isInAndroidSdk = false)
public class ShadowBufferUtils {

	@Implementation
	protected static ByteBuffer newDisposableByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}

	/**
	 * The body is empty here, while libGDX frees the native memory. The buffer from
	 * newDisposableByteBuffer is an ordinary direct buffer, left to the garbage collector.
	 */
	@Implementation
	protected static void freeMemory(ByteBuffer buffer) {
	}

	/**
	 * This always gives 0, unlike libGDX, which gives the buffer's native address.
	 */
	@Implementation
	protected static long getBufferAddress(Buffer buffer) {
		return 0;
	}

	@Implementation
	protected static void clear(ByteBuffer buffer, int numBytes) {
		ByteBuffer b = buffer.duplicate();
		b.clear();
		for (int i = 0; i < numBytes; i++)
			b.put(i, (byte) 0);
	}

	/** The native writes from index 0 of dst, whatever its position. */
	@Implementation
	protected static void copyJni(float[] src, Buffer dst, int numFloats, int offset) {
		floats(dst, 0).put(src, offset, numFloats);
	}

	@Implementation
	protected static void copyJni(float[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		floats(dst, dstOffset).put(src, srcOffset, numBytes >> 2);
	}

	@Implementation
	protected static void copyJni(byte[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		bytes(dst, dstOffset).put(src, srcOffset, numBytes);
	}

	@Implementation
	protected static void copyJni(char[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		CharBuffer b = dst instanceof CharBuffer ? at((CharBuffer) dst, dstOffset >> 1) : bytes(dst, dstOffset).asCharBuffer();
		b.put(src, srcOffset, numBytes >> 1);
	}

	@Implementation
	protected static void copyJni(short[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ShortBuffer b = dst instanceof ShortBuffer ? at((ShortBuffer) dst, dstOffset >> 1) : bytes(dst, dstOffset).asShortBuffer();
		b.put(src, srcOffset, numBytes >> 1);
	}

	@Implementation
	protected static void copyJni(int[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		IntBuffer b = dst instanceof IntBuffer ? at((IntBuffer) dst, dstOffset >> 2) : bytes(dst, dstOffset).asIntBuffer();
		b.put(src, srcOffset, numBytes >> 2);
	}

	@Implementation
	protected static void copyJni(long[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		LongBuffer b = dst instanceof LongBuffer ? at((LongBuffer) dst, dstOffset >> 3) : bytes(dst, dstOffset).asLongBuffer();
		b.put(src, srcOffset, numBytes >> 3);
	}

	@Implementation
	protected static void copyJni(double[] src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		DoubleBuffer b = dst instanceof DoubleBuffer ? at((DoubleBuffer) dst, dstOffset >> 3) : bytes(dst, dstOffset).asDoubleBuffer();
		b.put(src, srcOffset, numBytes >> 3);
	}

	@Implementation
	protected static void copyJni(Buffer src, int srcOffset, Buffer dst, int dstOffset, int numBytes) {
		ByteBuffer from = bytes(src, srcOffset);
		from.limit(from.position() + numBytes);
		bytes(dst, dstOffset).put(from);
	}

	private static FloatBuffer floats(Buffer dst, int byteOffset) {
		return dst instanceof FloatBuffer ? at((FloatBuffer) dst, byteOffset >> 2) : bytes(dst, byteOffset).asFloatBuffer();
	}

	/** A byte view of dst from byte index byteOffset, in dst's byte order. */
	private static ByteBuffer bytes(Buffer dst, int byteOffset) {
		// Any other buffer type throws here, whereas the native copy writes into any direct
		// buffer.
		if (!(dst instanceof ByteBuffer))
			throw new UnsupportedOperationException("host: copy into " + dst.getClass().getName());
		ByteBuffer b = ((ByteBuffer) dst).duplicate().order(((ByteBuffer) dst).order());
		b.clear();
		b.position(byteOffset);
		return b.slice().order(((ByteBuffer) dst).order());
	}

	private static <T extends Buffer> T at(T dst, int index) {
		@SuppressWarnings("unchecked")
		T b = (T) dst.duplicate();
		b.clear();
		b.position(index);
		return b;
	}
}
