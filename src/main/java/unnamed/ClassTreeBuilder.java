/*
 * Groups slash-separated class names into a tree of PackageNode objects under a root with an empty
 * name and prefix. Each rebuild clears the root's lists, files each class under its package node
 * and then sorts the whole tree.
 */
package unnamed;

import bin.mt.apk.DexEditor;

import java.util.Set;

public final class ClassTreeBuilder {

    final DexEditor editor;
    public PackageNode root;

    public ClassTreeBuilder(DexEditor editor, Set<String> classNames) {
        this.editor = editor;
        root = new PackageNode(this.editor, "", "", null);
        rebuildTree(classNames);
    }

    public final void rebuildTree(Set<String> classNames) {
        root.children.clear();
        root.classNames.clear();
        for (String className : classNames) {
            // The class is split at its last slash, so "a/b/C" adds "C" under the node for "a/b",
            // and a name with no slash stays at the root.
            int lastSlash = className.lastIndexOf('/');
            if (lastSlash == -1) {
                root.classNames.add(className);
            } else {
                String packageName = className.substring(0, lastSlash);
                PackageNode node = root.getOrCreateChild(packageName);
                node.classNames.add(className.substring(lastSlash + 1));
            }
        }
        // Sorting runs once after all inserts, so nodes made in any order end up in name order.
        root.sortRecursive();
    }
}
