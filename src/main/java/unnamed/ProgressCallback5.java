/*
 * Callback receiving the number of bytes read in each step.
 */
package unnamed;

public interface ProgressCallback5 {

	public abstract void update(int bytesRead);

}
