package unnamed;

public final class ResourceLibraryEntry extends ResourceLibrary {
    ResourceLibraryEntry(BinaryReader reader) {

        // package id followed by a fixed-length name
        super(reader.readInt(), reader.readFixedString(128));
    }
}
