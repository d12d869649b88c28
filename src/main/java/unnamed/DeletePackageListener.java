package unnamed;

import android.content.DialogInterface;

import java.io.File;
import java.nio.charset.Charset;

/**
 * Confirms the deletion of a package folder of the Dex++ class tree: every dex class under it is
 * marked deleted (and the deleted list saved), its edited smali files are removed, and the pages
 * are refreshed.
 */
final class DeletePackageListener implements DialogInterface.OnClickListener {
    private final FolderViewHolder holder;

    DeletePackageListener(FolderViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DexProject project = holder.editor.dexProject;
        // Folder labels may join single-child packages with dots; the project uses slashes.
        String prefix = holder.node.path.replace('.', '/');
        for (String className : project.classes.keySet()) {
            if (className.startsWith(prefix))
                project.deleted.add(className);
        }
        for (File dir : project.smaliDirs)
            FileDeleter.deleteRecursively(new File(dir, prefix));
        project.dirIndex.clear();
        StringBuilder list = new StringBuilder();
        for (String className : project.deleted)
            list.append(className).append('\n');
        FileDeleter.write(project.deletedFile, list.toString().getBytes(Charset.forName("UTF-8")));
        holder.host.adapter.refresh();
        if (holder.editor.tagListHolder.adapter != null)
            holder.editor.tagListHolder.adapter.refresh();
    }
}
