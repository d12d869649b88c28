/*
 * Completes a request with a SimpleExplorerAdapter over the config's owner. The owner must be a
 * DexFileEntry, or the cast throws ClassCastException.
 */
package unnamed;

@SuppressWarnings("JavaDoc")
public final class ReaderWrapTask implements Callback3 {
  private ReaderWrapTask() {}

  public ReaderWrapTask(byte b) {
    this();
  }

  @Override
  public final void handle(Request<DynamicValue> request) {
    final DexFileEntry reader = (DexFileEntry) request.getConfig().owner;
    final DynamicValue result = new DynamicValue();
    result.setObject(new SimpleExplorerAdapter(reader));
    request.complete(result);
  }
}
