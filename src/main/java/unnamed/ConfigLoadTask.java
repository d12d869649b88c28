/*
 * Background task that loads the file named by the editor's intent into a resource table and has
 * every type load its configs. doInBackground fills the editor fields that onSuccess then uses to
 * set up the list view. onPreExecute shows progress, onFinish dismisses it, and onError logs the
 * exception and reports it through the editor.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.arsc.ArscEditor;

import java.util.Iterator;

public final class ConfigLoadTask extends BackgroundTask2 {
	final ArscEditor editor;

	public ConfigLoadTask(ArscEditor activity) {
		editor = activity;
	}

	@Override
	protected void doInBackground() {
		final ArscEditor editor = this.editor;

		// The URI is stored first because the stream is opened from the stored value, not from the
		// intent directly.
		ArscEditor.setFileUri(editor, editor.getIntent().getData());
		editor.packages = ResourceEntries.load(StreamUtils
				.openInputStream(ArscEditor.getFileUri(editor)));
		final Iterator packages = editor.packages.getPackages().iterator();
		while (packages.hasNext())
			for (final ResourceType type : ((ResourcePackage) packages.next())
					.getTypes())
				type.loadConfigs();

		editor.pendingTask = new ResourceResolver(editor.packages);
		editor.stringPool = editor.packages.stringPool;
		// Sized to the string pool, so a string-pool filter can store one matching index per
		// string without growing the array.
		editor.filteredPositions = new int[editor.stringPool.strings.size()];
	}

	@Override
	protected void onPreExecute() {
		showProgress(editor, R.string.string00da);
	}

	@Override
	protected void onError(Exception e) {
		ErrorLogger.log(e);
		editor.showError(e, true);
	}

	@Override
	protected void onSuccess() {
		final ArscEditor editor = this.editor;

		editor.listView.setAdapter(
				editor.adapter = new CachingAdapter(new ResourceListAdapter(editor)));
		editor.listView.setOnScrollListener(new ScrollStateListener2(this));
		editor.adapter.attach(editor.listView);
		// Set before the first refresh; ScrollStateListener2 clears it on the first scroll state
		// change.
		editor.adapter.scrolling = true;
		editor.adapter.refresh();
		editor.listView.setOnItemClickListener(editor);
		editor.listView.setOnItemLongClickListener(editor);
	}

	@Override
	protected void onFinish() {
		dismissProgress();
	}
}
