/*
 * Callback contract for reporting done-out-of-total progress and a final completion signal.
 */
package unnamed;

interface ProgressCallback {
    void onProgress(int done, int total);
    void onComplete();
}
