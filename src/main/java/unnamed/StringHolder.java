/*
 * Mutable holder for a single String, null until setText is called.
 */
package unnamed;

public final class StringHolder {
  protected String text = null;

  public final void setText(String text) {
    this.text = text;
  }
}
