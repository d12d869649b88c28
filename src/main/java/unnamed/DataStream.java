/*
 * Read access to a byte source, with position, limit, mark, capacity, flags and remaining-count
 * accessors.
 */
package unnamed;

public interface DataStream
{
	byte readByte();
	byte[] readBytes(int count);

	int getPosition();
	int getLimit();
	String getName();
	int getMark();
	void setMark(int mark);
	int getCapacity();
	int getFlags();
	void setFlags(int flags);
	int getRemaining();
}
