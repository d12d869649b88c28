package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import lombok.SneakyThrows;

/**
 * Static helpers for plain java.io files: deleting whole trees, copying, reading and writing a
 * file's bytes, naming temp files next to a target, and hashing a file's contents. Several names
 * do the same job, as the callers name them.
 */
public final class FileDeleter {

    private FileDeleter() {
    }

    /**
     * Deletes file; a directory is emptied first. A symbolic link is removed itself, never the
     * files it points at. Returns whether file is gone afterwards.
     */
    public static boolean deleteRecursively(File file) {
        if (file.isDirectory() && !isSymlink(file)) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        // A dangling link reports exists() false, so delete is tried before the check.
        return file.delete() || !file.exists();
    }

    public static boolean delete(File file) {
        return deleteRecursively(file);
    }

    public static boolean deleteFile(File file) {
        return deleteRecursively(file);
    }

    /**
     * Like deleteRecursively, but accepts null and never throws, for cleanup after a failure.
     */
    public static boolean deleteQuietly(File file) {
        if (file == null) {
            return true;
        }
        try {
            return deleteRecursively(file);
        } catch (Throwable e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    /**
     * A file is a link when its canonical path differs from the one built from its parent's
     * canonical path and its own name (links among the parents do not count).
     */
    private static boolean isSymlink(File file) {
        try {
            File parent = file.getParentFile();
            File fileInCanonicalDir = parent == null ? file : new File(parent.getCanonicalFile(), file.getName());
            return !fileInCanonicalDir.getCanonicalFile().equals(fileInCanonicalDir.getAbsoluteFile());
        } catch (IOException e) {
            // When in doubt the entry is treated as a link, so nothing outside it is deleted.
            return true;
        }
    }

    /**
     * Copies source over target, creating target's parent directories. An I/O failure is thrown
     * to the caller (undeclared).
     */
    @SneakyThrows
    public static void copyFile(File source, File target) {
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new FileInputStream(source)) {
            save(target, in);
        }
    }

    /**
     * Writes everything in from the current position to file, replacing its contents, and closes
     * in. An I/O failure is thrown to the caller (undeclared).
     */
    @SneakyThrows
    public static void save(File file, InputStream in) {
        try (InputStream input = in; OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16384];
            int count;
            while ((count = input.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.flush();
        }
    }

    public static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            long length = file.length();
            if (length > Integer.MAX_VALUE - 8) {
                throw new IOException("File too large: " + file.getPath());
            }
            byte[] data = new byte[(int) length];
            int offset = 0;
            while (offset < data.length) {
                int count = in.read(data, offset, data.length - offset);
                if (count == -1) {
                    break;
                }
                offset += count;
            }
            if (offset < data.length) {
                // The file shrank while being read.
                byte[] shorter = new byte[offset];
                System.arraycopy(data, 0, shorter, 0, offset);
                return shorter;
            }
            // The file may have grown since length() was read: the rest is appended.
            int next = in.read();
            if (next == -1) {
                return data;
            }
            ByteArrayOutputStream rest = new ByteArrayOutputStream(data.length + 16384);
            rest.write(data);
            rest.write(next);
            byte[] buffer = new byte[16384];
            int count;
            while ((count = in.read(buffer)) != -1) {
                rest.write(buffer, 0, count);
            }
            return rest.toByteArray();
        }
    }

    public static byte[] readAllBytes(File file) throws IOException {
        return readBytes(file);
    }

    /**
     * Replaces file's contents with data. A failure is logged and returns false.
     */
    public static boolean writeBytes(File file, byte[] data) {
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(data);
            out.flush();
            return true;
        } catch (IOException e) {
            ErrorLogger.log(e);
            return false;
        }
    }

    public static boolean writeAllBytes(File file, byte[] data) {
        return writeBytes(file, data);
    }

    public static boolean write(File file, byte[] data) {
        return writeBytes(file, data);
    }

    /**
     * Names a file that does not exist yet in dir, "hex.tmp" as FileListConfig names its temp
     * files; the file itself is not created. Kept in the target's directory, a finished temp file
     * can replace the target by a rename.
     */
    public static File createTempFile(File dir) {
        File tmp;
        do {
            tmp = new File(dir, Long.toHexString((long) (System.currentTimeMillis() * Math.random())) + ".tmp");
        }
        while (tmp.exists());
        return tmp;
    }

    public static File prepareTempFile(File dir) {
        return createTempFile(dir);
    }

    /**
     * The name without its last extension: "classes.dex" gives "classes". A name without a dot,
     * or whose only dot is the first character, is returned unchanged.
     */
    public static String stripExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public static String sanitizeName(String name) {
        return stripExtension(name);
    }

    /**
     * Lower-case hex digest of file's contents, with algorithm such as "SHA1" or "MD5". On a read
     * failure the error is logged and an empty string returned, which matches no real digest.
     */
    public static String computeHash(File file, String algorithm) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance(algorithm);
            byte[] buffer = new byte[16384];
            int count;
            while ((count = in.read(buffer)) != -1) {
                digest.update(buffer, 0, count);
            }
            return HashUtils.toHex(digest.digest());
        } catch (Exception e) {
            ErrorLogger.log(e);
            return "";
        }
    }

    public static String computeDigest(File file, String algorithm) {
        return computeHash(file, algorithm);
    }
}
