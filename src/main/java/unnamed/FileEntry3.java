/*
 * Holds one file listing entry, built either from basic attributes with fixed default permission,
 * owner and group text, or from fully parsed listing fields. The first two constructors format the
 * date text from the timestamp and leave parsed false; the third parses the timestamp from the
 * date text and sets parsed true.
 */
package unnamed;

public final class FileEntry3 {
  public String name;
  public boolean directory;
  public boolean isLink;
  public String linkTarget;
  public long size;
  public long modified;
  public String dateText;
  public String permissions;
  public String groupPermissions;
  public String owner;
  public String group;
  public boolean readable;
  public boolean parsed;
  public DocumentEntry documentFile;

  public FileEntry3(String name, boolean directory, long size, long modified) {
    this(name, directory, size, modified, null);
  }

  public FileEntry3(String name, boolean directory, long size, long modified,
      DocumentEntry documentFile) {
    this.name = name;
    this.directory = directory;
    this.isLink = false;
    this.linkTarget = null;
    // Directories always store size -1, whatever size is passed.
    this.size = directory ? -1 : size;
    this.modified = modified;
    this.dateText = DateFormatter.shortFormat.format(modified);
    this.permissions = directory ? "drw-rw----" : "-rw-rw----";
    this.groupPermissions = "rw-rw----";
    this.owner = "root";
    this.group = "everybody";
    this.readable = true;
    this.parsed = false;
    this.documentFile = documentFile;
  }

  public FileEntry3(String name, boolean directory, boolean isLink, String linkTarget,
      long size, String dateText, String permissions, String groupPermissions, String owner,
      String group, boolean readable) {
    this.name = name;
    this.directory = directory;
    this.isLink = isLink;
    this.linkTarget = linkTarget;
    this.size = directory ? -1 : size;
    this.dateText = dateText;
    // Works the other way from the constructors above: the timestamp is parsed from the text, not
    // the text formatted from the timestamp.
    this.modified = DateFormatter.parseFull(dateText);
    this.permissions = permissions;
    this.groupPermissions = groupPermissions;
    this.owner = owner;
    this.group = group;
    this.readable = readable;
    this.parsed = true;
    this.documentFile = null;
  }
}
