/*
 * An activity that browses a dex project on three ViewPager pages: a class tree, a recent list and
 * a third list shown in a RecyclerView. LoadProjectTask receives the saved bundle and fills in the
 * project, folder and save targets through the static setters. A project whose folder sits
 * directly in the temp directory counts as temporary: finish deletes it, its save item is shown,
 * and leaving first asks through a dialog. Opening a class starts CodeEditor with request 1 and
 * adds an entry to the recent list, which is refreshed on return. onPause writes the tree's
 * expanded folders and scroll position to the project's config folder.
 */
package bin.mt.dex;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import unnamed.ActivityDataStore;
import unnamed.ClassEntry;
import unnamed.ClassListHolder;
import unnamed.ConfirmNegativeListener;
import unnamed.ConfirmPositiveListener;
import unnamed.DataWriter;
import unnamed.DexProject;
import unnamed.DexSaveTask;
import unnamed.EditorSaveClickListener;
import unnamed.ErrorLogger;
import unnamed.ExcludeConfirmListener;
import unnamed.ExplorerAdapter;
import unnamed.FileNode;
import unnamed.FileDeleter;
import unnamed.FileListConfig;
import unnamed.FileRef;
import unnamed.FileRenameTask;
import unnamed.FinishOnClickListener;
import unnamed.FolderTreeAdapter;
import unnamed.ListItemHolder;
import unnamed.ListViewStyler;
import unnamed.LoadProjectTask;
import unnamed.MultiChoiceAdapter;
import unnamed.ProjectList;
import unnamed.RecentEntry;
import unnamed.RecentExplorerAdapter;
import unnamed.SelectionListener;
import unnamed.TagListHolder;
import unnamed.Theme;
import unnamed.ViewListPagerAdapter;

public class DexEditorPlus extends BaseActivity
{
	public DexProject dexProject;
	public ViewPager pager;
	private File projectDir;
	/**
	 * Set in onCreateOptionsMenu, so both are null until the menu exists.
	 */
	public MenuItem saveItem, excludeItem;
	public ClassListHolder classListHolder;
	public TagListHolder tagListHolder;
	public ListItemHolder thirdHolder;
	/**
	 * The dex file or document the project was opened from; isBinaryMode is true when either is
	 * set.
	 */
	private File dexSaveFile;
	private Uri dexSaveUri;


