/*
 * Binds one folder row of the class tree and handles input on it. A tap on an open folder
 * collapses it through the adapter. A tap on a closed folder lists it from the project and inserts
 * its entries into the adapter's flat row list. Either way the arrow animates over 100 ms between
 * 90 and 135 degrees. A long press offers a search within the folder or a deletion, which asks for
 * confirmation first.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

import java.util.List;

public final class FolderViewHolder extends NodeHolder {
    DexEditorPlus editor;
    View rotateIcon;
    TextView nameView;

    public FolderViewHolder(View itemView, ClassListHolder classListHolder, Bitmap folderIcon) {
        super(itemView, classListHolder);
        this.editor = classListHolder.editor;
        rotateIcon = itemView.findViewById(R.id.id007c);
        ((ImageView) rotateIcon).getDrawable().setColorFilter(Theme.createColorFilter(Theme.textColor));
        ((ImageView) itemView.findViewById(R.id.id0097)).setImageBitmap(folderIcon);
        nameView = (TextView) itemView.findViewById(R.id.id0185);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Item ids are the same string resource ids used as titles in onLongClick.
        switch (item.getItemId()) {
            case R.string.string0184:
                new AlertDialog.Builder(editor).setTitle(R.string.string0184)
                        .setMessage(editor.getString(R.string.string023e, node.label))
                        .setPositiveButton(R.string.string01ca, new DeletePackageListener(this))
                        .setNegativeButton(R.string.string0052, null)
                        .show();
                break;
            case R.string.string019e:
                // The search is scoped to this folder's path.
                new SearchDialogController(host.editor, node.path).show();
                break;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        if (node.expanded) {
            host.adapter.collapseNode(node);
            ObjectAnimator oa = ObjectAnimator.ofFloat(rotateIcon, "rotation", 135, 90);
            oa.setDuration(100);
            oa.start();
        } else {
            ExplorerAdapter ea = host.adapter;
            FileNode node = this.node;
            // A node absent from the list gets no rows, though the arrow still turns.
            int position = ea.nodes.indexOf(node);
            if (position != -1) {
                position++;
                node.expanded = true;
                String directory = node.path;
                PathListing pl = ea.editor.dexProject.listDirectory(directory.replace('.', '/'));
                // New entries also go into node.children, which is empty while the folder is
                // closed; a later collapse counts and clears it.
                List<FileNode> toAdd = node.children;
                {
                    int d = node.depth + 1;
                    // Folders come first, then files, the same order buildTree uses; folder paths
                    // get a trailing slash.
                    for (String p : pl.folders)
                        toAdd.add(new FileNode(p, directory + p + "/", false, d, node));
                    for (String p : pl.files)
                        toAdd.add(new FileNode(p, directory + p, true, d, node));
                }

                // Inserting right after the folder keeps its subtree contiguous, which
                // collapseNode relies on when it removes the rows that follow.
                ea.nodes.addAll(position, toAdd);
                ea.notifyItemRangeInserted(position, toAdd.size());
            }
            ObjectAnimator oa = ObjectAnimator.ofFloat(rotateIcon, "rotation", 90, 135);
            oa.setDuration(100);
            oa.start();
        }
    }

    @Override
    public boolean onLongClick(View v) {
        PopupMenu cmh = new PopupMenu(host.editor, v);
        cmh.getMenu().add(0, R.string.string019e, 0, R.string.string019e);
        cmh.getMenu().add(0, R.string.string0184, 0, R.string.string0184);
        cmh.setOnMenuItemClickListener(this);
        cmh.show();
        return true;
    }
}
