/*
 * Handles a request by opening the file whose path is the config name as random-access storage. It
 * then adds that storage to the config's owner, which must be a ClassTreeOwner.
 */
package unnamed;

import java.io.File;

@SuppressWarnings("JavaDoc")
public final class FileSourceTask implements Callback3 {
  private FileSourceTask() {}

  /**
   * The byte argument is ignored.
   */
  public FileSourceTask(byte b) {
    this();
  }

  @Override
  public final void handle(Request<DynamicValue> request) {
    final String path = request.getConfig().getName();
    final ClassTreeOwner owner = (ClassTreeOwner) request.getConfig().owner;
    final RandomAccessStorage image = new RandomAccessStorage(new File(path));
    owner.add(image);
  }
}
