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
   * Returns the first entry id whose value, in the first config that has that entry, matches;
   * returns -1 when nothing matches.
   */
  @Override public final int findIndex(ValueMatcher matcher) {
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
          if (matcher.matches(config.getValue(id))) {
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
    return getPackage().getName() + "/" + getTypeName();
  }

  /**
   * Works the same way as findIndex but returns the matched value, or null when nothing matches.
   */
  @Override public final String findValue(ValueMatcher matcher) {
    final int entryCount = getEntryCount();
    final ResConfig[] configs =
        new ResConfig[getConfigCount()];

    for (int p = 0; p < configs.length; p++) {
      configs[p] = getConfig(p);
    }

    for (int id = 0; id < entryCount; id++) {
      for (ResConfig config : configs) {
        if (config.hasEntry(id)) {
          String value = config.getValue(id);
          if (matcher.matches(value)) {
            return value;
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

  @Override public final int getCount() {
    return count;
  }

  @Override
  public final String getTypeName() {
    try {
      // count is a one-based name index, so 1 is subtracted; an index outside the range yields
      // "error".
      return getPackage().getNameAt(count - 1);
    } catch (IndexOutOfBoundsException e) {
    }
    return "error";
  }
}
