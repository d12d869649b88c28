/*
 * Tree of directory nodes built from slash-separated paths, each node holding child nodes and file
 * names. sort orders children case-insensitively and files in plain String order, at every level;
 * addPath appends unsorted, so sort must run after all paths are added.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class FileTreeNode implements Comparable {
    ArrayList<FileTreeNode> children = new ArrayList<>();
    ArrayList<String> files = new ArrayList<>();
    String name;

    FileTreeNode(String name) {
        this.name = name;
    }

    @Override
    public final int compareTo(Object other) {
        FileTreeNode fileTreeNode = (FileTreeNode) other;
        // Case is ignored, so "A" sorts before "b".
        return this.name.compareToIgnoreCase(fileTreeNode.name);
    }

    final void sort() {
        Collections.sort(this.children);
        // Unlike children, file names sort case-sensitively.
        Collections.sort(this.files);
        for (FileTreeNode next : this.children) {
            next.sort();
        }
    }

    // Every segment before a '/' becomes a child node; the last segment is stored as a file of the deepest node.
    final void addPath(String path) {
        FileTreeNode node = this;
        while (true) {
            int slash = path.indexOf('/');
            if (slash == -1) {
                // A path added twice yields one file entry.
                if (!node.files.contains(path)) {
                    node.files.add(path);
                }
                return;
            }
            String dirName = path.substring(0, slash);
            Iterator<FileTreeNode> it = node.children.iterator();
            while (true) {
                if (it.hasNext()) {
                    FileTreeNode next = it.next();
                    // Child lookup is an exact, case-sensitive match, so "Com" and "com" become
                    // separate nodes.
                    if (next.name.equals(dirName)) {
                        node = next;
                        break;
                    }
                } else {
                    FileTreeNode fileTreeNode = new FileTreeNode(dirName);
                    node.children.add(fileTreeNode);
                    node = fileTreeNode;
                    break;
                }
            }
            // Example: "a/b/C" walks or creates a, then b, and then stores C as a file of b.
            path = path.substring(slash + 1);
        }
    }
}
