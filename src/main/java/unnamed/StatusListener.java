/*
 * Progress callbacks. onProgress takes total before current.
 */
package unnamed;

interface StatusListener {

	void onStart();
	void onMessage(String message);
	void onProgress(int total, int current);
}
