/*
 * Lists a stack of saved folder snapshots in a RecyclerView. The rows are a title, a variable set
 * of action rows, a summary of the top snapshot, and then that snapshot's folders and files as an
 * indented tree. The stack is read from the "search" file in the project's config directory at
 * construction, and saveCache writes it back in the same format. rebuild flattens the top snapshot
 * into items through the recursive addNodes. getItemViewType, getItemCount and onBindViewHolder
 * all derive row positions from headerCount(), so the four must stay in step.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;
import bin.mt.plus.App;

import java.io.File;
import java.io.IOException;
import java.util.Stack;

public final class FolderTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private ListItemHolder host;
	private DexEditorPlus plus;
	private Bitmap fileIcon, folderIcon;
	private Drawable folderDrawable, fileDrawable, menuDrawable;
	private int paddingLeft, indentWidth;
	/**
	 * Snapshots in push order. Only the top one is displayed, but saveCache and loadCache persist
	 * the whole stack.
	 */
	public Stack<FolderSnapshot> dirStack = new Stack<>();
	/**
	 * The flattened tree rows in the depth-first order addNodes appends them.
	 */
	ExposedArrayList<ClassEntry4> items = new ExposedArrayList<>();
	File cacheFile;

	/**
	 * Returns how many descendant rows the folder had. Nested children are counted only under
	 * non-isInner children whose hidden flag is set. For example, a folder with 3 children, one of
	 * them hidden with 2 children, returns 5. It clears the children lists and resets hidden, but
	 * does not touch items.
	 */
	final int collapseNode(ClassEntry4 folder) {
		int count = 0;
		if (folder.children.size() > 0) {
			for (ClassEntry4 child : folder.children) {
				++count;
				if (!child.isInner) {
					if (child.hidden) { count += collapseNode(child); }
				}
			}
			folder.children.clear();
		}
		folder.hidden = false;
		return count;
	}

	/**
	 * Depth-first. Folder names become folders with a trailing "/" and file names become
	 * entries. Folders are expanded eagerly only while fewer than 100 rows exist. Folders added
	 * later stay unexpanded with no children.
	 */
	private void addNodes(FolderSnapshot snapshot, String path, int level, ClassEntry4 parent) {
		PathListing listing = snapshot.listChildren(path);
		for (String fileName : listing.folders) {
			ClassEntry4 entity = new ClassEntry4(fileName, path + fileName + "/", false, level, parent);
			items.add(entity);
			if (parent != null) {
				parent.children.add(entity);
			}
			// Checked after the row is added, so the folder that becomes the 99th row is still
			// expanded but the 100th is not. Files are still added afterwards, so the total can
			// pass 100.
			if (items.size() < 100) {
				entity.hidden = true;
				addNodes(snapshot, entity.internalName, level + 1, entity);
			}
		}
		for (String fileName : listing.files) {
			ClassEntry4 entity = new ClassEntry4(fileName, path + fileName, true, level, parent);
			items.add(entity);
			if (parent != null) {
				parent.children.add(entity);
			}
		}
	}

	/**
	 * Any failure leaves dirStack empty or holding only the records read before the error, which
	 * is then logged.
	 */
	private void loadCache() {
		dirStack.clear();
		if (!cacheFile.exists()) { return; }
		try {
			StateReader reader = new StateReader(FileDeleter.readBytes(cacheFile));
			// cache file header
			if (reader.readInt() != -2021510031) { return; }
			// Records are pushed in file order, so the last record read becomes the top, which
			// rebuild displays. A count of zero or less loads nothing.
			for (int count = reader.readInt(); count > 0; count -= 1) {
				dirStack.push(new FolderSnapshot(reader));
			}
		} catch (IOException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Icons and indent metrics are taken from plus.classListHolder.adapter. The cache must be
	 * loaded before rebuild, because rebuild reads the top of dirStack.
	 */
	public FolderTreeAdapter(ListItemHolder parent) {
		super();
		host = parent;
		plus = host.plus;
		cacheFile = new File(plus.dexProject.configDir, "search");
		ExplorerAdapter adapter = plus.classListHolder.adapter;
		folderIcon = adapter.folderIcon;
		fileIcon = adapter.fileIcon;
		indentWidth = adapter.indentWidth;
		paddingLeft = adapter.paddingLeft;
		folderDrawable = Theme.themedIcon10;
		fileDrawable = Theme.themedIcon29;
		menuDrawable = App.instance.loadDrawable(R.drawable.drawable00aa);
		// SRC_IN tints the drawable's opaque pixels with Theme.filterColor.
		menuDrawable.setColorFilter(new PorterDuffColorFilter(Theme.filterColor, PorterDuff.Mode.SRC_IN));
		loadCache();
		rebuild();
	}

	/**
	 * Example with a non-empty stack and headerCount 3: position 0 gives 3, positions 1 to 3 give
	 * 2, position 4 gives 3, and position 5 maps to items[0].
	 */
	@Override
	public final int getItemViewType(int position) {
		int headerCount;
		if (position == 0) {
			return 3;
		} else if (--position < (headerCount = headerCount())) {
			return 2;
		} else if (position == headerCount) {
			return 3;
		} else {
			return items.get(position - headerCount - 1).isInner ? 0 : 1;
		}
	}

	/**
	 * Format: header, record count, then per record its path, name, entry count and entries. Stack
	 * iteration goes bottom to top and loadCache pushes in read order, so the order survives. Must
	 * mirror what FolderSnapshot(StateReader) reads.
	 */
	public final void saveCache() {
		DataWriter writer = new DataWriter();
		writer.writeInt(-2021510031);
		writer.writeInt(dirStack.size());
		for (FolderSnapshot record : dirStack){
			writer.writeString(record.path);
			writer.writeString(record.name);
			writer.writeInt(record.entries.size());
			for (String file : record.entries) {
				writer.writeString(file);
			}
		}
		FileDeleter.writeBytes(cacheFile, writer.toByteArray());
	}

	@Override
	public final int getItemCount() {
		// With an empty stack only the title and a single action row exist, matching headerCount()
		// returning 1.
		return dirStack.isEmpty() ? 2 : 2 + headerCount() + items.size();
	}

	@Override
	public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
			case 0:
				return new FileItemHolder(LayoutInflater.from(plus).inflate(R.layout.layout008e, parent, false), host);
			case 1:
				return new ExpandableFolderHolder(LayoutInflater.from(plus).inflate(R.layout.layout0098, parent, false), host, fileIcon);
			case 2:
				return new ActionHolder(LayoutInflater.from(plus).inflate(R.layout.layout0087, parent, false), host);
			case 3:
				return new PlaceholderHolder(LayoutInflater.from(plus).inflate(R.layout.layout0097, parent, false), host);
			default:
				break;
		}
		return null;
	}

	@Override
	public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseItemHolder baseHolder = (BaseItemHolder)holder;
		if (position == 0) {
			((PlaceholderHolder)baseHolder).titleView.setText(R.string.string010a);
			return;
		}
		int headerCount;
		if (--position < (headerCount = headerCount())) {
			ActionHolder actionHolder = (ActionHolder)baseHolder;
			// Lists the action for each action row in order. Mode 0 always comes first, then 1 if
			// there are items, 2 if at least two snapshots are stacked, and 3 whenever the stack
			// is non-empty. Unused slots stay -1. For example, one snapshot with items gives 0, 1,
			// 3.
			int[] modes = {0, -1, -1, -1};
			int offset = 1;
			if (!dirStack.isEmpty()) {
				if (!items.isEmpty()) {
					modes[1] = 1;
					offset = 2;
				}
				if (dirStack.size() >= 2) {
					modes[offset] = 2;
					++offset;
				}
				modes[offset] = 3;
			}
			// headerCount() counts the same conditions, so every action row lands on a filled
			// slot. A -1 that reaches the switch throws.
			int actionType = (position >= 0 && position <= 3) ? modes[position] : -1;
			actionHolder.mode = actionType;
			switch (actionType) {
				case 0:
					actionHolder.icon.setImageDrawable(folderDrawable);
					actionHolder.label.setText(R.string.string0297);
					break;
				case 1:
					actionHolder.icon.setImageDrawable(folderDrawable);
					actionHolder.label.setText(R.string.string0267);
					break;
				case 2:
					actionHolder.icon.setImageDrawable(menuDrawable);
					actionHolder.label.setText(R.string.string02cb);
					break;
				case 3:
					actionHolder.icon.setImageDrawable(fileDrawable);
					actionHolder.label.setText(R.string.string005f);
					break;
				default:
					throw new RuntimeException("MenuType = -1");
			}
			return;
		} else if (position == headerCount) {
			PlaceholderHolder placeHolder = (PlaceholderHolder)baseHolder;
			// Reached only with a non-empty stack: an empty stack's headerCount of 1 leaves no
			// summary row.
			FolderSnapshot current = dirStack.peek();
			placeHolder.titleView.setText(placeHolder.itemView.getContext().getString(R.string.string026b, current.entries.size()) + " - " + current.name);
			return;
		}
		ClassEntry4 tree = items.get(position - headerCount - 1);
		baseHolder.setItem(tree);
		ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) baseHolder.itemView.getLayoutParams();
		if (tree.isInner) {
			// The margin grows with accessFlags. For example, accessFlags 2 with indentWidth 16
			// and paddingLeft 8 gives 40 here, and 32 for a non-isInner row.
			layoutParams.leftMargin = indentWidth * tree.accessFlags + paddingLeft;
			FileItemHolder fileHolder = (FileItemHolder)baseHolder;
			fileHolder.titleView.setText(tree.simpleName);
			fileHolder.icon.setImageBitmap(folderIcon);
			Paint paint = fileHolder.titleView.getPaint();
			int flags = paint.getFlags();
			// Classes still in the project show plain. Deleted ones are struck through in the accent color.
			if (plus.dexProject.containsClass(tree.internalName)) {
				flags &= ~Paint.STRIKE_THRU_TEXT_FLAG;
				fileHolder.titleView.setTextColor(Theme.textColor);
			} else {
				flags |= Paint.STRIKE_THRU_TEXT_FLAG;
				fileHolder.titleView.setTextColor(Theme.accentColor);
			}
			// The paint belongs to a recycled view, so the strike flag must be cleared as well as
			// set on every bind.
			paint.setFlags(flags);
		} else {
			layoutParams.leftMargin = indentWidth * tree.accessFlags;
			ExpandableFolderHolder folderHolder = (ExpandableFolderHolder)baseHolder;
			folderHolder.titleView.setText(tree.simpleName);
			// addNodes sets hidden on the folders it expands and collapseNode clears it, so the
			// rotation reflects that state.
			folderHolder.expandIcon.setRotation(tree.hidden ? 135.0F : 90.0F);
		}
		baseHolder.itemView.setLayoutParams(layoutParams);
	}

	/**
	 * Rebuilds every row from the root of the top snapshot, with a null parent for top-level rows.
	 * With an empty stack only the header rows remain.
	 */
	public final void rebuild() {
		items.clear();
		if (!dirStack.isEmpty()) {
			FolderSnapshot folder = dirStack.peek();
			addNodes(folder, "", 0, null);
		}
		notifyDataSetChanged();
	}

	/**
	 * Must count the same conditions that fill modes in onBindViewHolder. It returns 1 with an
	 * empty stack; otherwise 2, plus one if items exist and one if two or more snapshots are
	 * stacked.
	 */
	final int headerCount() {
		if (dirStack.isEmpty()) { return 1; }
		int count = 2;
		if (!items.isEmpty()) { ++count; }
		if (dirStack.size() >= 2) { ++count; }
		return count;
	}
}
