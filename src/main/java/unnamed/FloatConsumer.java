/*
 * Callback receiving a float value together with the ToggleState it is aimed at.
 */
package unnamed;

public interface FloatConsumer {
	void consume(ToggleState target, float v);
}
