/*
 * File system that runs an "mt" helper executable from the app's files directory through a
 * ShellRunner, using a two-letter subcommand for each operation. Listing output is parsed line by
 * line, and each line holds backslash-separated fields that parseEntry turns into FileEntry3
 * objects. Every path is passed through escapeShell before it is added to a command.
 * getPermissions, exists and getSize all use a single-entry listing (-l -d) of the path itself.
 */
package unnamed;

import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

import java.util.ArrayList;

public final class ShellFileSystem2 extends FileSystem {

  /**
   * Built when the class is first loaded, so App.instance must already be set; each command below
   * is this path, a space and a subcommand.
   */
  private static final String baseDir = App.instance.getFilesDir().getPath() + "/mt";
  private static final String readLinkCmd = baseDir + " rl";
  private static final String removeCmd = baseDir + " rm";
  private static final String touchCmd = baseDir + " ct";
  private static final String mkdirCmd = baseDir + " mr";
  private static final String moveCmd = baseDir + " mv";
  private static final String linkCmd = baseDir + " ln";
  private static final String copyCmd = baseDir + " cn";
  private static final String statCmd = baseDir + " fs";
  private static final String listCmd = baseDir + " ls";

  // Parses one line of the helper's "ls -l" output; fields are separated by backslashes
  private static FileEntry3 parseEntry(String line, boolean convertPermissions, boolean permissionOption) {
    String[] parts = line.split("\\\\");
    if (parts.length < 5) {
      return null;
    } else if (parts[0].length() != 10) {
      return null;
    } else {
      char type = parts[0].charAt(0);
      // Only regular files, directories, links and character or block devices are accepted; any
      // other type character yields null.
      if (type != '-' && type != 'd' && type != 'l' && type != 'c' && type != 'b') {
        return null;
      } else {
        boolean isLink;
        boolean isDirectory;
        // In effect 'd' sets isDirectory and 'l' sets isLink, because the break skips the reset;
        // every other type leaves both false.
        label58:
        {
          isLink = false;
          isDirectory = false;
          if (type == 'd') {
            isDirectory = true;
          } else if (type == 'l') {
            isLink = true;
            break label58;
          }

          isLink = false;
        }
        String permissions = parts[0];
        String displayPermissions;
        if (convertPermissions) {
          // Either way only the nine permission characters are used here, while permissions keeps
          // the full ten-character mode including the type.
          displayPermissions = PathUtils.permissionsToOctal(permissions.substring(1), permissionOption);
        } else {
          displayPermissions = permissions.substring(1);
        }

        String user = parts[1];
        String group = parts[2];
        int index = 3;
        long size = -1L;
        // Only regular files have a size column; for other types the date is parts[3] and the size
        // stays -1.
        if (type == '-') {
          index = 4;

          try {
            size = Long.parseLong(parts[3]);
          } catch (NumberFormatException e) {
            return null;
          }
        }

        String date = parts[index];
        ++index;
        // A line that ends at the date, with no name field, is rejected.
        if (index == parts.length) {
          return null;
        } else {
          String name = parts[index];
          ++index;
          String linkTarget;
          if (isLink) {
            if (index == parts.length) {
              return null;
            }

            linkTarget = parts[index];
            isDirectory = linkTarget.endsWith("/");
            // A target of "//" is reduced to the root "/" (it still counts as a directory).
            if (linkTarget.equals("//")) {
              linkTarget = "/";
            }

            ++index;
            if (!isDirectory && parts.length > index) {
              try {
                size = Long.parseLong(parts[index]);
              } catch (NumberFormatException e) {
                return null;
              }
            }
          } else {
            linkTarget = null;
          }

          return new FileEntry3(name, isDirectory, isLink, linkTarget, size, date, permissions, displayPermissions, user, group, true);
        }
      }
    }
  }

  public ShellFileSystem2(ShellRunner shell) {
    super(shell, readLinkCmd, removeCmd, touchCmd, mkdirCmd, moveCmd, linkCmd, copyCmd);
  }

  public final ChecksumResult stat(String path) {
    return this.shell.execute(statCmd + " " + escapeShell(path), true);
  }

  @Override
  public final String getPermissions(String path) {
    // The -d option lists the path itself rather than its contents.
    ChecksumResult result = this.shell.execute(listCmd + " -l -d " + escapeShell(path), false);
    if (result.hasLines()) {
      String firstLine = result.lines[0];
      // Characters 1 to 9 of the line are the permission characters after the type; an empty
      // string is returned when there is no output or the line is too short.
      if (firstLine.length() > 10) {
        return firstLine.substring(1, 10);
      }
    }

    return "";
  }

  @Override
  public final FileEntry3 getFileEntry(String path, boolean convertPermissions, boolean permissionOption) {
    ShellRunner runner = this.shell;
    StringBuilder command = (new StringBuilder()).append(listCmd);
    String options;
    // The -i option is added exactly when permissions are to be converted, as in listFiles.
    if (convertPermissions) {
      options = " -l -d -i ";
    } else {
      options = " -l -d ";
    }

    ChecksumResult result = runner.execute(command.append(options).append(escapeShell(path)).toString(), false);
    // Returns null when there is no output or when the first line cannot be parsed.
    return !result.hasLines() ? null : parseEntry(result.lines[0], convertPermissions, permissionOption);
  }

  @Override
  public final FileEntry3[] listFiles(BaseActivity activity, String path, boolean showHidden, boolean convertPermissions, boolean permissionOption) {
    // Options build up in order, for example " -l -a -i " when both hidden files and conversion
    // are requested.
    String options = " -l ";
    if (showHidden) {
      options = (new StringBuilder()).append(" -l ").append("-a ").toString();
    }

    String allOptions = options;
    if (convertPermissions) {
      allOptions = options + "-i ";
    }

    ChecksumResult result = this.shell.execute(listCmd + allOptions + escapeShell(path), false);
    // An error is shown only when nothing was listed; if some lines came back, error text is
    // ignored.
    if (activity != null && result.hasError() && !result.hasLines()) {
      activity.showMessage("List files error in " + path + ": " + result.error, false);
    }

    ArrayList entries = new ArrayList(result.lines.length);
    String[] lines = result.lines;
    int count = lines.length;

    for (int i = 0; i < count; ++i) {
      // Lines that parseEntry rejects are skipped, so the array can be shorter than the output.
      FileEntry3 entry = parseEntry(lines[i], convertPermissions, permissionOption);
      if (entry != null) {
        entries.add(entry);
      }
    }

    FileEntry3[] array = new FileEntry3[entries.size()];
    entries.toArray(array);
    entries.clear();
    return array;
  }

  @Override
  public final boolean exists(String path) {
    // Existence means only that the listing produced no error text, whatever lines it returned.
    return this.shell.execute(listCmd + " -l -d " + escapeShell(path), false).hasNoError();
  }

  @Override
  public final long getSize(String path) {
    ChecksumResult result = this.shell.execute(listCmd + " -l -d " + escapeShell(path), false);
    if (result.hasLines()) {
      try {
        // Follows parseEntry's layout: a regular file's size is parts[3], and a link's size is
        // parts[6] only when the line has exactly 7 fields.
        String[] parts = result.lines[0].split("\\\\");
        char type = parts[0].charAt(0);
        if (parts[0].length() == 10) {
          if (type == '-') {
            return Long.parseLong(parts[3]);
          }

          if (type == 'l') {
            int count = parts.length;
            if (count == 7) {
              return Long.parseLong(parts[6]);
            }

            return -1L;
          }
        }
      } catch (Exception e) {
      }
    }

    return -1L;
  }
}
