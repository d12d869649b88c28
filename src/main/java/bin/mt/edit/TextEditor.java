/*
 * Activity that opens a document from a VIEW or EDIT intent in an EditView, where the user can
 * edit, search, switch encoding and save it. Opening runs FileOpenTask. Saving runs saveFile,
 * which checks translation files and then starts FileLoadTask2, passing a mount path when one
 * applies. The EditView holds this activity as its StateListener, whose onStart and onEnd show and
 * hide the progress bar. Resource mode adds a ResourceResolver read from a sibling resources.arsc
 * and a map of ResourceEntry spans. onSaveInstanceState and onCreate write and read one byte array
 * in the same fixed order.
 */
package bin.mt.edit;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import bin.emh.mt.pro.R;
import bin.mt.editview.EditView;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.plus.Main;
import me.zhanghai.android.materialprogressbar.IndeterminateHorizontalProgressDrawable;
import me.zhanghai.android.materialprogressbar.IntrinsicPaddingDrawable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.TranslationException;
import unnamed.TranslationFiles;
import unnamed.Tokenizer;
import unnamed.ForbidTipDialog;
import unnamed.PathUtils;
import unnamed.ResourceHintPanel;
import unnamed.XmlAttributeActions;
import unnamed.FindReplaceController;
import unnamed.ConfirmClickListener5;
import unnamed.ToggleItemClickListener;
import unnamed.ConfirmActionClickListener;
import unnamed.FinishClickListener2;
import unnamed.SymbolInput;
import unnamed.StateListener;
import unnamed.EncodingChoiceListener;
import unnamed.NegativeClickListener;
import unnamed.EditViewListener2;
import unnamed.FileOpenTask;
import unnamed.FileLoadTask2;
import unnamed.EncodingNames;
import unnamed.WindowResizeListener;
import unnamed.LicenseManager;
import unnamed.MountPoints;
import unnamed.MountPoint;
import unnamed.SafDocumentFile;
import unnamed.ResourceEntry;
import unnamed.AttrEntry;
import unnamed.DataWriter;
import unnamed.StateReader;
import unnamed.ResourceResolver;
import android.support.v4.internal.view.SupportMenuItem;
import unnamed.ErrorLogger;

public class TextEditor extends BaseActivity implements StateListener {

    /**
     * Index passed to EncodingNames.getName. The encoding dialog offers indices 0 to 5 and
     * preselects this value.
     */
    public int encodingIndex;

    public Uri fileUri;

    public boolean modified;

    /**
     * When true, the menu is cleared and instance state stops after this flag. On restore,
     * makeReadOnly runs instead of restoring the edit view.
     */
    private boolean readOnly = false;

    public EditView editView;

    String fileName;

    /**
     * Subtitle text without the unsaved marker. onCreate appends " *" to it when the restored text
     * is modified.
     */
    private String title = "";

    /**
     * Read once from the "symbol_input" setting. The symbol toggle menu item writes the flipped
     * value back under the same key.
     */
    private boolean symbolInputEnabled = App.settings.getBoolean("symbol_input", true);

    private View symbolPanel;

    private ProgressBar progressBar;

    public FindReplaceController documentManager;

    /**
     * Switches the save title, hides the encoding item, and adds resource data to the saved
     * instance state.
     */
    public boolean resourceMode = false;

    public ResourceResolver arscResources;

    public ResourceHintPanel findPanel;

    /**
     * Only a positive count makes the resource toggle visible in the menu and allows the
     * translation hint in updateView.
     */
    public int arscEntryCount;

    public boolean smoothScroll;

    /**
     * Name-keyed resource spans. Each span is written to instance state with its resId, flags,
     * type and attribute ranges.
     */
    public HashMap<String, ResourceEntry> savedSpans;

    public File res;

    public SupportMenuItem saveItem, resourceItem, undoItem, redoItem;

