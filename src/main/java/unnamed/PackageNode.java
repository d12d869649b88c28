/*
 * Tree node for a package, holding child packages and simple class names. prefix is the slash path
 * from the root, ending in a slash. getOrCreateChild finds or adds nodes in one of two layouts,
 * chosen by DexEditor.usesFlatPackages for the node's editor. sortRecursive orders every level by
 * name.
 */
package unnamed;

import bin.mt.apk.DexEditor;

import java.util.ArrayList;
import java.util.Collections;

public final class PackageNode implements Comparable {

    final DexEditor editor;
    public final ArrayList<PackageNode> children;
    public final ArrayList<String> classNames;
    public final String name;
    public final String prefix;
    public final PackageNode parent;

    PackageNode(DexEditor editor, String name, String prefix, PackageNode parent) {
        this.editor = editor;
        children = new ArrayList<>();
        classNames = new ArrayList<>();
        this.name = name;
        this.prefix = prefix;
        this.parent = parent;
    }

    @Override
    public final int compareTo(Object that) {
        PackageNode node = (PackageNode) that;
        return name.compareTo(node.name);
    }

    /**
     * Child lookup is a linear scan by name, so each name appears at most once under a parent.
     */
    final PackageNode getOrCreateChild(String name) {
        PackageNode result = this;
        String str = name;
        // Flat mode: one node per dotted package name, with android/support grouped separately
        while (DexEditor.usesFlatPackages(result.editor)) {
            // "android/support/v7/app" first gets or creates a child named "android.support", then
            // cuts the 16-char prefix and loops again from that node, which yields a "v7.app" node
            // whose prefix is "android/support/v7/app/".
            if (str.startsWith("android/support/")) {
                result = result.getOrCreateChild("android/support");
                str = str.substring(16);
                continue;
            }
            // In flat mode a path such as "com/foo" becomes one child named "com.foo" with prefix
            // "com/foo/".
            name = str.replace("/", ".");
            for (PackageNode child : result.children) {
                if (child.name.equals(name)) {
                    return child;
                }
            }
            PackageNode newChild = new PackageNode(result.editor, name, result.prefix + str + '/', result);
            result.children.add(newChild);
            return newChild;
        }
        if (str.indexOf('/') == -1) {
            for (PackageNode child : result.children) {
                if (child.name.equals(str)) {
                    return child;
                }
            }
            PackageNode newChild = new PackageNode(result.editor, str, result.prefix + str + '/', result);
            result.children.add(newChild);
            return newChild;
        }
        // In nested mode "com/foo" is split and handled one segment at a time, which makes "com"
        // and then "foo" with prefix "com/foo/".
        String[] parts = str.split("/");
        for (String part : parts) {
            result = result.getOrCreateChild(part);
        }
        return result;
    }

    /**
     * Sorts this level first and then recurses depth-first into each child.
     */
    final void sortRecursive() {
        Collections.sort(children);
        Collections.sort(classNames);
        for (PackageNode child : children) {
            child.sortRecursive();
        }
    }
}
