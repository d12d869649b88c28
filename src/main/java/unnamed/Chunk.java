/*
 * Immutable pair of an integer status and a byte payload; the array is stored as given.
 */
package unnamed;

public final class Chunk {

	public final int status;
	public final byte[] payload;

	public Chunk(int status, byte[] payload) {
		this.status = status;
		this.payload = payload;
	}
}
