/*
 * Resource-base type whose single accessor returns a char value.
 */
package unnamed;

public interface CharValue2 extends ResourceBase
{
	char getValue();
}
