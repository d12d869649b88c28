/*
 * Marker interface that adds no members beyond those inherited from ElfEntryBase.
 */
package unnamed;

public interface HeaderEntry extends ElfEntryBase {
}
