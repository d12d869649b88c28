/*
 * Answers the file queries of FileSystemBase by running toolbox ls through the inherited shell and
 * parsing its long listing with parseLsLine. The command names passed to the superclass get a
 * busybox prefix when busybox was found. getFileEntry lists a single path, and getPermissions and
 * getSize build on it, while listFiles parses every line of a directory listing. A name-to-uid map
 * built at class load lets the parser turn owner and group names into numbers.
 */
package unnamed;

import bin.mt.plus.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ShellFileSystem extends FileSystem {
  private static final String readlinkCommand;
  private static final String rmCommand;
  private static final String catCommand;
  private static final String lnCommand;
  private static final String mkdirCommand;
  private static final String mvCommand;
  private static final String chownCommand;

  static {
    boolean hasBusybox = HAS_BUSYBOX;
    readlinkCommand = hasBusybox ? "busybox readlink" : "readlink";
    rmCommand = hasBusybox ? "busybox rm" : "rm";
    catCommand = hasBusybox ? "busybox cat" : "cat";
    mkdirCommand = hasBusybox ? "busybox mkdir" : "mkdir";
    mvCommand = hasBusybox ? "busybox mv" : "mv";
    lnCommand = hasBusybox ? "busybox ln" : "ln";
    chownCommand = hasBusybox ? "busybox chown" : "chown";
  }

  public ShellFileSystem(ShellRunner shell) {
    super(shell,
          readlinkCommand, rmCommand, catCommand, mkdirCommand, mvCommand,
          lnCommand, chownCommand);
  }

  private static void loadUidMap() {
    uidByName.clear();
    ArrayList<AppInfo> apps = AppUidList.listInstalledApps(false);
    for (AppInfo app : apps) {
      uidByName.put(app.name, app.uid);
    }
  }

  private static final HashMap<String, Integer> uidByName = new HashMap<>();

  static {
    loadUidMap();
  }

  private static int uidOf(String s) {
    Integer integer = uidByName.get(s);
    // Names missing from the map become 0, so an unknown owner is reported as uid 0.
    return integer == null ? 0 : integer;
  }

  // Parses one line of "ls -l" output into a file entry.
  private static FileEntry3 parseLsLine(String line, String dir, boolean resolveNames, boolean reverse) {
    if (line.length() == 0) {
      return null;
    }
    SpaceTokenizer st = new SpaceTokenizer(line);
    // The first character picks the entry type, and lines that start with anything other than - d
    // l c b are rejected before any token is read.
    char c = st.buffer.length() <= 0 ? ' ' : st.buffer.charAt(0);
    switch (c) {
      case '-':
      case 'd':
      case 'l':
      case 'c':
      case 'b':
        break;
      default:
        return null;
    }
    if (!dir.endsWith("/")) dir += "/";
    String linkTarget = null;
    boolean directory = false;
    boolean symlink = false;
    if (c == 'd') {
      directory = true;
    } else if (c == 'l') {
      symlink = true;
    }

    String modeRaw = st.nextToken();
    // With resolveNames the mode goes through permissionsToOctal; otherwise it keeps the
    // characters after the type letter, e.g. -rw-r--r-- gives rw-r--r--.
    String mode = resolveNames ? PathUtils.permissionsToOctal(modeRaw.substring(1), reverse) : modeRaw.substring(1);
    String owner = st.nextToken();
    String group = st.nextToken();

    if (resolveNames) {
      owner = String.valueOf(uidOf(owner));
      group = String.valueOf(uidOf(group));
    }

    // Only regular files have a size column; a value that fails to parse becomes 0, and other
    // types keep -1 unless a link target sets the size.
    long size = -1;
    if (c == '-') {
      try {
        size = Long.parseLong(st.nextToken());
      } catch (NumberFormatException ignored) {
        size = 0;
      }
    } else if (c == 'c' || c == 'b') {
      // device files list major and minor numbers instead of a size
      st.skipToken();
      st.skipToken();
    }
    String modified = st.nextToken() + " " + st.nextToken();
    // Everything left after the date and time tokens is the name, so names with spaces survive;
    // e.g. -rw-r--r-- root root 12 d t my file gives the name my file.
    st.skipLeadingSpaces();
    String filename = st.buffer.toString();
    st.buffer.delete(0, st.buffer.length());

    if (symlink) {
      // A link line reads name -> target; a relative target is joined to dir, so dir /system and
      // target lib give /system/lib. Without the arrow the entry is treated as a plain file.
      String[] parts = filename.split(" -> ", 2);
      if (parts.length > 1) {
        filename = parts[0];
        linkTarget = parts[1].trim();

        if (!linkTarget.startsWith("/")) {
          linkTarget = dir + linkTarget;
        }
        File f = new File(linkTarget);
        directory = f.isDirectory();
        if (!directory) {
          size = f.canRead() ? f.length() : -1;
        }
      } else {
        symlink = false;
      }
    }
    return new FileEntry3(
          filename,
          directory,
          symlink,
          linkTarget,
          size,
          modified,
          modeRaw,
          mode,
          owner,
          group,
          false);
  }

  @Override
  public String getPermissions(String path) {
    FileEntry3 entry = getFileEntry(path, false, false);
    // Returns "" when the path cannot be listed, otherwise the nine permission chars.
    return entry == null ? "" : entry.groupPermissions;
  }

  @Override
  public FileEntry3 getFileEntry(String path, boolean resolveNames, boolean reverse) {
    // The -d option lists the path itself rather than its contents, so only the first output line
    // is parsed.
    ChecksumResult res = shell.execute("toolbox ls -l -d " + FileSystemBase.escapeShell(path), false);

    if (res.hasLines()) {
      return parseLsLine(res.lines[0], path, resolveNames, reverse);
    } else {
      return null;
    }
  }

  @Override
  public FileEntry3[] listFiles(BaseActivity activity, String path, boolean showHidden, boolean resolveNames, boolean reverse) {
    String cmd = "toolbox ls" + (showHidden ? " -l -a " : " -l ") + FileSystemBase.escapeShell(path);
    ChecksumResult res = shell.execute(cmd, false);

    // The error is shown only when nothing was listed; partial output is still parsed.
    if (activity != null && res.hasError() && !res.hasLines()) {
      activity.showMessage("List files error in " + path + ": " + res.error, false);
    }
    List<FileEntry3> list = new ArrayList<>(res.lines.length);

    for (String line : res.lines) {
      FileEntry3 fileInfo = parseLsLine(line, path, resolveNames, reverse);
      if (fileInfo != null) {
        list.add(fileInfo);
      }
    }
    FileEntry3[] array = new FileEntry3[list.size()];
    list.toArray(array);
    list.clear();
    return array;
  }

  @Override
  public boolean exists(String path) {
    ChecksumResult result = shell.execute("toolbox ls -l -d "
          + FileSystemBase.escapeShell(path), false);
    return result.hasNoError();
  }

  @Override
  public long getSize(String path) {
    FileEntry3 en = getFileEntry(path, false, false);
    if (en == null) {
      return -1;
    }
    // Paths that cannot be listed give -1, directories and links give 0, and files give their
    // listed size.
    return !en.directory && !en.isLink ? en.size : 0;
  }
}
