/*
 * ValueSupplier whose getValue returns the ResultValue in its package-private field, which is null
 * until set.
 */
package unnamed;

public final class ObjectHolderOne
extends ValueSupplier {
  ResultValue value;

  @Override
  public final Object getValue() {
    return this.value;
  }
}