	@Override
	public void finish()
	{
		super.finish();
		// A temporary project folder is removed when the activity finishes, so unsaved work in it
		// is lost unless saveDex copied it first.
		if (isDefaultLocation())
			FileDeleter.delete(projectDir);
	}

	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		// Stored so LoadProjectTask can reopen the same project and save targets after the
		// activity is recreated.
		savedInstanceState.putString("ProjectPath", projectDir.getAbsolutePath());
		if (dexSaveFile != null)
			savedInstanceState.putString("DexSavePath", dexSaveFile.getAbsolutePath());
		if (dexSaveUri != null)
			savedInstanceState.putString("DexSaveUri", dexSaveUri.toString());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.status_bar_notification_info_overflow);
		editorActivity = true;
		FileListConfig.initPalette();
		toolbar = (Toolbar) findViewById(R.id.id019a);
		setupToolbar(toolbar);
		fitStatusBar(new View[]{toolbar});
		enableHomeAsUp();
		toolbar.setTitleTextAppearance(this, R.style.style0008);
		toolbar.setNavigationOnClickListener(new EditorSaveClickListener(this));
		TabLayout tabs = (TabLayout) findViewById(R.id.id0170);
		pager = (ViewPager) findViewById(R.id.id01ad);
		classListHolder = new ClassListHolder(this, pager);
		tagListHolder = new TagListHolder(this, pager);
		thirdHolder = new ListItemHolder(this, pager);
		// The page order here is the tab order, because setupWithViewPager builds the tabs from
		// the pager adapter.
		ArrayList<View> pageList = new ArrayList<View>(3);
		pageList.add(classListHolder.list);
		pageList.add(tagListHolder.list);
		pageList.add(thirdHolder.recyclerView);
		pager.setAdapter(new ViewListPagerAdapter(pageList));
		tabs.setupWithViewPager(pager, false);
		new LoadProjectTask(this, savedInstanceState).execute();
	}

	public final void saveDex(boolean saveAs)
	{
		// Proposes the first free name "DexN" in PROJECTS_DIR, counting up from 1. If Dex1 and
		// Dex2 exist the dialog suggests "Dex3"; if only Dex2 exists it suggests "Dex1".
		File target = ProjectList.PROJECTS_DIR;
		if (!target.exists())
			target.mkdirs();
		int index = 1;
		while (new File(target, "Dex" + index).exists()) {
			index += 1;
		}
		new FileRenameTask(this, this, target, saveAs)
			.setTitle(R.string.string0207).setText("Dex" + index).setHint(R.string.string025a).show(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.menu0005, menu);
		MenuItem moreItem = menu.findItem(R.id.id00d9).setIcon(Theme.themedIcon02);
		Menu optionMenu = moreItem.getSubMenu();
		optionMenu.findItem(R.id.id00cc).setIcon(Theme.themedIcon32);
		optionMenu.findItem(R.id.id00d5).setIcon(Theme.themedIcon35);
		optionMenu.findItem(R.id.id00c0).setIcon(Theme.themedIcon08);
		saveItem = optionMenu.findItem(R.id.id00cd);
		saveItem.setIcon(Theme.themedIcon32);
		// Saving into the projects folder only makes sense for a temporary project, so the item is
		// hidden otherwise.
		if (!isDefaultLocation())
			saveItem.setVisible(false);
		excludeItem = optionMenu.findItem(R.id.id00d0);
		excludeItem.setIcon(Theme.themedIcon38);
		// The project may still be loading when the menu is built, so a null project also hides
		// the exclusion item.
		if (dexProject == null || !dexProject.multiDex)
			excludeItem.setVisible(false);
		return true;
	}

	private boolean isDefaultLocation()
	{
		// True before any folder is set, or when the folder's parent path string equals
		// currentTempDir's path exactly.
		return projectDir == null || projectDir.getParent().equals(FileListConfig.currentTempDir.getPath());
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event)
	{
		if (key == KeyEvent.KEYCODE_BACK) {
			handleBack();
			return true;
		} else
			return super.onKeyDown(key, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case R.id.id00cd:
				saveDex(false);
				break;
			case R.id.id00cc:
				downloadDex();
				break;
			case R.id.id00c0:
				handleBack();
				break;
			case R.id.id00d0:
				// Parallel arrays of file names and check states are built from the project's dex
				// list for the multi-choice list.
				final List<ClassEntry> list = dexProject.listDexFiles();
				final String[] allClasses = new String[list.size()];
				final boolean[] checkedItems = new boolean[list.size()];
				for (int i = 0; i < list.size(); ++i) {
					ClassEntry value = list.get(i);
					allClasses[i] = value.fileName;
					checkedItems[i] = value.checked;
				}
				final View dialogView = inflateView(R.layout.layout0067);
				ListView listView = (ListView) dialogView.findViewById(R.id.id00b2);
				ListViewStyler.apply(listView);
				listView.setDivider(null);
				((TextView)dialogView.findViewById(R.id.id0197)).setText(R.string.string01b3);
				final MultiChoiceAdapter adapter = new MultiChoiceAdapter(this, checkedItems, allClasses);
				listView.setAdapter(adapter);
				listView.setOnItemClickListener(adapter);
				AlertDialog dlg = new AlertDialog.Builder(this)
					.setView(dialogView)
					.setNeutralButton(R.string.string0234, null)
					.setNegativeButton(R.string.string0052, null)
					.setPositiveButton(R.string.string0276, null)
					.show();
				// Listeners are attached to the buttons after show(), which replaces the default
				// close-on-click, so these two buttons leave the dialog open unless their listener
				// closes it.
				dlg.getButton(DialogInterface.BUTTON_NEUTRAL).setOnClickListener(new SelectionListener(list, checkedItems, adapter));
				dlg.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new ExcludeConfirmListener(this, checkedItems, list, dlg));
				break;
			case R.id.id00d5:
			// A failure to start a viewer, such as no app handling the link, is shown as an error
			// and not thrown.
			Uri u = Uri.parse("http://dex.example/");
			Intent intent = new Intent(Intent.ACTION_VIEW, u);
			try {
				startActivity(intent);
			} catch (Throwable e) {
				showError(e, false);
			}
			break;
		}
		return true;
	}

