/*
 * Handles a dialog confirmation that deletes a package entry. It removes the package's directories
 * from each smali directory, marks every class under the package as deleted and appends their
 * names to the project's deleted file. It then detaches the entry, and a parent left empty, from
 * the tree, removes the matching adapter rows and refreshes the class list and tab content.
 */
package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

final class ClassListExporter implements DialogInterface.OnClickListener {
    private final PackageViewHolder item;

    ClassListExporter(PackageViewHolder holder) {
        this.item = holder;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        PackageViewHolder holder = this.item;
        DexProject dexProject = holder.editor.project;
        String str = holder.entry.internalName;
        // Trims one leading and one trailing slash, e.g. "/com/foo/" becomes "com/foo".
        if (str.startsWith("/")) {
            str = str.substring(1);
        }
        if (str.endsWith("/")) {
            str = str.substring(0, str.length() - 1);
        }
        for (File file : dexProject.smaliDirs) {
            if (str.length() > 0) {
                FileDeleter.deleteRecursively(new File(file, str));
            } else {
                FileDeleter.deleteRecursively(file);
            }
        }
        if (str.length() > 0) {
            // The trailing slash keeps "com/foo" from matching "com/foobar/X"; an empty prefix
            // matches every class.
            str = str + '/';
        }
        StringBuilder sb = new StringBuilder();
        for (String className : dexProject.classes.keySet()) {
            // Names already deleted are skipped, so none is written to the file twice.
            if (className.startsWith(str) && !dexProject.deleted.contains(className)) {
                dexProject.deleted.add(className);
                sb.append(className);
                sb.append('\n');
            }
        }
        OutputStreamWriter outputStreamWriter = null;
        try {
            // Opened in append mode as UTF-8, one class name per line; a write failure is only
            // logged and the UI update still runs.
            outputStreamWriter = new OutputStreamWriter(new FileOutputStream(dexProject.deletedFile, true), "UTF-8");
            outputStreamWriter.write(sb.toString());
            outputStreamWriter.flush();
        } catch (IOException e) {
            ErrorLogger.log(e);
        } finally {
            IoUtils.closeQuietly(outputStreamWriter);
        }
        // When the entry's hidden flag is set it is collapsed through the adapter before its row
        // is removed.
        if (holder.entry.hidden) {
            holder.panel.adapter.collapse(holder.entry);
        }
        boolean parentRemoved = false;
        if (holder.entry.parent != null) {
            holder.entry.parent.children.remove(holder.entry);
            // A parent left with no children is also detached from its own parent.
            if (holder.entry.parent.children.size() == 0) {
                if (holder.entry.parent.parent != null) {
                    holder.entry.parent.parent.children.remove(holder.entry.parent);
                }
                parentRemoved = true;
            }
        }
        if (parentRemoved) {
            int position = holder.adapterIndex();
            // Assumes the parent's row sits directly above this one: at position 5, rows 4 and 5
            // are removed together.
            holder.panel.adapter.items.removeRange(position - 1, position + 1);
            holder.panel.adapter.removeRows(position - 1, 2);
        } else {
            holder.panel.adapter.items.remove(holder.adapterIndex());
            holder.panel.adapter.removeRow(holder.adapterIndex());
        }
        holder.editor.classPanel.list.remove(holder.entry.simpleName, holder.entry.internalName);
        holder.editor.classPanel.list.refresh();
        holder.editor.tabPanel.content.view.refresh();
    }
}
