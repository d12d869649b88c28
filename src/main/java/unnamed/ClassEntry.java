package unnamed;

/**
 * A dex file of a Dex++ project in the exclude dialog: its file name and whether it is used
 * (checked) or excluded. Entries sort by file name.
 */
public final class ClassEntry implements Comparable<ClassEntry> {
    public String fileName;
    public boolean checked;

    @Override
    public int compareTo(ClassEntry other) {
        return fileName.compareTo(other.fileName);
    }
}