private void downloadDex() {
	// A temporary multi-dex project gets a warning dialog first; every other case starts
	// DexSaveTask directly.
	if (isDefaultLocation() && dexProject.multiDex) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.string00ae).setMessage(R.string.string01b4)
			.setNeutralButton(R.string.string0063, null)
			.setPositiveButton(R.string.string0259, new ConfirmNegativeListener(this))
			.show();
	} else
		new DexSaveTask(this).execute();
}

	public final void handleBack()
	{
		// A temporary project offers three choices before leaving, because finish would delete its
		// folder.
		if (isDefaultLocation()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.string0335)
				.setMessage(R.string.string00b7)
				.setPositiveButton(R.string.string0259, new ConfirmPositiveListener(this))
				.setNeutralButton(R.string.string0052, null)
				.setNegativeButton(R.string.string00b6, new FinishOnClickListener(this))
				.show();
		} else
			finish();
	}

	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		super.onActivityResult(request, result, data);
		// Request 1 is the CodeEditor launch, after which the recent list is refreshed if it has
		// been built.
		if (request == 1 && tagListHolder.adapter != null)
			tagListHolder.adapter.refresh();
	}

	public final void openCodeEditor(FileNode node)
	{
		FileRef value;
		try {
			// Class paths use dots in the tree, but loadClassSource takes slashes: "com.a.B"
			// becomes "com/a/B".
			value = dexProject.loadClassSource(node.path.replace('.', '/'));
		} catch (Exception e) {
			ErrorLogger.log(e);
			showError(e, false);
			return;
		}
		ActivityDataStore.putData("DEX++ code", value.name, DexEditorPlus.class);
		Intent intent = new Intent(this, CodeEditor.class);
		intent.putExtra("title", node.label);
		intent.putExtra("file", value.file.getAbsolutePath());
		startActivityForResult(intent, 1);
		// The entry stores the tree label in path and the slash form of the class in name.
		RecentEntry entry = new RecentEntry();
		entry.path = node.label;
		entry.name = node.path.replace('.', '/');
		tagListHolder.adapter.addRecent(entry);
	}

	/**
	 * Inverts every entry, writing the new value both to the ClassEntry and to the array so the
	 * two stay equal. The array must be at least as long as the list, as the exclusion dialog
	 * builds it.
	 */
	public final static void toggleAll(List<ClassEntry> list, boolean[] checkedItems, MultiChoiceAdapter adapter)
	{
		for (int i = 0; i < list.size(); i++) {
			boolean a = !checkedItems[i];
			list.get(i).checked = a;
			checkedItems[i] = a;
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (classListHolder.adapter != null) {
			// Layout of the "explorer" file: a marker int, the first visible row, a count, then
			// that many folder paths. Only expanded folders are saved; the HashSet drops
			// duplicates, and its iteration order is not fixed.
			File sf = new File(classListHolder.adapter.editor.dexProject.configDir, "explorer");
			final DataWriter writer = new DataWriter();
			writer.writeInt(305419897);
			HashSet<String> selection = new HashSet<>();
			for (FileNode item : classListHolder.adapter.nodes) {
				if (!item.isFile && item.expanded) {
					selection.add(item.path);
				}
			}
			int firstVisible = ((LinearLayoutManager)classListHolder.adapter.host.list.getLayoutManager()).findFirstVisibleItemPosition();
			writer.writeInt(firstVisible);
			writer.writeInt(selection.size());
			for (String item : selection) {
				writer.writeString(item);
			}
			FileDeleter.write(sf, writer.toByteArray());
		}
		if (dexProject != null)
			dexProject.saving = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (dexProject != null)
			dexProject.scheduleSave();
	}

	// Accessors for the project tasks and listeners of package unnamed.

	public static DexProject getProject(DexEditorPlus editor)
	{
		return editor.dexProject;
	}

	public static void setProject(DexEditorPlus editor, DexProject project)
	{
		editor.dexProject = project;
	}

	/** Sets the project folder and returns it. */
	public static File resolveDir(DexEditorPlus editor, File dir)
	{
		// The assignment's value is returned, so callers can set and use the folder in one
		// expression.
		return editor.projectDir = dir;
	}

	public static File getProjectFile(DexEditorPlus editor)
	{
		return editor.projectDir;
	}

	/**
	 * Written to the bundle as "DexSavePath", and the Uri below as "DexSaveUri".
	 */
	public static void setSourceFile(DexEditorPlus editor, File file)
	{
		editor.dexSaveFile = file;
	}

	public static File getSourceFile(DexEditorPlus editor)
	{
		return editor.dexSaveFile;
	}

	public static void setSourceUri(DexEditorPlus editor, Uri uri)
	{
		editor.dexSaveUri = uri;
	}

	public static Uri getSourceUri(DexEditorPlus editor)
	{
		return editor.dexSaveUri;
	}

	/** True when the project was opened from a dex file or document, which a build writes back. */
	public static boolean isBinaryMode(DexEditorPlus editor)
	{
		return editor.dexSaveFile != null || editor.dexSaveUri != null;
	}

	public static boolean isDefaultLocation(DexEditorPlus editor)
	{
		return editor.isDefaultLocation();
	}

	public static Toolbar getToolbar(DexEditorPlus editor)
	{
		return editor.toolbar;
	}

	/** The class tree of the first page; its adapter is made on first use. */
	public static ExplorerAdapter getFileAdapter(DexEditorPlus editor)
	{
		if (editor.classListHolder.adapter == null)
			editor.classListHolder.attachAdapter();
		return editor.classListHolder.adapter;
	}

	/** The recent list of the second page; made on first use, after the class tree. */
	public static RecentExplorerAdapter getClassAdapter(DexEditorPlus editor)
	{
		if (editor.tagListHolder.adapter == null)
			editor.tagListHolder.attachAdapter();
		return editor.tagListHolder.adapter;
	}

	/** The search results of the third page; made on first use, after the class tree. */
	public static FolderTreeAdapter getSnippetAdapter(DexEditorPlus editor)
	{
		if (editor.thirdHolder.adapter == null)
			editor.thirdHolder.bindListener();
		return editor.thirdHolder.adapter;
	}
}
