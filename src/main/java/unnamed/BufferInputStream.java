/*
 * Reads bytes of a shared ByteBuffer2 from a start offset up to the buffer's length, not its array
 * capacity, advancing a private position.
 */
package unnamed;

import java.io.InputStream;

final class BufferInputStream extends InputStream {
	final ByteBuffer2 buffer;
	final int start;
	private int position;

	BufferInputStream(ByteBuffer2 buffer, int start){
		this.buffer = buffer;
		this.start = start;
		this.position = start;
	}

	@Override
	public final int available(){
		// Counts from the current position, so bytes before start are never included.
		return this.buffer.length - this.position;
	}

	@Override
	public final int read(){
		if(this.position >= this.buffer.length){
			return -1;
		}else{
			return this.buffer.data[this.position++] & 0xFF;
		}
	}

	@Override
	public final int read(byte[] data){
		int m = Math.min(data.length, this.buffer.length - this.position);

		if(m <= 0){
			// Returns -1 only at the end of data; a zero-length request with data left returns 0.
			return this.position >= this.buffer.length ? -1: 0;
		}else{
			System.arraycopy(this.buffer.data, this.position, data, 0, m);
			this.position += m;
			return m;
		}
	}

	@Override
	public final int read(byte[] data, int start, int length){
		int m;
		m = Math.min(length, this.buffer.length - this.position);

		if(m <= 0){
			return this.position >= this.buffer.length ? -1: 0;
		}else{
			System.arraycopy(this.buffer.data, this.position, data, start, m);
			this.position += m;
			return m;
		}
	}

	@Override
	public final long skip(long n){
		// Clamps to the bytes left: with 10 remaining, skip(25) moves 10 and returns 10.
		int m = (int)Math.min(n, this.buffer.length - this.position);
		this.position += m;
		return m;
	}
}
