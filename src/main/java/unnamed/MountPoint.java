/*
 * Mutable mount record; ROOT is a preset read-only entry for "/" on device "/".
 */
package unnamed;

public final class MountPoint {
  public static final MountPoint ROOT = new MountPoint();

  static {
    ROOT.writable = false;
    ROOT.path = "/";
    ROOT.device = "/";
  }

  public String path;
  public String device;
  public boolean writable;
}
