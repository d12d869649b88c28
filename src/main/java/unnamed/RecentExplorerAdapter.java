/*
 * Drives a RecyclerView with two sections: recently opened classes, then the project's folder
 * tree. Each section starts with a header row when it is non-empty. The recent list is read from
 * and saved to the recent file in the config folder, keeping up to 20 entries and showing at most
 * 10. Tree rows live in nodes as a flat preorder list, and icons and indents are copied from the
 * class explorer's adapter. addRecent schedules a redraw one second later through AdapterHandler,
 * while refresh rebuilds the tree and redraws at once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

public final class RecentExplorerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    ArrayList<RecentEntry> recentFiles = new ArrayList<>();
    ExposedArrayList<FileNode> nodes = new ExposedArrayList<>();
    final DexEditorPlus editor;
    private final int paddingLeft;
    private final int indent;
    private final TagListHolder host;
    private final Bitmap folderIcon;
    private final Bitmap fileIcon;
    /**
     * Posts message 0 for delayed redraws; refresh cancels any that is pending.
     */
    private final AdapterHandler handler = new AdapterHandler(this);

    public RecentExplorerAdapter(TagListHolder host) {
        this.host = host;
        this.editor = host.editor;
        loadRoot();
        loadRecentFiles();
        // The class list adapter must already exist, since its icons and spacing are reused here.
        ExplorerAdapter explorerAdapter = this.editor.classListHolder.adapter;
        this.folderIcon = explorerAdapter.folderIcon;
        this.fileIcon = explorerAdapter.fileIcon;
        this.indent = explorerAdapter.indentWidth;
        this.paddingLeft = explorerAdapter.paddingLeft;
    }

    /**
     * Layout: a magic int, a count, then a path string and a name string per entry. A wrong magic
     * leaves the list empty; a read error is logged and keeps the entries read so far.
     */
    private void loadRecentFiles() {
        recentFiles.clear();
        File dataFile = new File(editor.dexProject.configDir, "recent");
        if (!dataFile.exists())
            return;
        try {
            byte[] data = FileDeleter.readAllBytes(dataFile);
            StateReader dis = new StateReader(data);
            // Magic Number.
            int magic = dis.readInt();
            if (magic != 0x12345678)
                return;
            int size = dis.readInt();
            for (int i = 0; i < size; i++) {
                RecentEntry ri = new RecentEntry();
                ri.path = dis.readString();
                ri.name = dis.readString();
                recentFiles.add(ri);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    /**
     * Appends directory's listing to nodes at the given depth, folders before files. A folder
     * whose path is in expanded is expanded right after it is added, which keeps the preorder
     * layout.
     */
    private void loadNodes(HashSet<String> expanded, String directory, int depth, FileNode parent) {
        PathListing paths = editor.dexProject.listFolderContents(directory.replace('.', '/'));
        for (String p : paths.folders) {
            String fullPath = directory + p + "/";
            FileNode node = new FileNode(p, fullPath, false, depth, parent);
            nodes.add(node);
            if (parent != null)
                parent.children.add(node);
            if (expanded.contains(node.path)) {
                node.expanded = true;
                loadNodes(expanded, node.path, depth + 1, node);
            }
        }
        for (String p : paths.files) {
            FileNode node = new FileNode(p, directory + p, true, depth, parent);
            nodes.add(node);
            if (parent != null)
                parent.children.add(node);
        }
    }

    /**
     * Writes the same layout loadRecentFiles reads, so the two must change together.
     */
    private void saveRecent() {
        File recentFile = new File(editor.dexProject.configDir, "recent");
        DataWriter dos = new DataWriter();
        dos.writeInt(0x12345678);
        dos.writeInt(recentFiles.size());
        for (RecentEntry ri : recentFiles) {
            dos.writeString(ri.path);
            dos.writeString(ri.name);
        }
        FileDeleter.writeAllBytes(recentFile, dos.toByteArray());
    }

    /**
     * Adds only the top level, with every folder collapsed and childless.
     */
    private void loadRoot() {
        PathListing paths = editor.dexProject.listFolderContents("");
        for (String p : paths.folders)
            nodes.add(new FileNode(p, p + "/", false, 0, null));
        for (String p : paths.files)
            nodes.add(new FileNode(p, p, true, 0, null));
    }

    /**
     * Type 0 is the recent header, 2 a recent entry, 1 the tree header, 3 a file and 4 a folder.
     * Example with 3 recent entries: position 0 is the header, 1 to 3 are entries, 4 is the tree
     * header, and 5 maps to nodes[0]. With 15 entries only 10 are counted, so position 11 is the
     * tree header.
     */
    @Override
    public int getItemViewType(int position) {
        if (!recentFiles.isEmpty()) {
            if (position == 0)
                return 0;
            if (position <= getRecentCount())
                return 2;
            position -= getRecentCount() + 1;
        }
        if (position == 0)
            return 1;
        position--;
        FileNode node = nodes.get(position);
        return node.isFile ? 3 : 4;
    }

    public void refresh() {
        // A pending delayed redraw is dropped because notifyDataSetChanged below redraws now.
        handler.removeMessages(0);
        HashSet<String> expanded = new HashSet<>();
        for (FileNode node : nodes) {
            if (!node.isFile && node.expanded)
                expanded.add(node.path);
        }
        nodes.clear();
        loadNodes(expanded, "", 0, null);
        notifyDataSetChanged();
    }

    /**
     * Moves entry to the front: an equal entry is removed first, and the oldest is dropped once
     * the list passes 20. Nothing happens when this very object is already first. The list is
     * saved at once, but the redraw waits one second.
     */
    public void addRecent(RecentEntry entry) {
        if (recentFiles.size() > 0 && recentFiles.get(0) == entry)
            return;
        recentFiles.remove(entry);
        recentFiles.add(0, entry);
        if (recentFiles.size() > 20)
            recentFiles.remove(recentFiles.size() - 1);
        saveRecent();
        handler.sendEmptyMessageDelayed(0, 1000L);
    }

    /**
     * One header plus the shown recent rows, then one header plus every tree row. For example, 3
     * recent entries and 7 nodes give 4 + 8 = 12.
     */
    @Override
    public int getItemCount() {
        int size = 0;
        if (!recentFiles.isEmpty())
            size += getRecentCount() + 1;
        if (!nodes.isEmpty())
            size += 1 + nodes.size();
        return size;
    }

    /**
     * Returns how many rows lie below node: each child, plus the visible rows of expanded
     * subfolders counted recursively. It clears the children lists and collapse flags on the way.
     */
    int collapseChildren(FileNode node) {
        int visibleChildren = 0;
        if (node.children.size() > 0) {
            for (FileNode childNode : node.children) {
                visibleChildren++;
                if (!childNode.isFile && childNode.expanded)
                    visibleChildren += collapseChildren(childNode);
            }
            node.children.clear();
        }
        node.expanded = false;
        return visibleChildren;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater li = LayoutInflater.from(host.editor);
        switch (viewType) {
            // Both headers share one layout and differ only in their title text.
            case 0: {
                View view = li.inflate(R.layout.layout0097, parent, false);
                TextView n = (TextView) view.findViewById(R.id.id0185);
                n.setText(R.string.string0232);
                return new HeaderHolder(view, host);
            }
            case 1: {
                View view = li.inflate(R.layout.layout0097, parent, false);
                TextView n = (TextView) view.findViewById(R.id.id0185);
                n.setText(R.string.string01ad);
                return new HeaderHolder(view, host);
            }
            // Recent and file rows get the C circle bitmap, and folder rows get the badge.
            case 2: {
                View view = li.inflate(R.layout.layout008f, parent, false);
                return new RecentHolder(view, host, folderIcon);
            }
            case 3: {
                View view = li.inflate(R.layout.layout008e, parent, false);
                return new FileNodeHolder(view, host, folderIcon);
            }
            case 4: {
                View view = li.inflate(R.layout.layout0098, parent, false);
                return new FolderNodeHolder(view, host, fileIcon);
            }
            default:
                return null;
        }
    }

    /**
     * Saves and redraws all rows right away, unlike addRecent.
     */
    public void removeRecent(RecentEntry entry) {
        recentFiles.remove(entry);
        saveRecent();
        notifyDataSetChanged();
    }

    public void addRecentEntry(String path, String name) {
        RecentEntry entry = new RecentEntry();
        entry.path = path;
        entry.name = name;
        removeRecent(entry);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        HeaderHolder baseHolder = (HeaderHolder) holder;
        if (baseHolder instanceof RecentHolder) {
            RecentHolder recentHolder = (RecentHolder) baseHolder;
            // Subtracting one skips the header at position 0; recent rows exist only when the list
            // is non-empty, so that header is always present.
            RecentEntry entry = recentFiles.get(position - 1);
            recentHolder.entry = entry;
            android.text.TextPaint tp = recentHolder.titleView.getPaint();
            android.text.TextPaint tp2 = recentHolder.subtitleView.getPaint();
            int flags = tp.getFlags();
            int flags2 = tp2.getFlags();
            // An entry whose class is no longer in the project is struck through and shown in the
            // accent color. The flags are set both ways because holders are reused.
            if (recentHolder.editor.dexProject.containsClass(entry.name)) {
                flags = flags & ~Paint.STRIKE_THRU_TEXT_FLAG;
                flags2 = flags2 & ~Paint.STRIKE_THRU_TEXT_FLAG;
                recentHolder.titleView.setTextColor(Theme.textColor);
                recentHolder.subtitleView.setTextColor(Theme.textColor);
            } else {
                flags = flags | Paint.STRIKE_THRU_TEXT_FLAG;
                flags2 = flags2 | Paint.STRIKE_THRU_TEXT_FLAG;
                recentHolder.titleView.setTextColor(Theme.accentColor);
                recentHolder.subtitleView.setTextColor(Theme.accentColor);
            }
            tp.setFlags(flags);
            tp2.setFlags(flags2);
            recentHolder.titleView.setText(entry.path);
            recentHolder.subtitleView.setText(entry.name);
        } else if (baseHolder instanceof FileNodeHolder) {
            FileNodeHolder fileHolder = (FileNodeHolder) baseHolder;
            // Skipping the recent section with its header, then the tree header, gives the index
            // into nodes.
            if (!recentFiles.isEmpty())
                position -= 1 + getRecentCount();
            position--;
            FileNode node = nodes.get(position);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) baseHolder.itemView.getLayoutParams();
            // File rows get paddingLeft beyond the depth indent, as in the class explorer.
            lp.leftMargin = indent * node.depth + paddingLeft;
            fileHolder.nameView.setText(node.label);
            fileHolder.node = node;
            baseHolder.itemView.setLayoutParams(lp);
        } else if (baseHolder instanceof FolderNodeHolder) {
            FolderNodeHolder folderHolder = (FolderNodeHolder) baseHolder;
            if (!recentFiles.isEmpty())
                position -= 1 + getRecentCount();
            position--;
            FileNode node = nodes.get(position);

            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) baseHolder.itemView.getLayoutParams();
            lp.leftMargin = indent * node.depth;
            folderHolder.nameView.setText(node.label);
            folderHolder.rotateIcon.setRotation(node.expanded ? 135.0F : 90.0F);
            folderHolder.node = node;
            baseHolder.itemView.setLayoutParams(lp);
        }
    }

    /**
     * At most 10 rows are shown, though up to 20 entries are kept.
     */
    final int getRecentCount() {
        return Math.min(10, recentFiles.size());
    }
}
