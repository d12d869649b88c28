package unnamed;

import java.io.File;

/**
 * A listing over the files of a plain directory, read once from the first to the last like
 * FileInfoArrayList. Each entry is made when it is read, with the fixed owner and permissions of
 * FileEntry3's short constructor.
 */
final class FileInfoFileList implements FileInfoList {
    private final File[] files;
    private int index;

    FileInfoFileList(File[] files) {
        this.files = files;
    }

    @Override
    public boolean isSuccessful() {
        return index < files.length;
    }

    @Override
    public int getExitCode() {
        return files.length;
    }

    @Override
    public FileEntry3 getOutput() {
        File file = files[index++];
        return new FileEntry3(file.getName(), file.isDirectory(), file.length(), file.lastModified());
    }
}
