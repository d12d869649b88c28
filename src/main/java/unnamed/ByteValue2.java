/*
 * Resource-base type whose single accessor returns a byte value.
 */
package unnamed;

public interface ByteValue2 extends ResourceBase
{
	byte getValue();
}