    /**
     * One-shot flag: the submenu's check mark is synced from largeText only the first time the
     * submenu opens.
     */
    private boolean subMenuPending = true;

    /**
     * Shared handler for the encoding single-choice dialog built in onOptionsItemSelected.
     */
    private final DialogInterface.OnClickListener encodingClickListener = new EncodingChoiceListener(this);

	/**
	 * Static accessors give other classes access to the toolbar and the private title. getToolbar
	 * and getToolbarOf return the same field.
	 */
	public static Toolbar getToolbar(final TextEditor editor) {
		return editor.toolbar;
	}

	public static String getEditorTitle(final TextEditor editor) {
		return editor.title;
	}

	/**
	 * Stores the title and returns it unchanged, so a call can be used inline as an expression.
	 */
	public static String setEditorTitle(final TextEditor editor, final String title) {
		editor.title = title;
		return title;
	}

	public static Toolbar getToolbarOf(final TextEditor editor) {
		return editor.toolbar;
	}

    /**
     * Unsaved changes trigger a dialog titled with the current file name, whose buttons go to
     * ConfirmClickListener5 or NegativeClickListener. Unmodified text finishes the activity at
     * once.
     */
    private void confirmExit() {
        if (editView.isModified()) {
            new AlertDialog.Builder(this).setTitle(documentManager.searchText).setMessage(R.string.string00e1).setPositiveButton(R.string.string0257, new ConfirmClickListener5(this))
                    .setNegativeButton(R.string.string00b6, new NegativeClickListener(this)).show();

        } else {
            finish();
        }
    }

    public static boolean sharedInitialized;

    // Loads the stored user name and checks the license state once per process
    static {
        if (Main.instance == null) {
            LicenseManager.setUserName(App.settings.getString(new String(new char[]{'u', 's', 'e', 'r', '_', 'n', 'a', 'm', 'e'}), (String) null));
            if (LicenseManager.isInvalid(App.context)) {
                LicenseManager.revoke();
            }
        }
    }

    /**
     * Does nothing when the text is unmodified. The exit flag is passed on to the read-only mount
     * dialog listener and to FileLoadTask2.
     */
    public final void saveFile(boolean exit) {
        if (!editView.isModified()) {
            return;
        }
        // Translation files are checked for syntax errors before saving
        if (documentManager.searchText.toLowerCase().endsWith(TranslationFiles.EXTENSION)) {
            try {
                // Each entry must tokenize as "{", a quote, a string, a quote, a string, then "}".
                // An empty token ends the scan, so empty content passes.
                String content = editView.text.toString();
                Tokenizer tk = new Tokenizer(content);
                try {
                    while (true) {
                        String name = tk.nextToken();
                        if (name.length() == 0) {
                            break;
                        }
                        Tokenizer.expectEquals(name, "{");
                        tk.expectToken("\"");
                        tk.readString();
                        tk.expectToken("\"");
                        tk.readString();
                        tk.expectToken("}");
                    }
                } catch (Throwable e) {
                    ErrorLogger.log(e);
                    TranslationException te = new TranslationException(e.getMessage(), tk.countLines());
                    throw te;
                }
            } catch (TranslationException e) {
                int code = e.code;
                showError(R.string.string00ae, e.getMessage(), false);
                editView.selectLineAt(code - 1);
                return;
            }
        }
        // Only file: URIs are matched against mount points. Content URIs and unmatched paths go
        // straight to the task with a null mount path.
        if ("file".equals(fileUri.getScheme())) {
            File file = new File(fileUri.getPath());
            MountPoint mp = MountPoints.findMountByPath(PathUtils.normalize(file.getPath()));
            if (mp != null) {
                // A read-only mount blocks the save. The dialog's confirm listener receives the
                // mount and the exit flag, so it can carry on after the user confirms.
                if (!mp.writable) {
                    new AlertDialog.Builder(this)
							.setTitle(R.string.string019c)
							.setMessage(R.string.string00e0)
                            .setPositiveButton(R.string.string01ca,
									new ConfirmActionClickListener(this, mp, exit))
                            .setNegativeButton(R.string.string0052, null)
                            .show();
                    return;
                }
                FileLoadTask2 task = new FileLoadTask2(this, exit, mp.path);
                task.execute();
                return;
            }
        }
        FileLoadTask2 task = new FileLoadTask2(this, exit, null);
        task.execute();
    }

