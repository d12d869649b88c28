package unnamed;

/**
 * {@code AbstractResourceType} provides a couple fields common to all resource types
 * objects. It provides the base class for implementations for this type.
 */
public abstract class AbstractResourceType implements ResourceType {
  /**
   * The parent package
   */
  private final ResourcePackage parent;

  /**
   * The index of the type name
   */
  protected int count;

  /**
   * Constructs the resource type
   *
   * @param pkg The parent package
   * @param index The resource type name index (one-based)
   */
  public AbstractResourceType(ResourcePackage pkg, int index) {
    this.parent = pkg;
    this.count = index;
  }

  /**
   * Returns the first entry id whose name, in the first config that has that entry, matches;
   * returns -1 when nothing matches.
   */
  @Override public final int indexOfName(NameFilter matcher) {
    final int entryCount = getEntryCount();
    final ResConfig[] configs =
        new ResConfig[getConfigCount()];

    for (int p = 0; p < configs.length; p++) {
      configs[p] = getConfig(p);
    }

    for (int id = 0; id < entryCount; id++) {
      for (ResConfig config : configs) {
        // Only the first config holding an entry is tested; on a mismatch the loop moves on to the
        // next id without checking the remaining configs.
        if (config.hasEntry(id)) {
          if (matcher.isDuplicate(config.getEntryName(id))) {
            return id;
          } else {
            break;
          }
        }
      }
    }

    return -1;
  }

  @Override public ResourcePackage getPackage() {
    return parent;
  }

  @Override public final Iterable<ResConfig> getConfigs() {
    return iterate();
  }

  @Override public final String getFullName() {
    return getPackage().getName() + "/" + getName();
  }

  /**
   * Works the same way as indexOfName but returns the matched entry, or null when nothing matches.
   */
  @Override public final ResourceValue2 findMatch(NameFilter matcher) {
    final int entryCount = getEntryCount();
    final ResConfig[] configs =
        new ResConfig[getConfigCount()];

    for (int p = 0; p < configs.length; p++) {
      configs[p] = getConfig(p);
    }

    for (int id = 0; id < entryCount; id++) {
      for (ResConfig config : configs) {
        if (config.hasEntry(id)) {
          if (matcher.isDuplicate(config.getEntryName(id))) {
            return config.getEntry(id);
          } else {
            break;
          }
        }
      }
    }

    return null;
  }

  @Override public ResourceTable getTable() {
    return parent.getTable();
  }

  @Override public final <T extends ResConfig> Iterable<T> iterate() {
    return new ResourceEntryIterator<T>(this, (byte) 0);
  }

  @Override public final int getId() {
    return count;
  }

  @Override
  public final String getName() {
    try {
      // count is a one-based name index, so 1 is subtracted; an index outside the range yields
      // "error".
      return getPackage().getNameAt(count - 1);
    } catch (IndexOutOfBoundsException e) {
    }
    return "error";
  }
}
