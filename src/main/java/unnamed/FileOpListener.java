/*
 * Lets a file operation report progress and poll for cancellation.
 */
package unnamed;

public interface FileOpListener {

  void onProgress(long total, long finished, int percentage);

  boolean isCancelled();
}