    @Override
    public final void onEnd() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public final void onStart() {
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * Only licensed users get the XML attribute context actions. The view with id006d is hidden to
     * make room for them.
     */
    public final void initEditListener() {
		if (!LicenseManager.isLicensed()) {
			return;
		}
        findViewById(R.id.id006d).setVisibility(View.INVISIBLE);
        editView.contextMenuHelper = new XmlAttributeActions(this);
    }

    /**
     * Resets the editor after new text is loaded: the saved flag is cleared, the undo history is
     * emptied, and the subtitle shows either the resource label or the encoding name.
     */
    public final void updateView() {
        editView.refreshView();
        if (editView.largeText) {
            showToast(R.string.string028c);
        }
        editView.setSaved(false);
        editView.clearHistory();
        if (resourceMode) {
            if (saveItem != null) {
                saveItem.setTitle(R.string.string0072);
            }
            toolbar.setSubtitle(title = getString(R.string.string0046));
        } else {
            toolbar.setSubtitle(title = EncodingNames.getName(encodingIndex));
        }
        // Undo and redo start disabled and dimmed to alpha 119. onCreateOptionsMenu uses the same
        // 119/255 convention for these items.
        if (redoItem != null) {
            redoItem.setEnabled(false);
            redoItem.getIcon().setAlpha(119);
        }
        if (undoItem != null) {
            undoItem.setEnabled(false);
            undoItem.getIcon().setAlpha(119);
        }
		// Resource hints need both a license and a resolver. A resolver without a table only shows
		// the "arsc_not_found" tip.
		if (!LicenseManager.isLicensed() || arscResources == null) {
			return;
		}
		if (arscResources.table == null) {
			ForbidTipDialog.showById(this, "arsc_not_found",
					R.string.string0040);
			return;
		}
		// The translation alert appears only when there are entries, the resolver reports
		// translations, and "axml_id_2_name" is on (it defaults to true).
		if (arscEntryCount > 0) {
			if (arscResources.hasTranslations) {
				if (App.settings.getBoolean("axml_id_2_name", true)) {
					showAlert(R.string.string0134, R.string.string0038);
				}

			}
		}
    }

    /**
     * Disables editing and focus and hides the symbol panel. The back arrow is rewired to
     * FinishClickListener2, and the readOnly flag makes onCreateOptionsMenu clear the menu.
     */
    public final void makeReadOnly() {
        editView.setEnabled(false);
        editView.setSaved(false);
        editView.setFocusable(false);
        editView.setFocusableInTouchMode(false);
        symbolPanel.setVisibility(View.GONE);
        refreshMenu();
        toolbar.setNavigationOnClickListener(new FinishClickListener2(this));
        readOnly = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		editorActivity = true;
        setContentView(R.layout.layout002f);

        progressBar = (ProgressBar) findViewById(R.id.id00f0);
		// The progress drawable is set up without intrinsic padding or a background track.
		IndeterminateHorizontalProgressDrawable drawable = new IndeterminateHorizontalProgressDrawable(this);
		((IntrinsicPaddingDrawable) drawable).setUseIntrinsicPadding(false);
		if (drawable.getShowBackground()) {
			drawable.setShowBackground(false);
		}
		progressBar.setIndeterminateDrawable(drawable);

        // The find layout starts hidden. The back key and the read-only toggle hide it again.
        findViewById(R.id.id011b).setVisibility(View.GONE);

        toolbar = (Toolbar) findViewById(R.id.id019a);
        setupToolbar(toolbar);
        fitStatusBar(new View[]{toolbar});
        WindowResizeListener.attach(this);

        toolbar.setTitleTextAppearance(this, R.style.style0008);

        symbolPanel = findViewById(R.id.id016d);
        if (!symbolInputEnabled) {
            symbolPanel.setVisibility(View.GONE);
        }

        editView = (EditView) findViewById(R.id.id0193);
        // Both listeners and the FindReplaceController are set before any state is restored or
        // loaded, so callbacks fired during restore reach this activity.
        editView.stateListener = this;
        documentManager = new FindReplaceController(this, editView, "text");

        editView.onOptionsChangeListener = new EditViewListener2(this);

        // Restore path. Reads must mirror onSaveInstanceState exactly: name, URI, encoding and
        // read-only flag, then the resource-mode fields, then the edit view state.
        if (savedInstanceState != null && savedInstanceState.containsKey("TEXT_EDITOR_DATA")) {
            StateReader in = StateReader.fromBytes(savedInstanceState.getByteArray("TEXT_EDITOR_DATA"));
            fileName = in.readString();
            fileUri = Uri.parse(in.readString());
            documentManager.searchText = fileName;
            setTitle(documentManager.searchText);
            encodingIndex = in.readInt();
            readOnly = in.readBoolean();
            if (!readOnly) {
                resourceMode = in.readBoolean();
                if (resourceMode) {
                    initEditListener();
                    // The resolver is rebuilt from resources.arsc in the same directory as a file:
                    // URI. A missing file or a failed parse falls back to an empty
                    // ResourceResolver, so arscResources is non-null from here on, though its
                    // table may be null.
                    if ("file".equals(fileUri.getScheme())) {
                        File resourcesArsc = new File(new File(fileUri.getPath()).getParentFile(), "resources.arsc");
                        if (resourcesArsc.exists()) {
                            try {
                                arscResources = new ResourceResolver(resourcesArsc);
                            } catch (Throwable e) {
                                ErrorLogger.log(e);
                            }
                        }
                    }
                    if (arscResources == null) {
                        arscResources = new ResourceResolver();
                    }
                    arscEntryCount = in.readInt();
                    smoothScroll = in.readBoolean();
                    int spanCount = in.readInt();
                    savedSpans = new HashMap<String, ResourceEntry>(spanCount);
                    for (int i = 0; i < spanCount; i++) {
                        String name = in.readString();
                        int resId = in.readInt();
                        int flags = in.readInt();
                        String type = in.readString();
                        AttrEntry[] refs = new AttrEntry[in.readInt()];
                        for (int j = 0; j < refs.length; j++) {
                            // Java evaluates arguments left to right, so the reads come out as
                            // start, end, value, matching the write order in onSaveInstanceState.
                            AttrEntry attrRef = new AttrEntry(in.readInt(), in.readInt(), in.readString());
                            refs[j] = attrRef;
                        }
                        ResourceEntry span = new ResourceEntry(resId, type, refs, flags);
                        savedSpans.put(name, span);
                    }
                }
                editView.restoreState(in);
                if (resourceMode) {
                    title = getString(R.string.string0046);
                } else {
                    title = EncodingNames.getName(encodingIndex);
                }
                if (editView.isModified()) {
                    toolbar.setSubtitle(title + " *");
                } else {
                    toolbar.setSubtitle(title);
                }
            } else {
                // A read-only activity saved no resource or edit view data, so restoring only
                // reapplies the read-only UI.
                makeReadOnly();
            }
            return;
        }
        Intent intent = getIntent();
        // Fresh start: only VIEW or EDIT intents that carry a data URI open a file. FileOpenTask
        // loads it in the background, and every other intent finishes the activity.
        if (Intent.ACTION_VIEW.equals(intent.getAction())
                || Intent.ACTION_EDIT.equals(intent.getAction())) {
            fileUri = intent.getData();
            if (fileUri != null) {
                fileName = SafDocumentFile.getFileNameFromUri(fileUri);
                documentManager.updateSearch(fileName, true);
                setTitle(documentManager.searchText);
                new FileOpenTask(this).execute();
                return;
            }
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// In read-only mode the menu is emptied but still reported as shown.
		if (readOnly) {
			menu.clear();
			return true;
		}
        getMenuInflater().inflate(R.menu.Base_Animation_AppCompat_DropDownUp, menu);
        redoItem = (SupportMenuItem) menu.findItem(R.id.id0106);
        undoItem = (SupportMenuItem) menu.findItem(R.id.id01a1);
        saveItem = (SupportMenuItem) menu.findItem(R.id.id00cc);
        resourceItem = (SupportMenuItem) menu.findItem(R.id.id009b);
        try {
            notifyAll();
        } catch (Throwable _ex) {
        }
        // Full alpha (0xFF) marks an enabled undo or redo item, and 119 a dimmed one. The save
        // item is enabled only while the text is modified.
        redoItem.setEnabled(editView.canRedo());
        redoItem.getIcon().setAlpha(editView.canRedo() ? 0xFF : 119);
        undoItem.setEnabled(editView.canUndo());
        undoItem.getIcon().setAlpha(editView.canUndo() ? 0xFF : 119);
        saveItem.setEnabled(editView.isModified());
        menu.findItem(R.id.id0104).setChecked(editView.textStyle.readOnly);
        menu.findItem(R.id.id016f).setChecked(symbolInputEnabled);
        if (resourceMode) {
            MenuItem encoding = menu.findItem(R.id.id00bb);
            encoding.setVisible(false);
            saveItem.setTitle(R.string.string0072);
            // The resource toggle appears only when entries exist. It is checked when a table is
            // loaded and "axml_id_2_name" is on.
            if (arscEntryCount > 0) {
                resourceItem.setVisible(true);
                resourceItem.setChecked(arscResources != null
                        && arscResources.table != null && App.settings.getBoolean("axml_id_2_name", true));
            }
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The controller's settings are applied on destroy, and again in onResume.
        documentManager.applySettings();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. It closes the resource hint panel first, then the find layout,
        // and only then asks to exit through confirmExit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            View findLayout = findViewById(R.id.id011b);
            if (resourceMode && findPanel != null) {
                if (findPanel.visible) {
                    findPanel.hide();
                    return true;
                }
            }
            if (findLayout.getVisibility() == View.VISIBLE) {
                findLayout.setVisibility(View.GONE);
            } else {
                confirmExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
		switch (id) {
			case R.id.id00c7:
				documentManager.showPanel();
				break;
			case R.id.id00cf:
				documentManager.showInputDialog();
				break;
			case R.id.id00cc:
				saveFile(false);
				break;
			case R.id.id00bb: {
				// Lists encoding names for indices 0 to 5, with encodingIndex preselected. The
				// choice is handled by encodingClickListener.
				String[] encodings = new String[6];
				for (int i = 0; i < 6; i++) {
					encodings[i] = EncodingNames.getName(i);
				}
				new AlertDialog.Builder(this).setTitle(R.string.string017c)
					.setSingleChoiceItems(encodings, encodingIndex, encodingClickListener)
					.show();
				break;
			}
			case R.id.id00d1:
				documentManager.openActivity(EditorPreferences.class);
				break;
			case R.id.id0106:
				editView.redo();
				break;
			case R.id.id01a1:
				editView.undo();
				break;
			case R.id.id00d9:
				// The submenu's large-text check mark is set only on the first open. Later state
				// is kept by the toggle case below.
				if (subMenuPending) {
					subMenuPending = false;
					Menu submenu = item.getSubMenu();
					submenu.findItem(R.id.id0159).setChecked(editView.largeText);
				}
				break;
			case R.id.id0159:
				// The check mark is read back from largeText after the call rather than inverted
				// locally. A one-time "smooth_mode" tip follows.
				editView.setHideSoftInput(!editView.largeText);
				item.setChecked(editView.largeText);
				ForbidTipDialog.showById(this, "smooth_mode", R.string.string028d);
				break;
			case R.id.id00c0:
				confirmExit();
				break;
			case R.id.id0104:
				// Toggles the text style's read-only flag. The symbol panel is hidden while it is
				// on, but only if symbol input is enabled.
				editView.setReadOnly(!editView.textStyle.readOnly);
				item.setChecked(editView.textStyle.readOnly);
				findViewById(R.id.id011b).setVisibility(View.GONE);
				if (symbolInputEnabled) {
					symbolPanel.setVisibility(editView.textStyle.readOnly ? View.GONE : View.VISIBLE);
				}
				break;
			case R.id.id016f:
				// Flips symbol input, persists it under "symbol_input" for the next launch, and
				// shows or hides the panel to match.
				symbolInputEnabled = !symbolInputEnabled;
				item.setChecked(symbolInputEnabled);
				App.settings.edit().putBoolean("symbol_input", symbolInputEnabled).
						apply();
				symbolPanel.setVisibility(symbolInputEnabled ? View.VISIBLE : View.GONE);
				break;
			case R.id.id009b:
				// Without a loaded table, an alert is shown instead. Otherwise
				// ToggleItemClickListener changes the item only after the user confirms.
				if (arscResources == null || arscResources.table == null) {
					showAlert(R.string.string020a, R.string.string0040);
				} else {
					new AlertDialog.Builder(this).setTitle(R.string.string0335)
							.setMessage(R.string.string022e).setNegativeButton(R.string.string0052,
							null).setPositiveButton(R.string.string01ca,
							new ToggleItemClickListener(this, item)).show();
				}
				break;
		}
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        documentManager.applySettings();
        LinearLayout pluginPanel = (LinearLayout) findViewById(R.id.id016e);
        // The symbol bar is rebuilt for the edit view on every resume.
        SymbolInput.populateSymbolBar(pluginPanel, editView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            // Write order defines the byte format that onCreate reads back: name, URI, encoding
            // and read-only flag; for editable files the resource-mode flag; in resource mode the
            // entry count, smooth-scroll flag and spans; then the edit view state.
            DataWriter out = new DataWriter();
            out.writeString(fileName);
            out.writeString(fileUri.toString());
            out.writeInt(encodingIndex);
            out.writeBoolean(readOnly);
            if (!readOnly) {
                out.writeBoolean(resourceMode);
                if (resourceMode) {
                    out.writeInt(arscEntryCount);
                    out.writeBoolean(smoothScroll);
                    // A null span map is written as count 0, which onCreate restores as an empty
                    // map.
                    if (savedSpans == null) {
                        out.writeInt(0);
                    } else {
                        out.writeInt(savedSpans.size());
                        for (Map.Entry<String, ResourceEntry> e : savedSpans.entrySet()) {
                            out.writeString(e.getKey());
                            ResourceEntry span = e.getValue();
                            out.writeInt(span.resId);
                            out.writeInt(span.flags);
                            out.writeString(span.type);
                            AttrEntry[] refs = span.refs;
                            out.writeInt(refs.length);
                            for (AttrEntry attrRef : refs) {
                                out.writeInt(attrRef.start);
                                out.writeInt(attrRef.end);
                                out.writeString(attrRef.value);
                            }
                        }
                    }
                }
                editView.saveState(out);
            }
            // Any failure is swallowed and leaves "TEXT_EDITOR_DATA" absent, so onCreate takes the
            // intent path and reloads the file.
            outState.putByteArray("TEXT_EDITOR_DATA", out.toTrimmedArray());
        } catch (Throwable e) {
        }
    }
}
