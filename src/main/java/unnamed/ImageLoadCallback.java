/*
 * Receives the result of BitmapLoader2.loadAsync: a LoadTask or a failure.
 */
package unnamed;

public interface ImageLoadCallback {
    void onLoaded(LoadTask task);
    void onError();
}
