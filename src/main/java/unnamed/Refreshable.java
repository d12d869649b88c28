package unnamed;

/**
 * A single task to run.
 */
public interface Refreshable {
	void run();
}
