/*
 * Reads an unsigned name index and then an encoded value from the stream, in that order. The name
 * is resolved only when getName is called, through readMemberName.
 */
package unnamed;

@SuppressWarnings({"JavaDoc", "WeakerAccess"})
public final class NamedEntry2 extends AbstractNamed {
  private final DexFileEntry reader;
  public final int nameIndex;
  public final ResourceBase value;

  public NamedEntry2(OatItemList stream) {
    this.reader = stream.reader;
    nameIndex = stream.readUnsigned(false);
    value = ValueReader.read(stream);
  }

  @Override
  public final ResourceBase getType() {
    return value;
  }

  @Override
  public final String getName() {
    return reader.readMemberName(nameIndex);
  }
}
