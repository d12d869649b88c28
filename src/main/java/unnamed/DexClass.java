/*
 * Reads one class definition at a fixed offset from words at +0 through +28. The word at +24
 * locates a data block that starts with four counts, followed by four sections in order: static,
 * direct, instance and method. A section's start is only known after the sections before it have
 * been skipped. The ends found that way are cached in staticOffset, directEnd and instanceOffset,
 * where zero means not yet known. Either the skip helpers fill them, or an iterator does when it
 * runs to the end of its section, so later calls can seek directly.
 */
package unnamed;

import java.util.List;
import java.util.Set;

@SuppressWarnings("JavaDoc")
public final class DexClass extends StringKeyBase implements ClassDef {
  /**
   * The four counts come from the class data header and are all zero when the class has no data.
   */
  final int staticCount;
  final int directCount;
  final int instanceCount;
  final int methodCount;
  /**
   * The cache fields staticOffset, directEnd and instanceOffset use zero as not yet known, and the
   * iterators or skip helpers fill them in.
   */
  int staticOffset = 0;
  int directEnd = 0;
  int instanceOffset = 0;
  public final DexFileEntry reader;
  private final int offset;
  /**
   * -1 when the class has no data block.
   */
  private final int dataStart;
  /**
   * Built from the word at +20 on first use and then reused.
   */
  private ResourceReader typePool;

  public DexClass(DexFileEntry reader, int offset) {
    this.reader = reader;
    this.offset = offset;
    // A zero word at +24 means no class data, so every count is zero and dataStart is -1.
    final int dataOffset = reader.readInt(offset + 24);
    if (dataOffset == 0) {
      dataStart = -1;
      staticCount = 0;
      directCount = 0;
      instanceCount = 0;
      methodCount = 0;
      return;
    }
    final Header header = reader.openReader(dataOffset);
    // The counts are read in file order, and the stream position after the fourth one is where the
    // static section begins.
    this.staticCount = header.readUnsigned(false);
    this.directCount = header.readUnsigned(false);
    this.instanceCount = header.readUnsigned(false);
    this.methodCount = header.readUnsigned(false);
    this.dataStart = header.position;
  }

  /**
   * Finds the end of the direct section by skipping directCount entries from the static end that
   * readStaticOffset gives. The result is cached, so the skipping happens at most once while the
   * cached value is positive.
   */
  private int readDirectEnd() {
    if (directEnd > 0) return directEnd;
    final int endOffset = readStaticOffset();
    final OatItemList reader = this.reader.openReader(endOffset);
    Attribute.skipEntries(reader, this.directCount);
    directEnd = reader.position;
    return directEnd;
  }

  private ResourceReader getTypePool() {
    if (typePool == null) {
      final int typePool = reader.readInt(offset + 20);
      this.typePool = ResourceReader.of(reader, typePool);
    }
    return typePool;
  }

  /**
   * Skips staticCount entries starting at dataStart to find where the direct section begins, and
   * caches the result.
   */
  private int readStaticOffset() {
    if (staticOffset > 0) return staticOffset;
    final OatItemList reader = new OatItemList(this.reader, dataStart);
    Attribute.skipEntries(reader, this.staticCount);
    staticOffset = reader.position;
    return staticOffset;
  }

  /**
   * With recursive set, the iterator drops an entry whose reference equals the one just before it.
   */
  public final Iterable<? extends Attribute> getDirectAttributes(boolean recursive) {
    if (directCount > 0) {
      final Header header = reader.openReader(readStaticOffset());
      return new AttributeIterable(this, getTypePool(), header.position, recursive);
    }
    // An empty direct section ends where it starts, so a known static end doubles as directEnd.
    if (staticOffset > 0) directEnd = staticOffset;
    return Empties.empty();
  }

  @Override
  public final String getSourceFile() {
    // Reads the index at +8 and resolves it through readString.
    return reader.readString(reader.readIndex(offset + 8));
  }

