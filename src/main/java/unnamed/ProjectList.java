/*
 * Collapsible section at position 3 that lists each subfolder of the projects folder on external
 * storage as a FileEntry4, sorted by name. Class loading makes sure that folder exists. The newest
 * instance is kept in a weak static reference, so refreshIfVisible can reload it and refresh the
 * recycler adapter.
 */
package unnamed;

import android.os.Environment;

import bin.emh.mt.pro.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Collections;

public final class ProjectList extends CollapsibleSection {
	/**
	 * Weak, so this static field alone does not keep a section from being garbage-collected.
	 */
	private static WeakReference<ProjectList> instance;
	public static final File PROJECTS_DIR = new File(Environment.getExternalStorageDirectory() + "/MT2/projects");
	
	static {
		if (!PROJECTS_DIR.exists()) {
			File legacyDir = new File(PROJECTS_DIR.getParentFile(), "project");
			if (legacyDir.exists() && legacyDir.isDirectory()) {
				legacyDir.renameTo(PROJECTS_DIR);
			} else {
				PROJECTS_DIR.mkdirs();
			}
		} else if (PROJECTS_DIR.isFile()) {
			PROJECTS_DIR.delete();
			PROJECTS_DIR.mkdirs();
		}
	}
	
	public static void refreshIfVisible() {
		if (instance == null) return;
		ProjectList list = instance.get();
		// Refreshes only when an instance is still reachable and its reload reports a change worth
		// notifying.
		if (list != null && list.loadProjects()) {
			list.adapter.recyclerAdapter.notifyDataSetChanged();
		}
	}
	
	public ProjectList(ActivityHelper host, SectionAdapter adapter) {
		super(host, host.getStringById(R.string.string0097), adapter, 3);
		// Each new section replaces the previous one as the target of refreshIfVisible.
		instance = new WeakReference<>(this);
		loadProjects();
	}
	
	/**
	 * Reloads the children and returns false only when the list was empty before and is still
	 * empty, so that case skips a refresh; the constructor ignores the result.
	 */
	private boolean loadProjects() {
		boolean shouldNotify = false;
		if (this.children.isEmpty()) {
			shouldNotify = true;
		} else {
			this.children.clear();
		}
		// listFiles returns null when the folder can't be listed, which is treated as having no
		// projects.
		File[] projectFiles = PROJECTS_DIR.listFiles(File::isDirectory);
		if (projectFiles == null) {
			projectFiles = new File[0];
		}
		for (File file : projectFiles) {
			this.children.add(new FileEntry4(this, this.host, file));
		}
		// compareTo is case-sensitive, so names starting with upper-case letters sort before
		// lower-case ones.
		Collections.sort(this.children, (a, b) -> ((FileEntry4) a).name.compareTo(((FileEntry4) b).name));
		return !shouldNotify || !this.children.isEmpty();
	}
	
	@Override
	public final void onBindViewHolder(ViewHolderBase holder, int position) {
		StorageItemHolder storageHolder = (StorageItemHolder) holder;
		// position is used directly as an index into children.
		FileEntry4 entry = (FileEntry4) this.children.get(position);
		storageHolder.titleView.setText(entry.name);
		storageHolder.subtitleView.setText(entry.path);
		storageHolder.iconView.setImage(entry.icon);
		// The entry itself serves as both the click and the long-click listener.
		holder.itemView.setOnClickListener(entry);
		holder.itemView.setOnLongClickListener(entry);
	}
}
