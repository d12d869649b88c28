/*
 * Shows the project's classes as an expandable folder tree in a RecyclerView. The tree lives in
 * nodes as one flat preorder list of visible rows: an expanded folder's children follow it
 * directly, with folders before files at each level. Construction reads the saved expanded paths
 * and builds the tree from them, then draws the two row icons. collapseNode here and the expand
 * step in FolderViewHolder splice rows in and out of that list. refresh rebuilds the list from the
 * project and keeps open folders open.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

import java.io.File;
import java.util.HashSet;

public final class ExplorerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * A folder's children list holds entries only while the folder is expanded, so it matches the
     * rows that follow it.
     */
    public ExposedArrayList<FileNode> nodes = new ExposedArrayList<>();
    public int indentWidth = DisplayUtils.dpToPx(25.0F);
    public int paddingLeft = DisplayUtils.dpToPx(17.0F);
    public DexEditorPlus editor;
    public ClassListHolder host;
    public Bitmap folderIcon;
    public Bitmap fileIcon;

    /**
     * Counts every visible row under node: each direct child, plus the visible rows of each
     * expanded subfolder, counted recursively. Along the way it clears the children lists and
     * marks the folders collapsed. Example: children A (an expanded folder with two files) and B
     * (a file) give 1 + 2 + 1 = 4.
     */
    private int collapseChildren(FileNode node) {
        int visibleChildren = 0;

        if (node.children.size() > 0) {
            for (FileNode childNode : node.children) {
                visibleChildren++;

                if (!childNode.isFile) {
                    if (childNode.expanded)
                        visibleChildren += collapseChildren(childNode);
                }
            }

            node.children.clear();
        }

        node.expanded = false;
        return visibleChildren;
    }

    /**
     * Layout: magic int, the first visible position (the host list scrolls to it), then a count
     * and that many expanded paths. A bad magic or read error gives an empty or partial set.
     */
    private HashSet<String> loadExplored() {
        HashSet<String> explored = new HashSet<>();
        File exploredFile = new File(editor.dexProject.configDir, "explorer");
        if (!exploredFile.exists())
            return explored;
        try {
            byte[] data = FileDeleter.readAllBytes(exploredFile);
            StateReader dis = new StateReader(data);
            // Magic Number.
            int magic = dis.readInt();
            if (magic != 0x12345679)
                return explored;
            int s = dis.readInt();
            host.list.scrollToPosition(s);
            s = dis.readInt();
            for (int i = 0; i < s; i++)
                explored.add(dis.readString());
            return explored;
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
        return explored;
    }

    public ExplorerAdapter(ClassListHolder host) {
        this.host = host;
        this.editor = host.editor;
        HashSet<String> explored = loadExplored();
        buildTree(explored, null);
        Paint bp = new Paint(Paint.ANTI_ALIAS_FLAG);
        Paint tp = new Paint(Paint.ANTI_ALIAS_FLAG);
        bp.setStyle(Paint.Style.FILL);
        bp.setShadowLayer(2.5F, 1, 1, 0x64000000);
        tp.setTextAlign(Paint.Align.CENTER);
        tp.setTypeface(Typeface.MONOSPACE);
        tp.setTextSize(DisplayUtils.spToPx(13.0F));
        int s = DisplayUtils.dpToPx(25.0F);
        int h = DisplayUtils.dpToPx(12.5F);

        int radius = DisplayUtils.dpToPx(11.0F);
        int rr = DisplayUtils.dpToPx(5.0F);
        int pad = DisplayUtils.dpToPx(2.0F);
        tp.setColor(0xFFFFFFFF);
        if (Theme.isDark)
            tp.setAlpha(200);
        else
            tp.setAlpha(255);
        Paint.FontMetrics font = tp.getFontMetrics();
        // b is half the font box height, and the baseline is placed so that box centers on h. With
        // top -12 and bottom 4, b is 8 and the baseline is h + 4, so the text spans h - 8 to h +
        // 8.
        float b = (font.bottom - font.top) / 2;
        float textBaseY = h - font.top - b;
        // A 25 dp square holding a shadowed filled circle of radius 11 dp, centered at 12.5 dp,
        // with a white C on it.
        this.folderIcon = Bitmap.createBitmap(s, s, Bitmap.Config.ARGB_8888);
        Canvas fic = new Canvas(folderIcon);
        bp.setColor(FileListConfig.colorPalette9);
        fic.drawCircle(h, h, radius, bp);
        fic.drawText("C", h, textBaseY, tp);

        // The second icon is a rounded badge inset 2 dp on each side, with 5 dp corners.
        Bitmap f = ThumbnailCache2.drawRoundedBadge(s, h, new RectF(pad, pad, s - pad, s - pad), rr, FileListConfig.colorPalette1, R.drawable.drawable006d);
        this.fileIcon = f;
    }

    /**
     * Adds the listing of parent's folder (the root when parent is null) to nodes. Each folder
     * whose path is in explored is expanded right after it is added, which yields the preorder
     * layout. Folder paths end with a slash, so a child's path is its parent's path plus its name.
     */
    private void buildTree(HashSet<String> explored, FileNode parent) {
        String directory = (parent == null) ? "" : parent.path;
        int d = (parent == null) ? 0 : parent.depth + 1;
        // Dots in the path become slashes before the project is asked for the listing.
        PathListing pair = editor.dexProject.listDirectory(directory.replace('.', '/'));

        for (String p : pair.folders) {
            String fullPath = directory + p + "/";
            FileNode node = new FileNode(p, fullPath, false, d, parent);
            nodes.add(node);
            if (parent != null)
                parent.children.add(node);
            if (explored.contains(node.path)) {
                node.expanded = true;
                buildTree(explored, node);
            }
        }

        for (String p : pair.files) {
            FileNode node = new FileNode(p, directory + p, true, d, parent);
            nodes.add(node);
            if (parent != null)
                parent.children.add(node);
        }
    }

    /**
     * Lists the tree again from the project, keeping the expanded folders open.
     */
    public void refresh() {
        HashSet<String> expanded = new HashSet<>();
        for (FileNode node : nodes) {
            if (!node.isFile && node.expanded)
                expanded.add(node.path);
        }
        nodes.clear();
        buildTree(expanded, null);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is a file row and 1 a folder row; onCreateViewHolder picks the layout from this.
        return nodes.get(position).isFile ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return nodes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0: {
                View view = LayoutInflater.from(editor).inflate(R.layout.layout008e, parent, false);
                return new ExplorerFileHolder(view, host);
            }
            case 1: {
                View view = LayoutInflater.from(editor).inflate(R.layout.layout0098, parent, false);
                return new FolderViewHolder(view, host, fileIcon);
            }
            default:
                return null;
        }
    }

    public void collapseNode(FileNode node) {
        // Not found means the node is no longer listed, so nothing changes.
        int position = nodes.indexOf(node);
        if (position == -1)
            return;

        // Descendant rows start right after the folder. Example: a folder at index 3 with four
        // visible descendants removes rows 4 to 7.
        position++;
        int childCount = collapseChildren(node);

        if (childCount > 0) {
            nodes.removeRange(position, position + childCount);
            notifyItemRangeRemoved(position, childCount);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        NodeHolder nodeHolder = (NodeHolder) holder;
        FileNode node = nodes.get(position);
        nodeHolder.bind(node);

        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) nodeHolder.itemView.getLayoutParams();
        if (node.isFile) {
            // Files are indented one paddingLeft further than folders of the same depth.
            lp.leftMargin = indentWidth * node.depth + paddingLeft;
            ExplorerFileHolder fileHolder = (ExplorerFileHolder) nodeHolder;
            fileHolder.titleView.setText(node.label);
            fileHolder.iconView.setImageBitmap(folderIcon);
        } else {

            lp.leftMargin = indentWidth * node.depth;
            FolderViewHolder fh = (FolderViewHolder) nodeHolder;
            fh.nameView.setText(node.label);
            // 135 degrees marks an open folder and 90 a closed one, the same angles
            // FolderViewHolder animates between.
            fh.rotateIcon.setRotation(node.expanded ? 135.0F : 90.0F);
        }
        nodeHolder.itemView.setLayoutParams(lp);
    }
}