  @Override
  public final Iterable<? extends Attribute> getAllAttributes() {
    // Static entries come first, then direct ones, both with duplicate dropping enabled.
    final Iterable<? extends Attribute> left = getStaticAttributes(true);
    final Iterable<? extends Attribute> right = getDirectAttributes(true);
    return IterableHelper.concat(left, right);
  }

  @Override
  public final Set<? extends ConfigKey> getTypeSet() {
    return getTypePool().getKeySet();
  }

  @Override
  public final Iterable<? extends Attribute> getDirectAttributes() {
    return getDirectAttributes(true);
  }

  @Override
  public final Iterable<? extends ClassData2> getMethods() {
    return getMethods(true);
  }

  @Override
  public final Iterable<? extends Attribute> getStaticAttributes() {
    return getStaticAttributes(true);
  }

  @Override
  public final Iterable<? extends ClassData2> getInstanceFields() {
    return getInstanceFields(true);
  }

  @Override
  public final String getName() {
    // The word at +0 is passed to readTypeDescriptor.
    final int offset = reader.readInt(this.offset + 0);
    return reader.readTypeDescriptor(offset);
  }

  @Override
  public final List<String> getInterfaces() {
    // A nonzero word at +12 points to a block whose first int is the element count; StringList
    // reads the 2-byte entries that follow.
    final int offset = reader.readInt(this.offset + 12);
    if (offset > 0) {
      final int count = reader.readInt(offset);
      return new StringList(this, offset, count);
    }
    // Zero at +12 yields an empty list.
    return ListFactory.of();
  }

  @Override
  public final Iterable<? extends ClassData2> getAllMembers() {
    final Iterable<? extends ClassData2> left = getInstanceFields(true);
    final Iterable<? extends ClassData2> right = getMethods(true);
    return IterableHelper.concat(left, right);
  }

  @Override
  public final int getAccessFlags() {
    // Returns the raw int at +4 unchanged.
    return reader.readInt(offset + 4);
  }

  @Override
  public final String getSourceName() {
    // The index at +16 is resolved through resolveString instead of readString.
    return reader.resolveString(reader.readIndex(offset + 16));
  }

  /**
   * The word at +28 becomes the iterable's offset, which feeds the Slot2 cursor. The static
   * section's start position goes into its count parameter, which the iterator then uses as its
   * starting position.
   */
  public final Iterable<? extends Attribute> getStaticAttributes(boolean recursive) {
    if (staticCount > 0) {
      final Header header = reader.openReader(dataStart);
      final ResourceReader pool = getTypePool();
      final int memberOffset = reader.readInt(offset + 28);
      return new MemberIterable(this, pool, memberOffset, header.position, recursive);
    }
    // With no static entries, the direct section begins right at dataStart.
    staticOffset = dataStart;
    return Empties.empty();
  }

  public final Iterable<? extends ClassData2> getInstanceFields(boolean recursive) {
    if (instanceCount > 0) {
      // Instance entries begin at the direct-section end, which may first require skipping both
      // earlier sections.
      final Header header = reader.openReader(readDirectEnd());
      return new FieldIterable(this, getTypePool(), header.position, recursive);
    }
    // An empty instance section means methods begin where the direct section ends, when that is
    // already known.
    if (directEnd > 0) instanceOffset = directEnd;
    return Empties.empty();
  }

  public final Iterable<? extends ClassData2> getMethods(boolean recursive) {
    // An empty method section returns early without caching anything.
    if (methodCount > 0) {
      final DexFileEntry reader = this.reader;
      final int offset;
      // A cached instance-section end lets the method section start without any skipping.
      if (instanceOffset > 0) offset = instanceOffset;
      else {
        final OatItemList stream = this.reader.openReader(readDirectEnd());
        // each instance entry is made of three encoded values
        for (int index = 0, size = instanceCount; index < size; index++) {
          stream.skipField();
          stream.skipField();
          stream.skipField();
        }
        // The result is cached so that later calls for methods seek directly.
        offset = instanceOffset = stream.position;
      }
      final Header header = reader.openReader(offset);
      return new IterableSequence(this, getTypePool(), header.position, recursive);
    }
    return Empties.empty();
  }
}
