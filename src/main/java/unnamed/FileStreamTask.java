/*
 * Handles a request by opening the file whose path is the config name as a buffered stream, then
 * completing the request with it inside a DynamicValue. A failure to open the file propagates
 * unchecked, and the request is left uncompleted.
 */
package unnamed;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

@SuppressWarnings("JavaDoc")
public final class FileStreamTask implements Callback3 {
  private FileStreamTask() {}

  /**
   * The byte argument is ignored.
   */
  public FileStreamTask(byte b) {
    this();
  }

  @Override
  public final void handle(Request<DynamicValue> request) {
    try {

      final String path = request.getConfig().getName();
      final DynamicValue result = new DynamicValue();
      result.setObject(new BufferedInputStream(new FileInputStream(path)));
      request.complete(result);
    } catch (Throwable thr) {
      throw rethrowUnchecked(thr);
    }
  }

  // lets a checked exception pass through without being declared
  private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thr) throws T {
    throw (T) thr;
  }
}
