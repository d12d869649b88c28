/*
 * An Android activity that lists text items for translation, edits one item's translation in a
 * dialog, selects items singly or by range, narrows the list to search results, and writes changes
 * back. Items come from cacheLoader when it is set; otherwise onCreate takes them from the static
 * sharedItems, which it then empties. In search mode a list position p shows
 * items.get(selectedIndices[p]), with selectedCount valid entries; otherwise positions index items
 * directly. Each TranslationItem2 holds its own selected flag, and selectedItemCount tallies them;
 * getSelectedItems combines search and selection state to choose which items an action covers.
 */
package bin.mt.apk;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.PaperToolbar;

import java.util.ArrayList;

import unnamed.FilterDialog;
import unnamed.ClearSelectionListener;
import unnamed.FinishActivityListener;
import unnamed.SetResultRunnable;
import unnamed.CloseTasksRunnable;
import unnamed.OpenDictionaryRunnable;
import unnamed.OpenFilterRunnable;
import unnamed.SaveConfirmListener;
import unnamed.ToolbarActionListener;
import unnamed.LongClickSearchListener;
import unnamed.TranslationClickListener;
import unnamed.TranslationEditorDialog;
import unnamed.TranslationModeListener;
import unnamed.SaveHandler;
import unnamed.TranslationListAdapter;
import unnamed.LanguageHiddenStore;
import unnamed.TranslationDialog2;
import unnamed.TranslationItem2;
import unnamed.DialogHelper;
import unnamed.EditDialogBase;
import unnamed.MessageToast;
import unnamed.LicenseManager;
import unnamed.Theme;

