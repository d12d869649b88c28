/*
 * Keeps only an unsigned value read from the stream at construction; there is no label, so
 * getLabel returns null.
 */
package unnamed;

@SuppressWarnings("unused")
public final class IndexOnlyEntry extends AbstractIndexEntry {
  private final int index;

  public IndexOnlyEntry(OatItemList stream) {
    index = stream.readUnsigned(false);
  }

  @Override
  public final String getLabel() {
    return null;
  }

  @Override
  public final int getIndex() {
    return index;
  }
}
