/*
 * Search dialog for the editor. On confirm in main mode it collects string values from all
 * packages that contain the typed text. In other modes it filters the string pool or the visible
 * config entries, writing matching indices into filteredPositions and counting them in
 * lastPosition. Matching lowercases both sides and looks for a substring. The dialog is dismissed
 * on every path.
 */
package unnamed;

import bin.emh.mt.pro.R;
import bin.mt.arsc.ArscEditor;
import bin.mt.plus.BaseActivity;

import java.util.Iterator;

public final class SearchFilterTask2 extends EditDialogBase {
	final ArscEditor editor;

	public SearchFilterTask2(ArscEditor editor, BaseActivity context,
			String title) {
		super(context, title);
		this.editor = editor;
	}

	@Override
	protected void onConfirm() {
		final ArscEditor editor = this.editor;
		// Main mode searches the whole table and switches the editor to string-search results.
		if (editor.mode == ChunkType.MAIN) {
			editor.searchText = getInputText();
			final String searchLC = editor.searchText.toLowerCase();

			// Empty text in main mode changes nothing; the dialog just closes.
			if (searchLC.length() > 0) {
				final Iterator packages = editor.packages.getPackages()
						.iterator();
				while (packages.hasNext()) {
					final ResourcePackage resPackage = (ResourcePackage) packages
							.next();
					for (final ResourceType type : resPackage.getTypes())
						for (final ResConfig config : type.getConfigs())
							for (final ResEntry entry : config
									.getItemsOfType())
								for (final ResourceValue3 value : entry
										.getValues())
									if (value.isValid()
											&& value.getStringItem().text
													.toLowerCase().contains(
															searchLC)) {
										editor.searchStringResults
												.add(new EntryPair(entry, value));
										// Stops at the first matching value, so each entry is
										// added at most once.
										break;
									}
				}
				editor.setTitle(editor.searchText);
				ArscEditor.setModeOf(editor, ChunkType.SEARCH_STRING);
				inputView.notifyChanged();
			}
		} else {
			editor.entryName = getInputText();
			final String searchLC = editor.entryName.toLowerCase();

			if (editor.entryName.length() > 0) {
				editor.isFiltered = true;
				if (editor.mode == ChunkType.STRING_POOL) {
					// Resetting the count overwrites earlier matches. The array was sized to the
					// pool on load, so one slot per string always fits.
					editor.lastPosition = 0;
					final int count = editor.stringPool.strings.size();
					for (int i = 0; i < count; i++) {
						if (editor.stringPool.getString(i).toLowerCase()
								.contains(searchLC))
							editor.filteredPositions[editor.lastPosition++] = i;
					}
				} else if (editor.mode == ChunkType.CONFIG) {
					// Grows the buffer when the visible list has more entries than it holds, so
					// every index can be stored.
					if (editor.filteredPositions.length < editor.visibleEntries
							.size())
						editor.filteredPositions = new int[editor.visibleEntries
								.size()];
					editor.lastPosition = 0;
					for (int i = 0; i < editor.visibleEntries.size(); i++) {
						final ResEntry entry = editor.visibleEntries.get(i);
						if (entry.getName().toLowerCase().contains(searchLC))
							editor.filteredPositions[editor.lastPosition++] = i;
						else {
							// Entries of the id type match by name only.
							if (editor.currentType.getTypeName().equals("id"))
								continue;
							// Complex style entries with a nonzero id also match on their resolved
							// id text.
							if (entry.complex
									&& editor.currentType.getTypeName().equals(
											"style")
									&& entry.getId() != 0) {
								final String str = editor.pendingTask
										.formatResourceId(entry.getId())
										.toLowerCase();
								if (str.contains(searchLC)) {
									editor.filteredPositions[editor.lastPosition++] = i;
									continue;
								}
							}

							// Otherwise each value is formatted to text with the string pool. Null
							// results are skipped, and the first match records the entry once.
							for (int j = 0; j < entry.values.size(); j++) {
								final ResourceValue3 value = entry
										.getValueAt(j);
								final int type = value.getData();
								final int data = value.getResId();
								final String str = ResourceListAdapter
										.formatValue(editor.stringPool, type,
												data, null);
								if (str != null
										&& str.toLowerCase().contains(searchLC)) {
									editor.filteredPositions[editor.lastPosition++] = i;
									break;
								}
							}
						}
					}
				}
				editor.setTitle(editor.getString(R.string.string00ec,
						editor.entryName));
				inputView.notifyChanged();
			} else {
				// Empty text turns filtering off and restores the mode's normal title.
				editor.isFiltered = false;
				if (editor.mode == ChunkType.STRING_POOL) {
					editor.setTitle(R.string.string02a3);
				} else if (editor.mode == ChunkType.CONFIG) {
					editor.setTitle(editor.currentSpec.getTitle());
				}
			}
			// Refreshes in filter mode, whether filtering was applied or cleared.
			editor.adapter.notifyDataSetChanged();
		}
		dialog.dismiss();
	}
}
