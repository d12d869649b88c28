/*
 * Row holder for a folder node that toggles between expanded and collapsed on click. Expanding
 * builds child ClassEntry4 nodes from the newest dirStack snapshot, splices them into the
 * adapter's flat items list right after the folder and reports the inserted range. Collapsing asks
 * collapseNode how many rows sit below the folder and removes them. The arrow rotates between 90
 * and 135 degrees to match.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import bin.emh.mt.pro.R;

import java.util.List;

public final class ExpandableFolderHolder extends BaseItemHolder {

    View expandIcon;
    TextView titleView;

    public ExpandableFolderHolder(View view, ListItemHolder adapter, Bitmap folderIcon) {
        super(view, adapter);
        this.expandIcon = view.findViewById(R.id.id007c);
        ((ImageView) expandIcon).getDrawable().setColorFilter(Theme.createColorFilter(Theme.textColor));
        ((ImageView) view.findViewById(R.id.id0097)).setImageBitmap(folderIcon);
        this.titleView = (TextView) view.findViewById(R.id.id0185);
    }

    @Override
    public final void onClick(View view) {
        ClassEntry4 item;
        // The hidden flag is true while the node is expanded, so this click collapses it.
        if (this.item.hidden) {
            FolderTreeAdapter adapter = this.adapter.adapter;
            item = this.item;
            // An item missing from the flat list (-1) changes no rows, but the arrow still
            // rotates.
            int indexOf = adapter.items.indexOf(item);
            if (indexOf != -1) {
                int i = indexOf + 1;
                indexOf = adapter.collapseNode(item);
                if (indexOf > 0) {
                    adapter.items.removeRange(i, indexOf + i);
                    // Adapter positions are items indexes plus headerCount() plus 2; e.g. with 1
                    // header and the folder at index 4, its children start at index 5 and adapter
                    // position 8.
                    adapter.notifyItemRangeRemoved(i + adapter.headerCount() + 2, indexOf);
                }
            }
            ObjectAnimator.ofFloat(this.expandIcon, "rotation", new float[]{135.0f, 90.0f}).setDuration(100).start();
            return;
        }
        FolderTreeAdapter adapter2 = this.adapter.adapter;
        item = this.item;
        int indexOf2 = adapter2.items.indexOf(item);
        if (indexOf2 != -1) {
            List arrayList;
            indexOf2++;
            item.hidden = true;
            String path = item.internalName;
            PathListing listing = adapter2.dirStack.peek().listChildren(path);
            arrayList = item.children;
            // Children get the parent's accessFlags plus one; folders are added before files, and
            // only folder paths end with "/".
            int i2 = item.accessFlags + 1;
            for (String str : listing.folders) {
                arrayList.add(new ClassEntry4(str, new StringBuilder(String.valueOf(path)).append(str).append("/").toString(), false, i2, item));
            }
            for (String str2 : listing.files) {
                arrayList.add(new ClassEntry4(str2, path + str2, true, i2, item));
            }
            adapter2.items.addAll(indexOf2, arrayList);
            adapter2.notifyItemRangeInserted(adapter2.headerCount() + indexOf2 + 2, arrayList.size());
        }
        ObjectAnimator.ofFloat(this.expandIcon, "rotation", new float[]{90.0f, 135.0f}).setDuration(100).start();
    }
}
