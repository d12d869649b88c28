package unnamed;

/**
 * Callback receiving a float for a target.
 */
public interface FloatConsumer {
	void apply(ValueTarget target, float v);
}
