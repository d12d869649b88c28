/*
 * Entry of an integer id and a name, given directly or read from a reader.
 */
package unnamed;

public final class NamedEntry extends ResourceLibrary {
    public NamedEntry(int id, String name) {
        super(id, name);
    }

    NamedEntry(BinaryReader reader) {
        // The id is read before the name.
        super(reader.readInt(), reader.readString(128));
    }
}
