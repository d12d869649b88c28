package bin.mt.dex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.Selection;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import bin.emh.mt.pro.R;
import bin.mt.edit.EditorPreferences;
import bin.mt.edit.TextViewer;
import bin.mt.editview.EditView;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;

import java.io.File;

import unnamed.ActionCallback2;
import unnamed.ActivityDataStore;
import unnamed.CompileSaveTask;
import unnamed.StateReader;
import unnamed.DataWriter;
import unnamed.DecompileTask;
import unnamed.DexProject;
import unnamed.EditorActionListener;
import unnamed.EditorConfirmListener;
import unnamed.EditorStateListener;
import unnamed.EditorExitListener;
import unnamed.EditorSelectionListener;
import unnamed.ErrorLogger;
import unnamed.FileRef;
import unnamed.FindReplaceController;
import unnamed.ForbidTipDialog;
import unnamed.GenderPickerDialog;
import unnamed.LoadCodeTask;
import unnamed.LoginDialog;
import unnamed.SelectionListener3;
import unnamed.SmaliIndex;
import unnamed.SmaliIndexCallback;
import unnamed.SymbolInput;
import unnamed.WindowResizeListener;

public class CodeEditor extends BaseActivity implements SelectionListener3, EditorActionListener {

	private EditView editView;
	private View symbolBar;
	/**
	 * Read once per activity from the "symbol_input" setting, which the symbol-input menu item
	 * writes back when toggled.
	 */
	private boolean symbolInputVisible = App.settings.getBoolean("symbol_input", true);
	private DexProject dexProject;
	private File sourceFile;
	private MenuItem saveItem, redoItem, undoItem;
	/**
	 * True until the overflow menu is first opened; that first opening copies editView.largeText
	 * into the smooth-mode check mark.
	 */
	private boolean smoothStatePending=true;
	private FindReplaceController findReplace;
	private String title;
	private String selectedClass;
	public SmaliIndex smaliIndex = new SmaliIndex();
	public GenderPickerDialog genderPicker;
	byte[] pendingDex;
	
	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

		editorActivity = true;
		// The opening activity must store the project under this key before starting this one;
		// without it the editor cannot load or save anything, so it closes.
		dexProject = (DexProject) ActivityDataStore.getData("DEX++ dexProject");
		if (dexProject == null) {
			finish();
			return;
		}
		final Intent intent = getIntent();
		title = intent.getStringExtra("title");
		sourceFile = new File(intent.getStringExtra("file"));

		// Any failure while building the views is reported to App.exceptionHandler and the
		// activity is finished.
		try {
			setContentView(R.layout.layout002f);
			findViewById(R.id.id011b).setVisibility(8);
			toolbar = (Toolbar) findViewById(R.id.id019a);
			toolbar.setTitleTextAppearance(this, R.style.style0009);
			setupToolbar(toolbar);
			fitStatusBar(new View[]{toolbar});
			WindowResizeListener.attach(this);
			symbolBar = findViewById(R.id.id016d);
			if (!symbolInputVisible)
				symbolBar.setVisibility(View.GONE);
			editView = (EditView) findViewById(R.id.id0193);
			findReplace = new FindReplaceController(this, editView, "code");
			LoginDialog.isLoggedIn(this);
			genderPicker = new GenderPickerDialog(this, editView, smaliIndex);
			smaliIndex.listCallback = new SmaliIndexCallback(this);
			editView.onOptionsChangeListener = new EditorStateListener(this);
			editView.selectionListener = new EditorSelectionListener(this);
			editView.contextMenuHelper = this;
			toolbar.setSubtitle("...");
		} catch (Throwable e) {
			App.exceptionHandler.uncaughtException(null, e);
			finish();
		}

		setTitle(title);

