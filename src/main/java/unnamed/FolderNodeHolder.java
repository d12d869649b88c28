/*
 * Expands or collapses one folder row of a tree kept as a flat list (adapter.nodes). On expand, it
 * asks the project for the folder's subfolders and files, turns them into child nodes one level
 * deeper, and inserts them right after the folder. On collapse, it removes the span the adapter's
 * collapseChildren reports. RecyclerView positions are the list index plus the rows shown above
 * the tree.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.List;

/**
 * Folder row of the edited-classes tree on the Dex++ recent page; a click expands or collapses
 * it in place.
 */
public final class FolderNodeHolder extends HeaderHolder implements View.OnClickListener {
    final View rotateIcon;
    final TextView nameView;
    /**
     * Bound by the adapter before clicks arrive; a click dereferences it.
     */
    FileNode node;

    public FolderNodeHolder(View itemView, TagListHolder host, Bitmap icon) {
        super(itemView, host);
        rotateIcon = itemView.findViewById(R.id.id007c);
        ((ImageView) rotateIcon).getDrawable().setColorFilter(Theme.createColorFilter(Theme.textColor));
        ((ImageView) itemView.findViewById(R.id.id0097)).setImageBitmap(icon);
        nameView = (TextView) itemView.findViewById(R.id.id0185);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        RecentExplorerAdapter adapter = host.adapter;
        int position = adapter.nodes.indexOf(node);
        // A node no longer in the list ignores the click.
        if (position == -1)
            return;
        // Rows of the adapter: the recent block (with its header) and the tree header come first.
        int offset = (adapter.recentFiles.isEmpty() ? 0 : adapter.getRecentCount() + 1) + 1;
        if (node.expanded) {
            int count = adapter.collapseChildren(node);
            if (count > 0) {
                adapter.nodes.removeRange(position + 1, position + 1 + count);
                adapter.notifyItemRangeRemoved(offset + position + 1, count);
            }
            // The arrow turns back from 135 to 90 degrees over 100 ms; expanding reverses this.
            ObjectAnimator.ofFloat(rotateIcon, "rotation", 135, 90).setDuration(100).start();
        } else {
            node.expanded = true;
            String directory = node.path;
            PathListing listing = adapter.editor.dexProject.listFolderContents(directory.replace('.', '/'));
            List<FileNode> children = node.children;
            int depth = node.depth + 1;
            for (String p : listing.folders)
                children.add(new FileNode(p, directory + p + "/", false, depth, node));
            for (String p : listing.files)
                children.add(new FileNode(p, directory + p, true, depth, node));
            // Children go directly after their parent, keeping each subtree contiguous for the
            // later removeRange.
            adapter.nodes.addAll(position + 1, children);
            adapter.notifyItemRangeInserted(offset + position + 1, children.size());
            ObjectAnimator.ofFloat(rotateIcon, "rotation", 90, 135).setDuration(100).start();
        }
    }
}
