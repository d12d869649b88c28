package unnamed;

import java.util.ArrayList;

/**
 * A row of the Dex++ class tree: a package folder or a class file, with its depth, its parent and,
 * while it is expanded, its child rows.
 */
public final class FileNode {
    /** Name shown in the row. */
    public final String label;
    /** Path from the tree root; folder paths end with "/". */
    public final String path;
    public final boolean isFile;
    public final int depth;
    public final FileNode parent;
    public final ArrayList<FileNode> children = new ArrayList<>();
    public boolean expanded;

    public FileNode(String label, String path, boolean isFile, int depth, FileNode parent) {
        this.label = label;
        this.path = path;
        this.isFile = isFile;
        this.depth = depth;
        this.parent = parent;
    }
}
