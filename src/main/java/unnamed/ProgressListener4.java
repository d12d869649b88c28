/*
 * Callback for progress given as p out of t, plus a completion carrying a result string.
 */
package unnamed;

abstract interface ProgressListener4 {
    public abstract void onProgress(int p, int t);

    public abstract void onComplete(String result);
}
