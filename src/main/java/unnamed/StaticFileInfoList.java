package unnamed;

import java.util.List;

/**
 * A listing over a fixed list of entries, read once from the first to the last like
 * FileInfoArrayList.
 */
final class StaticFileInfoList implements FileInfoList {
    private final List<FileEntry3> entries;
    private int index;

    StaticFileInfoList(List<FileEntry3> entries) {
        this.entries = entries;
    }

    @Override
    public boolean isSuccessful() {
        return index < entries.size();
    }

    @Override
    public int getExitCode() {
        return entries.size();
    }

    @Override
    public FileEntry3 getOutput() {
        return entries.get(index++);
    }
}
