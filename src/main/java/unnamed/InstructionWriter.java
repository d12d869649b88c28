/*
 * Adds completion, progress, message and cancellation hooks to Controller.
 */
package unnamed;

public interface InstructionWriter extends Controller
{
	void onComplete();
	void onProgress(int count, String name);
	void onMessage(String text);

	boolean isCancelled();
	void onCancel();
}
