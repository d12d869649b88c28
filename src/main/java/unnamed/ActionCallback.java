/*
 * Callback with two no-argument notifications: one for a skip, one for completion.
 */
package unnamed;

public interface ActionCallback {
	
	void onSkip();
	
	void onDone();
	
}
