/*
 * Extends ExtraSource with getters for a ResRef entry value and a String name.
 */
package unnamed;

public interface NamedRef extends ExtraSource {
    ResRef getEntryValue();

    String getName();
}
