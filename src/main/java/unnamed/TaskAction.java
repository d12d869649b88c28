/*
 * Callback interface with a single method; implementers put their work in perform.
 */
package unnamed;

public interface TaskAction {
	void perform();
}
