/*
 * Writes into a shared ByteBuffer2 from a start offset, overwriting bytes in place, enlarging the
 * array when needed and raising the buffer's length to the furthest byte written.
 */
package unnamed;

import java.io.OutputStream;
import java.util.Arrays;

final class BufferOutputStream extends OutputStream {
	final ByteBuffer2 buffer;
	final int start;
	private int position;

	BufferOutputStream(ByteBuffer2 buffer, int start){
		this.buffer = buffer;
		this.start = start;
		this.position = start;
	}

	@Override
	public final void write(int b){
		if(this.position >= buffer.data.length){
			// Grows to 1.2 times the needed size: at position 100 the new array holds (int)(101 *
			// 1.2) = 121 bytes.
			buffer.data = Arrays.copyOf(buffer.data, (int)((this.position + 1) * 1.2));
		}

		this.buffer.data[this.position++] = (byte)b;
		// Length only grows, so rewriting earlier bytes never truncates the buffer.
		if(this.position > this.buffer.length){
			this.buffer.length = this.position;
		}
	}

	@Override
	public final void write(byte[] data){
		if(this.position + data.length >= buffer.data.length){
			// Writing 100 bytes at position 100 grows the array to (int)(201 * 1.2) = 241 bytes.
			buffer.data = Arrays.copyOf(buffer.data, (int)((this.position + data.length + 1) * 1.2));
		}

		System.arraycopy(data, 0, this.buffer.data, this.position, data.length);
		this.position += data.length;
		if(this.position > this.buffer.length){
			this.buffer.length = this.position;
		}
	}

	@Override
	public final void write(byte[] data, int start, int length){
		if(this.position + length >= buffer.data.length){
			buffer.data = Arrays.copyOf(buffer.data, (int)((this.position + length + 1) * 1.2));
		}

		System.arraycopy(data, start, this.buffer.data, this.position, length);
		this.position += length;
		if(this.position > this.buffer.length){
			this.buffer.length = this.position;
		}
	}
}
