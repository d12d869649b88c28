/*
 * Resource-base type whose single accessor returns a boolean value.
 */
package unnamed;

public interface BooleanValue2 extends ResourceBase
{
	boolean getValue();
}