		// The menu items may not exist yet at this point, hence the null checks;
		// onCreateOptionsMenu sets their state from the editor when it runs.
		if (savedInstanceState != null) { //恢复编辑器状态
			editView.restoreState(StateReader.fromBytes(savedInstanceState.getByteArray("code")));
			if (editView.isModified()) {
				setTitle("*" + title);
				if (undoItem != null) {
					undoItem.setEnabled(editView.canUndo());
					undoItem.getIcon().setAlpha(editView.canUndo() ? 255: 119);
				}
				if (redoItem != null) {
					redoItem.setEnabled(editView.canRedo());
					redoItem.getIcon().setAlpha(editView.canRedo() ? 255: 119);
				}
			}
		} else { //载入代码
			// Both openers store FileRef.name under this key, and it is passed to LoadCodeTask as
			// the charset.
			final String charset = ActivityDataStore.getDataOrDefault("DEX++ code", "");
			findReplace.updateSearch(".smali", true);
			new LoadCodeTask(this, charset).execute();
		}
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (findReplace != null)
			findReplace.applySettings();
	}

	@Override
    protected void onSaveInstanceState(Bundle savedInstanceState)
	{
		super.onSaveInstanceState(savedInstanceState);
		try {
			// The editor state is written under "code", the key onCreate reads back through
			// StateReader; any failure is ignored so the rest of the bundle is still saved.
			DataWriter writer = new DataWriter();
			editView.saveState(writer);
			savedInstanceState.putByteArray("code", writer.toTrimmedArray());
		} catch (Throwable ignored) {}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.code_editor, menu);
		redoItem = menu.findItem(R.id.id0106);
		undoItem = menu.findItem(R.id.id01a1);
		saveItem = menu.findItem(R.id.id00cc);
		// Undo and redo icons get full alpha (255) when the action is available and 119 otherwise,
		// the same pair used on restore.
		redoItem.setEnabled(editView.canRedo());
		redoItem.getIcon().setAlpha(editView.canRedo() ? 255: 119);
		undoItem.setEnabled(editView.canUndo());
		undoItem.getIcon().setAlpha(editView.canUndo() ? 255: 119);
		saveItem.setEnabled(editView.isModified());
		menu.findItem(R.id.id0104).setChecked(editView.textStyle.readOnly);
		menu.findItem(R.id.id016f).setChecked(symbolInputVisible);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case R.id.id00cc:
				saveDex(false);
				break;
			case R.id.id00c0:
				confirmExit();
				break;
			case R.id.id00d2:
				viewSource();
				break;
			// Switching read-only also closes the find bar, and the symbol bar is shown only when
			// symbol input is on and the text is editable.
			case R.id.id0104:
				editView.setReadOnly(!editView.textStyle.readOnly);
				item.setChecked(editView.textStyle.readOnly);
				findViewById(R.id.id011b).setVisibility(View.GONE);
				if (symbolInputVisible)
					symbolBar.setVisibility(editView.textStyle.readOnly ? View.GONE: View.VISIBLE);
				break;
			case R.id.id00c7:
				findReplace.showPanel();
				break;
			case R.id.id01a1:
				editView.undo();
				break;
			case R.id.id0106:
				editView.redo();
				break;
			case R.id.id0159:
				// The check mark is read back from editView.largeText after the call, so it shows
				// whatever state the editor ends in.
				editView.setHideSoftInput(!editView.largeText);
				item.setChecked(editView.largeText);
				ForbidTipDialog.showById(this, "smooth_mode", R.string.string028d);
				break;
			case R.id.id00d9:
				if (smoothStatePending) {
					smoothStatePending = false;
					item.getSubMenu().findItem(R.id.id0159).setChecked(editView.largeText);
				}
				break;
			case R.id.id00d1:
				findReplace.openActivity(EditorPreferences.class);
				break;
			case R.id.id00dd:
				genderPicker.adapter.notifyDataSetChanged();
				genderPicker.dialog.show();
				break;
			case R.id.id00cf:
				findReplace.showPanel();
				break;
			case R.id.id016f:
				// The new value is assigned, shown in the check mark, stored in settings and
				// applied to the bar in one step, keeping the field and the setting equal.
				item.setChecked(symbolInputVisible = !symbolInputVisible);
				App.settings.edit().putBoolean("symbol_input", symbolInputVisible).apply();
				symbolBar.setVisibility(symbolInputVisible ? View.VISIBLE : View.GONE);
				break;
		}
		return true;
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (findReplace != null)
			findReplace.applySettings();
		// The symbol bar is refilled on every resume, so changes made in the preferences activity
		// take effect on return.
		SymbolInput.populateSymbolBar((LinearLayout) findViewById(R.id.id016e), editView);
	}

	@Override
	public void performAction(int id)
	{
		// This item is added only by onSelectionChanged, which sets selectedClass first. For
		// "Lcom/a/B;" the substring gives "com/a/B", and the title becomes "B".
		if (id == R.string.string018c) {
			final String className = selectedClass.substring(1, selectedClass.length() - 1);
			FileRef file;
			try {
				file = dexProject.loadClassSource(className);
			} catch (Exception e) {
				ErrorLogger.log(e);
				showError(e, false);
				return;
			}
			final int index = className.lastIndexOf('/');
			final String title1 = index != -1 ? className.substring(index + 1):className;
			// The opened editor reads this value as its charset and the project from the store, as
			// with DexEditorPlus.openCodeEditor.
			ActivityDataStore.putData("DEX++ code", file.name, DexEditorPlus.class);
			Intent intent = new Intent(this, CodeEditor.class);
			intent.putExtra("title", title1);
			intent.putExtra("file", file.file.getAbsolutePath());
			startActivityForResult(intent, 1);
		} else
			editView.runMenuAction(id);
	}

	@Override
	public boolean onKeyDown(int key, KeyEvent event)
	{
		// The first back press closes an open find bar; only a back press with the bar hidden goes
		// on to confirmExit.
		if (key == KeyEvent.KEYCODE_BACK) {
			View findBar = findViewById(R.id.id011b);
			if (findBar.getVisibility() == View.VISIBLE)
				findBar.setVisibility(View.GONE);
            else
				confirmExit();
            return true;
        } else
            return super.onKeyDown(key, event);
    }

    private void confirmExit()
    {
		// With unsaved changes the user chooses between the two listener buttons; unmodified text
		// finishes directly.
		if (editView.isModified()) {
			final AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(title).setMessage(R.string.string0066)
				.setNeutralButton(R.string.string0257, new EditorConfirmListener(this))
				.setNegativeButton(R.string.string00b6, new EditorExitListener(this)).show();
		} else
			finish();
	}

    private void viewSource()
	{
		if (pendingDex != null)
			TextViewer.show(this, pendingDex, title + ".java");
		else
			new DecompileTask(this).execute();
	}

	public final void saveDex(boolean saveAs)
	{
		// Does nothing when there are no changes; saveAs is passed unchanged to CompileSaveTask.
		if (!editView.isModified())
			return;
		new CompileSaveTask(this, saveAs).execute();
	}

	@Override
	public final void onSelectionChanged(ActionCallback2 callback)
	{
		editView.populateContextMenu(callback);
		int start = Selection.getSelectionStart(editView.text);
		int end = Selection.getSelectionEnd(editView.text);
		// A selection made backwards has its start after its end, so the two are swapped before
		// substring.
		if (start > end) {
			int a = start;
			start = end;
			end = a;
		}
		if (start != end) {
			String selected = editView.text.substring(start, end);
			// The whole selection must be a class descriptor: "L", one or more characters that are
			// neither whitespace nor ';', then ';'. "Ljava/lang/String;" matches, "Lfoo bar;" does
			// not.
			if (selected.matches("L[^\\s;]+;")) {
				selectedClass = selected;
				callback.addItems(new Integer[]{R.string.string018c});
			}
		}
	}

    @Override
	public void onSelect(final String info, final int start, final int end)
    {
        runOnUiThread(() -> {
            if (start == 0 && end == 0)
                toolbar.setSubtitle("...");
            else if (start == -1 && end == -1)
                toolbar.setSubtitle(info);
            else
                toolbar.setSubtitle(String.format("[%d - %d] : %s", editView.getLineForOffset(start) + 1, editView.getLineForOffset(end) + 1, info));
        });
    }

	@Override
	protected void onActivityResult(int request, int result, Intent data)
	{
		if (request == 8943) {
			if (result == 1)
				pendingDex = data.getByteArrayExtra("data");
			else if (result == 2) {
				pendingDex = null;
				viewSource();
			} else
				pendingDex = null;
		}
		super.onActivityResult(request, result, data);
	}

	// Accessors for the tasks and listeners of package unnamed.

	public static EditView getEditView(CodeEditor editor)
	{
		return editor.editView;
	}

	/** The smali file that saving writes. */
	public static File getFile(CodeEditor editor)
	{
		return editor.sourceFile;
	}

	/** The class name shown as title. */
	public static String getFileName(CodeEditor editor)
	{
		return editor.title;
	}

	/**
	 * This one and the two that follow return null until onCreateOptionsMenu has run.
	 */
	public static MenuItem getSaveMenuItem(CodeEditor editor)
	{
		return editor.saveItem;
	}

	public static MenuItem getUndoMenuItem(CodeEditor editor)
	{
		return editor.undoItem;
	}

	public static MenuItem getRedoMenuItem(CodeEditor editor)
	{
		return editor.redoItem;
	}

	/** The method index that is rebuilt after each change of the code. */
	public static SmaliIndex getSyntaxChecker(CodeEditor editor)
	{
		return editor.smaliIndex;
	}
}
