package unnamed;

/**
 * A listing over an array of entries, read once from the first to the last:
 * isSuccessful tells whether another entry is left, getOutput returns it, and getExitCode is the
 * number of entries.
 */
final class FileInfoArrayList implements FileInfoList {
    private final FileEntry3[] entries;
    private int index;

    FileInfoArrayList(FileEntry3[] entries) {
        this.entries = entries == null ? new FileEntry3[0] : entries;
    }

    @Override
    public boolean isSuccessful() {
        return index < entries.length;
    }

    @Override
    public int getExitCode() {
        return entries.length;
    }

    @Override
    public FileEntry3 getOutput() {
        return entries[index++];
    }
}
