/*
 * Abstract base for filesystem back ends that work through a shell: subclasses use the protected
 * shell runner and implement listing, querying and changing paths. When the class loads it records
 * whether busybox or toybox exists under /system/bin or /system/xbin. escapeShell prepares paths
 * to be placed into command lines.
 */
package unnamed;

import bin.mt.plus.BaseActivity;

import java.io.File;

public abstract class FileSystemBase {
  static final boolean HAS_BUSYBOX;
  static final boolean HAS_TOYBOX;

  static {
    // These are checked once, at class initialization, so tools installed later are not seen until
    // the process restarts.
    HAS_BUSYBOX = new File("/system/bin/busybox").exists() || new File("/system/xbin/busybox").exists();
    HAS_TOYBOX = new File("/system/bin/toybox").exists() || new File("/system/xbin/toybox").exists();
  }

  // Backslash-escapes characters that the shell would interpret.
  public static String escapeShell(String path) {
    // Each listed character gets a backslash (char 92) before it; e.g. my file$ becomes my\
    // file\$, while letters pass through unchanged.
    StringBuilder res = new StringBuilder();
    for (char c : path.toCharArray()) {
      if ("~`!#$^&*()[]{}|;\"'<>?\\ ".indexOf(c) != -1) {
        res.append((char) 92);
      }
      res.append(c);
    }
    return res.toString();
  }

  protected ShellRunner shell;

  public abstract ChecksumResult getShell();

  public abstract ChecksumResult runCommand(ShellRunner shellRunner, String cmd, String errorMessage);

  public abstract String getPermissions(String path);

  public abstract FileEntry3 getFileEntry(String path, boolean resolveNames, boolean reverse);

  public abstract FileEntry3[] listFiles(BaseActivity activity, String path, boolean showHidden, boolean resolveNames, boolean reverse);

  public abstract boolean exists(String path);

  public abstract long getSize(String path);

  public abstract String resolvePath(String path);

  public abstract boolean makeDir(String path);

  public abstract boolean mkdirs(String path);

  public abstract boolean createLink(String target, String link);

  public abstract boolean createSymlink(String target, String link);

  public abstract boolean setOwner(String path, String owner, String group);

  public abstract void copyFile(String source, String target, String tempDir);

  public abstract boolean moveFile(String source, String target);

  public abstract boolean writeFile(String path, String content);
}
