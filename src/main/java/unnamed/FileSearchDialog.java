/*
 * Builds the file search form for a SelectableFileList and the dialog that lists results kept in a
 * ClipboardStore. The constructor fills the form from saved settings and wires its listeners.
 * Confirming saves settings when advanced search is on, resets the stored results to the current
 * path, shows a progress dialog refreshed by a CountUpdateHandler, and starts a SearchThread with
 * a SearchParams read from the form. The static show method lists stored results, restores the
 * scroll position, offers clearing and navigates to a clicked entry.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.Main;
import bin.mt.ui.FastScrollerListView;
import bin.mt.ui.RecordEditText;

import java.util.concurrent.ExecutorService;

public final class FileSearchDialog
	implements android.content.DialogInterface.OnClickListener, android.view.View.OnClickListener, CompoundButton.OnCheckedChangeListener
{

	/**
	 * Holds the result entries, the searched path and the saved list position.
	 */
	ClipboardStore state;
	/**
	 * Both start at -1, the same value onClick passes when advanced search is off.
	 */
	long maxSize = -1L;
	long minSize = -1L;
	String searchPath;
	private final RecordEditText nameInput;
	private final EditText pathInput;
	private final CheckBox subDirBox;
	private final CheckBox advancedBox;
	private final CheckBox ignoreCaseBox;
	final TextView countView;
	final TextView pathView;
	final SelectableFileList host;
	private final View advancedPanel;
	final SearchHelper helper;

	/**
	 * Sets AsyncImageLoader's shared main handler once, when this class is first loaded.
	 */
	static
	{
		AsyncImageLoader.mainHandler = new ImageLoadHandler();
	}

	public FileSearchDialog(SelectableFileList host, ClipboardStore state)
	{
		this.host = host;
		this.state = state;
		View view = host.host.findViewById(R.layout.layout005d);
		nameInput = (RecordEditText)view.findViewById(R.id.id006f);
		pathInput = (EditText)view.findViewById(R.id.id0070);
		subDirBox = (CheckBox)view.findViewById(R.id.id003f);
		advancedBox = (CheckBox)view.findViewById(R.id.id0043);
		ignoreCaseBox = (CheckBox)view.findViewById(R.id.id0044);
		countView = (TextView)view.findViewById(R.id.id0187);
		pathView = (TextView)view.findViewById(R.id.id018a);
		advancedPanel = view.findViewById(R.id.id011e);
		// Restores the last advanced path and both checkboxes; ignore-case and subfolders default
		// to true.
		pathInput.setText(App.settings.getString("file_advanced_search", ""));
		ignoreCaseBox.setChecked(App.settings.getBoolean("file_search_ignore_case", true));
		subDirBox.setChecked(App.settings.getBoolean("file_search_sub", true));
		FileListConfig.applyThemeBackground(pathView);
		FileListConfig.applyThemeBackground(countView);
		pathView.setOnClickListener(this);
		countView.setOnClickListener(this);
		advancedBox.setOnCheckedChangeListener(this);
		helper = new SearchHelperImpl(this, host.host);
		// The positive button routes to onClick(DialogInterface, int); the negative one has no
		// listener.
		host.host.newBuilder().setView(view).setPositiveButton(R.string.string01ca, this).setNegativeButton(R.string.string0052, null).create();
	}

	public static void show(ActivityHelper activity, ClipboardStore state, SelectableFileList callback)
	{
		View view = activity.findViewById(R.layout.layout0067);
		TextView countView = (TextView)view.findViewById(R.id.id0197);
		// Header shows how many results are stored.
		countView.setText(activity.getStringById(R.string.string026b, Integer.valueOf(state.entries.size())));

		FastScrollerListView listView = (FastScrollerListView)view.findViewById(R.id.id00b2);
		ListViewStyler.style(listView);

		ExecutorService executor = callback.executor;
		// Tells the adapter whether the stored path is the root "/".
		boolean atRoot = state.path.equals("/");
		SearchResultAdapter adapter = new SearchResultAdapter(state, activity, atRoot, executor, listView);

		listView.setAdapter(adapter);
		// Restores state.position, which saveScrollPosition fills from the first visible row.
		listView.setSelection(state.position);
		listView.setFastScrollEnabled(true);

		AppDialog dialog = activity.newBuilder().setView(view).setPositiveButton(R.string.string0063, null).setNeutralButton(R.string.string005e, new ClearResultsListener(state, adapter)).setOnDismissListener(new ScrollSaveListener(state, listView)).create();
		listView.setOnItemClickListener(new ResultClickListener(dialog, state, activity));
		DialogHelper2.stripMessagePadding(dialog);
	}

	static final void clearResults(ClipboardStore state, BaseAdapter adapter)
	{
		// Empties the stored results and notifies the adapter so the list redraws empty.
		state.entries.clear();
		adapter.notifyDataSetChanged();
	}

	static final void saveScrollPosition(ClipboardStore state, FastScrollerListView listView)
	{
		state.position = listView.getFirstVisiblePosition();
	}

	/**
	 * Dismisses before navigating; with path "/sdcard/" and name "a.txt" the target is
	 * "/sdcard/a.txt", passed along with the entry's own path.
	 */
	static final void onResultClicked(AppDialog dialog, ClipboardStore state, ActivityHelper activity, int position)
	{
		dialog.dismiss();
		AsyncImageLoader item = state.entries.get(position);
		state.navigate(activity, state.path + item.name, item.path);
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// GONE also frees the panel's layout space, unlike INVISIBLE.
		advancedPanel.setVisibility(isChecked ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		nameInput.recordInput();

		// Settings are saved only while advanced search is checked, so subfolder and ignore-case
		// choices made without it are not kept.
		if (advancedBox.isChecked())
		{
			App.settings
				.edit()
				.putString("file_advanced_search", pathInput.getText().toString())
				.putBoolean("file_search_ignore_case", ignoreCaseBox.isChecked())
				.putBoolean("file_search_sub", subDirBox.isChecked())
				.apply();
		}

		View view = host.host.findViewById(R.layout.layout005e);
		TextView countView = (TextView)view.findViewById(R.id.id0187);
		TextView pathView = (TextView)view.findViewById(R.id.id018a);
		countView.setText(host.host.getStringById(R.string.string007c, Integer.valueOf(state.entries.size())));
		state.entries.clear();
		state.path = host.currentPath;

		// The path label starts as "/" when searching from root and "./" anywhere else.
		if (state.path.equals("/"))
			pathView.setText("/");
		else
			pathView.setText("./");

		// Not cancelable by back or outside taps; the stop button below is the user's way to end
		// the search.
		AppDialog dialogRef = host.host.newBuilder().setNonCancelable().setView(view).show();
		Handler handler = new CountUpdateHandler(this, countView, pathView, dialogRef);
		// First count refresh runs 50 ms after the dialog appears, with what 2.
		handler.sendEmptyMessageDelayed(2, 50L);
		String searchName = nameInput.editText.getText().toString();
		long sizeMin = -1L;
		long sizeMax = -1L;
		String searchPath = null;

		// Size bounds and the path filter apply only with advanced search; an empty path field
		// leaves searchPath null.
		if (advancedBox.isChecked())
		{
			sizeMax = maxSize;
			sizeMin = minSize;
			if (pathInput.length() != 0)
				searchPath = pathInput.getText().toString();
		}

		SearchParams params = new SearchParams(searchName, subDirBox.isChecked(), sizeMin, sizeMax, searchPath, ignoreCaseBox.isChecked());

		// Stop only sets params.cancelled for the running thread, then disables the button and
		// changes its text color.
		view.findViewById(R.id.support_simple_spinner_dropdown_item).setOnClickListener((x) -> {
			params.cancelled = true;
			x.setEnabled(false);
			((Button)x).setTextColor(-7829368);
		});
		SearchThread thread = new SearchThread(this, handler, params);
		thread.start();
	}

	@Override
	public final void onClick(View view)
	{
		// Clicks on the path or count labels are handled 120 ms later by DelayedToggle.
		Main.postToUiDelayed(new DelayedToggle(this, view), 120L);
	}
}