public class TranslationMode extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
	/**
	 * Read by onCreate only when cacheLoader is null, then cleared and trimmed so this static list
	 * stops holding the items.
	 */
	static final ArrayList<TranslationItem2> sharedItems = new ArrayList<TranslationItem2>();

	protected TranslationModeListener cacheLoader = null;
	private boolean selectionMode = false;
	/**
	 * Number of items whose selected flag is set; setSelectionMode(false) resets it to zero along
	 * with the flags.
	 */
	public int selectedItemCount = 0;
	public boolean searchMode = false;
	/**
	 * When true, the next item click becomes the start of a range instead of toggling one item.
	 */
	public boolean rangeSelectArmed = false;
	/**
	 * A list position, not an index into items; -1 means no range start is pending.
	 */
	private int rangeStartPosition = -1;
	/**
	 * Count of valid entries in selectedIndices, which filterItems sizes to the number of items so
	 * it can hold every item.
	 */
	public int selectedCount;
	private String filterText;
	public int[] selectedIndices;
	private int highlightColor;
	public ArrayList<TranslationItem2> items;
	public TranslationListAdapter adapter;
	public CheckBox checkBoxOne;
	public CheckBox checkBoxTwo;
	public CheckBox checkBoxThree;
	View optionsView;
	public PaperToolbar paperToolbar;
	public SaveHandler saveHelper;
	public TranslationDialog2 cacheStore;

	/**
	 * Static accessors take the activity as an argument; each reads or assigns one field and
	 * returns the resulting value.
	 */
	public static int resetSelectedCount(TranslationMode it)
	{
		return it.selectedCount = 0;
	}

	public static boolean isSearchMode(TranslationMode it)
	{
		return it.searchMode;
	}

	public static boolean clearRangeArmed(TranslationMode it)
	{
		return it.rangeSelectArmed = false;
	}

	public static TranslationListAdapter getAdapter(TranslationMode it)
	{
		return it.adapter;
	}

	public static int clearRangeStart(TranslationMode it)
	{
		return it.rangeStartPosition = -1;
	}

	public static int getHighlightColor(TranslationMode it)
	{
		return it.highlightColor;
	}

	public static String getFilterText(TranslationMode it)
	{
		return it.filterText;
	}

	public static String setFilterText(TranslationMode it, String text)
	{
		return it.filterText = text;
	}

	/**
	 * Takes an index into items, not a list position. Flips the item's selection and keeps
	 * selectedItemCount in step, entering selection mode
	 * on the first selected item and leaving it when the count drops back to zero.
	 */
	private void updateItemHighlight(View view, int position)
	{
		final TranslationItem2 item = this.items.get(position);
		// A true result from toggleSelected is handled as the item now being selected, so it gets
		// the highlight and raises the count.
		if (item.toggleSelected())
		{
			view.setBackgroundColor(this.highlightColor);
			if (this.selectedItemCount == 0)
				setSelectionMode(true);
			++this.selectedItemCount;
		}
		else
		{
			--this.selectedItemCount;
			view.setBackgroundColor(0);
			if (this.selectedItemCount == 0)
				setSelectionMode(false);
		}
	}

	public static boolean setSearchMode(TranslationMode it, boolean flag)
	{
		return it.searchMode = flag;
	}

	/**
	 * Returns true for null, or as soon as a character is found outside the listed digits, ASCII
	 * punctuation and whitespace. For example "12.5%" gives false, while "5 kg" gives true because
	 * of 'k'. An empty string gives false. filterItems uses this to drop items made only of
	 * numbers and symbols.
	 */
	public static boolean containsWordCharacter(String text)
	{
		if (text == null)
			return true;
		for (char c : text.toCharArray())
			if (" 0123456789`~!@#$%^&*()_+-={}|[]\\;:\"'<>?,./\r\t\n".indexOf(c) == -1)
				return true;
		return false;
	}

	// Returns the count before it is incremented.
	public static int incrementSelectedCount(TranslationMode it)
	{
		return it.selectedCount++;
	}

	public static ArrayList getItems(TranslationMode it)
	{
		return it.items;
	}

	public static int getSelectedCount(TranslationMode it)
	{
		return it.selectedCount;
	}

	public static int[] getSelectedIndices(TranslationMode it)
	{
		return it.selectedIndices;
	}

	/**
	 * Does nothing when the mode is unchanged. The toolbar collapses while selecting. Entering the
	 * mode leaves items and the adapter alone; leaving it clears every item flag (skipped when the
	 * count is already zero), redraws the list and resets range state and count.
	 */
	public final void setSelectionMode(boolean flag)
	{
		if (this.selectionMode == flag)
			return;
		this.selectionMode = flag;
		this.paperToolbar.setExpanded(!flag);
		if (!flag)
		{
			if (this.selectedItemCount != 0)
				for (TranslationItem2 item : this.items)
					item.setSelected(false);
			this.adapter.notifyDataSetChanged();
			this.rangeSelectArmed = false;
			this.rangeStartPosition = -1;
			this.selectedItemCount = 0;
		}
	}

	/**
	 * Returns false only for slot 2 while the toolbar is collapsed. Slot 4 opens a dialog; slots 0
	 * to 3 show a toast from subtitles[which], placed horizontally by fifths of the toolbar width
	 * counted from slot 2. With width 500, slot 3 gives x = 100 and slot 0 gives x = -200; y is
	 * 1.25 times the toolbar height.
	 */
	public final boolean showToolbarPopup()
	{
		int which = this.paperToolbar.selectedIndex;
		if (which == 2 && !this.paperToolbar.expanded)
			return false;
		if (which == 4)
		{
			new AlertDialog.Builder(this).setTitle(R.string.string0273).setMessage(R.string.string0275).setPositiveButton(R.string.string0063, null).show();
		}
		else
		{
			final int[] subtitles = {R.string.string0272, R.string.string0276, R.string.string0278, R.string.string0045};
			MessageToast toast = MessageToast.makeText(this, subtitles[which], 0);
			toast.setPosition(this.paperToolbar.getWidth() / 5 * (which - 2), (int)(this.paperToolbar.getHeight() * 1.25));
			toast.show();
		}
		return true;
	}

	/**
	 * Finishes right away if no items were loaded. Unsaved work means saveHelper reports changes
	 * or any item is dirty; a dirty item also marks saveHelper as changed, so both sources agree
	 * before the save-or-discard dialog appears.
	 */
	public final void confirmExit()
	{
		if (this.items == null)
		{
			finish();
			return;
		}
		boolean shouldSave = (this.saveHelper != null && this.saveHelper.hasChanges());
		if (!shouldSave)
		{
			for (TranslationItem2 item : this.items)
			{
				if (item.dirty)
				{
					shouldSave = true;
					break;
				}
			}
			if (shouldSave && this.saveHelper != null)
				this.saveHelper.markChanged();
		}
		if (shouldSave)
		{
			new AlertDialog.Builder(this).setTitle(R.string.string0335).setMessage(R.string.string0055).setPositiveButton(R.string.string0257, new SaveConfirmListener(this)).setNegativeButton(R.string.string00b6, new FinishActivityListener(this)).show();
			return;
		}
		finish();
	}

	/**
	 * Four cases. Search plus selection returns only the selected search results, in result order.
	 * Search alone returns every result. Selection alone returns the selected items from the whole
	 * list. With neither, it returns the items list itself rather than a copy, so a caller that
	 * changes it changes this activity's list.
	 */
	public final ArrayList<TranslationItem2> getSelectedItems()
	{
		ArrayList<TranslationItem2> selectedItems;
		if (this.searchMode)
		{
			if (this.selectionMode)
			{
				selectedItems = new ArrayList<TranslationItem2>(this.selectedItemCount);
				for (int i = 0; i < this.selectedCount; ++i)
				{
					final TranslationItem2 item = this.items.get(this.selectedIndices[i]);
					if (item.selected)
						selectedItems.add(item);
				}
			}
			else
			{
				selectedItems = new ArrayList<TranslationItem2>(this.selectedCount);
				for (int i = 0; i < this.selectedCount; ++i)
					selectedItems.add(this.items.get(this.selectedIndices[i]));
			}
		}
		else if (this.selectionMode)
		{
			selectedItems = new ArrayList<TranslationItem2>(this.selectedItemCount);
			for (TranslationItem2 item : this.items)
			{
				if (item.selected)
					selectedItems.add(item);
			}
		}
		else
		{
			selectedItems = this.items;
		}
		return selectedItems;
	}

	public final void filterItems(ArrayList<TranslationItem2> items)
	{
		// Builds a new list from the argument. Each kept item is deselected and its translation
		// reset to pendingTranslation, the value saveTranslations last committed. selectedIndices
		// is reallocated to the new size, but selectedCount is not reset here.
		this.items = new ArrayList<TranslationItem2>(items.size());
		for (TranslationItem2 item : items)
		{
			if (containsWordCharacter(item.text))
			{
				item.setSelected(false);
				item.translation = item.pendingTranslation;
				this.items.add(item);
			}
		}
		this.selectedIndices = new int[this.items.size()];
		this.adapter.notifyDataSetChanged();
	}

	public final void saveTranslations(boolean finish)
	{
		// For each dirty item, a null translation writes back the source text and clears
		// pendingTranslation; otherwise the translation becomes the committed pendingTranslation
		// and is written back. The dirty flag is then cleared, so confirmExit no longer counts the
		// item.
		for (TranslationItem2 item : this.items)
		{
			if (item.dirty && item.dirty)
			{
				if (item.translation == null)
				{
					item.pendingTranslation = null;
					item.writeBack(item.text);
				}
				else
				{
					item.writeBack(item.pendingTranslation = item.translation);
				}
				item.dirty = false;
			}
		}
		// With a saveHelper the runnable carries the finish flag on to the save; without one,
		// result code 16 is set, a message shown, and the activity finished only when asked.
		if (this.saveHelper != null)
		{
			this.saveHelper.save(new SetResultRunnable(this, finish));
			return;
		}
		setResult(16);
		showMessage(R.string.string02a9);
		if (finish)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.editorActivity = true;
		DialogHelper.ensureLoaded();
		setContentView(R.layout.layout0030);
		this.toolbar = (Toolbar)findViewById(R.id.id019a);
		this.paperToolbar = (PaperToolbar)findViewById(R.id.select_dialog_singlechoice_material);

		// Slot 2 is the only toolbar slot given kind 1; the others get 0.
		this.paperToolbar.itemKinds[0] = 0;
		this.paperToolbar.itemKinds[1] = 0;
		this.paperToolbar.itemKinds[2] = 1;
		this.paperToolbar.itemKinds[3] = 0;
		this.paperToolbar.itemKinds[4] = 0;
		final ListView listView = (ListView)findViewById(android.R.id.list);
		listView.setFastScrollEnabled(true);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		setupToolbar(this.toolbar);
		fitStatusBar(new View[]{this.toolbar});
		enableHomeAsUp();
		this.toolbar.setNavigationOnClickListener(new TranslationClickListener(this));
		// The adapter must exist before filterItems runs below, since filterItems calls
		// notifyDataSetChanged on it.
		listView.setAdapter(this.adapter = new TranslationListAdapter(this, (byte)0));
		// The options view with its three checkboxes is inflated once here and added to the filter
		// dialog each time that dialog opens.
		this.optionsView = inflate(R.layout.layout00c1);
		this.checkBoxTwo = (CheckBox)this.optionsView.findViewById(R.id.id003f);
		this.checkBoxOne = (CheckBox)this.optionsView.findViewById(R.id.id0043);
		this.checkBoxThree = (CheckBox)this.optionsView.findViewById(R.id.id0044);
		// When cacheLoader is set, it supplies the items through translate; otherwise the shared
		// static list is filtered into items.
		if (this.cacheLoader != null)
			this.cacheLoader.translate(this);
		else
		{
			filterItems(sharedItems);
			sharedItems.clear();
			sharedItems.trimToSize();
		}

		listView.setOnItemClickListener(this);
		this.paperToolbar.setOnClickListener(new ToolbarActionListener(this));
		this.paperToolbar.setOnLongClickListener(new LongClickSearchListener(this));

		final TypedValue typedValue = new TypedValue();
		// Resolved once here into highlightColor, which updateItemHighlight uses; the range-start
		// branch of onItemClick resolves the same attribute again.
		getTheme().resolveAttribute(R.attr.attr0065, typedValue, true);
		this.highlightColor = typedValue.data;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		this.getMenuInflater().inflate(R.menu.translation_mode, menu);
		// Icons for the submenu entries come from the Theme class.
		SubMenu submenu = menu.findItem(R.id.id00d9).setIcon(Theme.themedIcon02).getSubMenu();
		submenu.findItem(R.id.id00cc).setIcon(Theme.themedIcon32);
		submenu.findItem(R.id.id00bf).setIcon(Theme.themedIcon11);
		submenu.findItem(R.id.id00ce).setIcon(Theme.themedIcon32);
		submenu.findItem(R.id.id00c1).setIcon(Theme.themedIcon33);
		submenu.findItem(R.id.id00d1).setIcon(Theme.themedIcon14);
		submenu.findItem(R.id.id00c0).setIcon(Theme.themedIcon08);
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Items with an action run it instead of being selected or edited. Every lookup maps the
		// list position through selectedIndices while search mode is on.
		if (this.items.get(this.searchMode ? this.selectedIndices[position] : position).action != null)
			this.items.get(this.searchMode ? this.selectedIndices[position] : position).action.run();
		else
		{
			if (this.selectionMode)
			{
				if (!this.rangeSelectArmed)
				{
					// A pending range start plus this click selects every position between them
					// inclusive, counting only newly selected items. With start 7 and a click on
					// 3, positions 3 to 7 are covered. Clicking the start position again cancels
					// the range.
					if (this.rangeStartPosition != -1)
					{
						App.vibrateShort();
						if (position == this.rangeStartPosition)
						{
							this.rangeStartPosition = -1;
							return;
						}
						int startPosition = Math.min(this.rangeStartPosition, position);
						int endPosition = Math.max(this.rangeStartPosition, position);
						for (int i = startPosition; i <= endPosition; ++i)
						{
							TranslationItem2 item = this.items.get(this.searchMode ? this.selectedIndices[i] : i);
							if (!item.selected && item.setSelected(true))
								++this.selectedItemCount;
						}
						this.rangeStartPosition = -1;
						this.adapter.notifyDataSetChanged();
						return;
					}
					updateItemHighlight(view, this.searchMode ? this.selectedIndices[position] : position);
					return;
				}
				// With the range armed, this click disarms it, records the start and selects the
				// item if it was not already selected.
				App.vibrateShort();
				this.rangeSelectArmed = false;
				this.rangeStartPosition = position;
				if (!this.items.get(this.searchMode ? this.selectedIndices[position] : position).selected && this.items.get(this.searchMode ? this.selectedIndices[position] : position).setSelected(true))
				{
					++this.selectedItemCount;
					TypedValue typedValue = new TypedValue();
					this.getTheme().resolveAttribute(R.attr.attr0065, typedValue, true);
					view.setBackgroundColor(typedValue.data);
				}
				return;
			}
			// Outside selection mode a click opens the editor. The edit box holds the translation,
			// or the source text when there is none, and the neutral button is hidden in that
			// case. All text starts selected, and a message goes to the dialog's handler after 200
			// ms.
			TranslationEditorDialog dialog = new TranslationEditorDialog(this);
			TranslationItem2 item = this.items.get(this.searchMode ? this.selectedIndices[position] : position);
			dialog.item = item;
			dialog.titleView.setText(item.title);
			dialog.sourceEdit.setText(item.text);
			dialog.dialog.show();
			if (item.translation == null)
			{
				dialog.editText.setText(item.text);
				dialog.dialog.getButton(Dialog.BUTTON_NEUTRAL).setVisibility(EditText.GONE);
			}
			else
			{
				dialog.editText.setText(item.translation);
				dialog.dialog.getButton(Dialog.BUTTON_NEUTRAL).setVisibility(EditText.VISIBLE);
			}
			dialog.editText.setSelection(0, dialog.editText.length());
			dialog.handler.sendEmptyMessageDelayed(0, 200);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Returning false for action items leaves the long click unconsumed.
		if (this.items.get(this.searchMode ? this.selectedIndices[position] : position).action != null)
			return false;
		// The first long click enters selection mode and selects the pressed item; later long
		// clicks ask before ClearSelectionListener runs.
		if (!this.selectionMode)
		{
			setSelectionMode(true);
			updateItemHighlight(view, this.searchMode ? this.selectedIndices[position] : position);
		}
		else
		{
			new AlertDialog.Builder(this).setTitle(R.string.string0335).setMessage(R.string.string01b1).setPositiveButton(R.string.string005e, new ClearSelectionListener(this)).setNegativeButton(R.string.string0052, null).show();
		}
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back undoes one layer per press: selection first, then search, then exit confirmation.
		// Leaving search resets range state but keeps selectedIndices and selectedCount.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (this.selectionMode)
			{
				setSelectionMode(false);
				this.adapter.notifyDataSetChanged();
			}
			else if (this.searchMode)
			{
				this.searchMode = false;
				setTitle(R.string.string02c1);
				this.rangeSelectArmed = false;
				this.rangeStartPosition = -1;
				this.adapter.notifyDataSetChanged();
			}
			else
				confirmExit();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
			case R.id.id00c0:
				confirmExit();
				break;
			case R.id.id00c1:
				// The filter dialog is seeded with the last filterText. In search mode it gets an
				// extra label resource, otherwise -1. Existing text is preselected so typing
				// replaces it.
				final EditDialogBase dialog = new FilterDialog(this, this, "open", this.searchMode ? R.string.string005e : -1).setTitleResId(R.string.string00e9).setInputText(this.filterText);
				if (this.filterText != null && this.filterText.length() > 0)
					dialog.selectAllText();
				dialog.contentView.addView(this.optionsView);
				dialog.showDialog();
				break;
			case R.id.id00d1:
				final CloseTasksRunnable closeRunnable = new CloseTasksRunnable(this);
				LanguageHiddenStore.show(this, closeRunnable);
				break;
			case R.id.id00bf:
				// The two entries that open the dictionary or the filter tool run only when
				// LicenseManager.isSupported returns true; otherwise a message is shown.
				if (!LicenseManager.isSupported())
				{
					this.showMessage(R.string.string0200);
					break;
				}
				final OpenDictionaryRunnable openDictionary = new OpenDictionaryRunnable(this);
				DialogHelper.runWhenReady(this, openDictionary);
				break;
			case R.id.id00ce:
				if (!LicenseManager.isSupported())
				{
					this.showMessage(R.string.string0200);
					break;
				}
				final OpenFilterRunnable openFilter = new OpenFilterRunnable(this);
				DialogHelper.runWhenReady(this, openFilter);
				break;
			case R.id.id00cc:
				// Saves without finishing the activity. Every menu item is reported as handled,
				// including unknown ids.
				this.saveTranslations(false);
				break;
		}
		return true;
	}
}
