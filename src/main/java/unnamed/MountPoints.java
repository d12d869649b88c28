/*
 * Keeps a process-wide list of mounts parsed from the output of PathUtils.readMounts and answers
 * which mount a path lies on. refresh must run before lookups mean anything. setMountMode remounts
 * through root and then calls refresh to check the result. Column positions come from a layout
 * that is taken from the first output line on the first refresh and then reused.
 */
package unnamed;

import bin.mt.plus.App;

import java.util.ArrayList;

public final class MountPoints {
  public static final ArrayList<MountPoint> MOUNTS = new ArrayList<>();
  private static MountTableLayout layout;

  public static MountPoint findMountByPath(String path) {
    for (MountPoint mt : MOUNTS) {
      // The first prefix match wins; because refresh inserts each line at index 0, mounts that
      // appear later in the output are tried first.
      if (path.startsWith(mt.path)) {
        return mt;
      }
    }
    return null;
  }

  public static int indexOfMountPath(String path) {
    int size = MOUNTS.size();
    for (int i = 0; i < size; i++) {
      MountPoint mountPoint = MOUNTS.get(i);
      if (path.startsWith(mountPoint.path)) {
        return i;
      }
    }
    return -1;
  }

  public static void refresh() {
    MOUNTS.clear();
    ChecksumResult res = PathUtils.readMounts();
    // Three or fewer lines count as a failed read; after one retry the "mount" preference is
    // removed and an exception is thrown.
    if (res.lines.length <= 3) {
      // check again
      res = PathUtils.readMounts();
      if (res.lines.length <= 3) {
        App.settings.edit()
              .remove("mount")
              .release();
        throw new RuntimeException(
              "Mount Error " + PathUtils.getShellVersion());
      }
    }
    if (layout == null) {
      String s = res.lines[0].replace(',', ' ').replace('(', ' ').replace(')', ' ');

      try {
        // If this throws, layout stays null and parseMountLine drops every line, which leaves
        // MOUNTS empty.
        layout = new MountTableLayout(new SpaceTokenizer(s));
      } catch (Exception ignored) {
      }
    }

    for (String s : res.lines) {
      MountPoint mt = parseMountLine(s);
      if (mt != null) {
        MOUNTS.add(0, mt);
      }
    }
  }

  public static boolean setMountMode(MountPoint mt, boolean writable) {
    if (!PathUtils.isRootReady()) {
      return false;
    }

    PathUtils.remount(writable ? "rw" : "ro",
          mt.device, mt.path);

    refresh();

    MountPoint newMt = findMountByPath(mt.path);
    return newMt != null && newMt.writable == writable;
  }

  private static MountPoint parseMountLine(String s) {
    if (s.length() < 20 || layout == null) {
      return null;
    }

    MountPoint mt = new MountPoint();

    SpaceTokenizer st =
          new SpaceTokenizer(
                s.replace(',', ' ').replace('(', ' ').replace(')', ' '));

    for (int index = 0; ; index++) {
      String token = st.nextToken();
      if (token == null) {
        return mt;
      }
      if (index == layout.rootfsIndex) {
        mt.device = token;
      } else if (index == layout.rootIndex) {
        mt.path = token;
      } else if (index == layout.roIndex) {
        // Only the exact token rw counts as writable, and scanning stops at that column.
        mt.writable = token.equals("rw");
        return mt;
      }
    }
  }
}
