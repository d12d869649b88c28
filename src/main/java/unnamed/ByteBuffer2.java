/*
 * In-memory stream storage: a byte array plus a count of valid bytes, both updated by every stream
 * opened on it; close does nothing.
 */
package unnamed;

import java.io.InputStream;
import java.io.OutputStream;

public final class ByteBuffer2 implements StreamStorage {
	public int length = 0;

	/**
	 * Initial capacity is 1,048,576 bytes; output streams replace the array when they outgrow it.
	 */
	public byte[] data = new byte[0x100000];

	@Override
	public final InputStream openInput(int start){
		return new BufferInputStream(this, start);
	}

	@Override
	public final void close(){
	}

	@Override
	public final OutputStream openOutput(int start){
		return new BufferOutputStream(this, start);
	}
}
