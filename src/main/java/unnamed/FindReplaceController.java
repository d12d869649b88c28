/*
 * Runs the find/replace panel for one EditView and moves editor preferences between
 * SharedPreferences and the view. The constructor reads the regex and match-case flags from
 * preference keys built from keyPrefix and wires the five panel buttons. openActivity takes a
 * HandleConfig snapshot of the current preferences and starts listening for changes, so edits made
 * in the opened activity update that snapshot. applySettings later stops listening and saves on a
 * background thread only if some value differs from the snapshot. updateSearch pushes stored
 * preferences into the view when content is loaded.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.Selection;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.TypefaceSpan;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.PopupMenu;
import android.view.Menu;
import android.view.View;

import bin.emh.mt.pro.R;
import bin.mt.editview.EditView;
import bin.mt.plus.App;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

import java.util.regex.PatternSyntaxException;

/**
 * Binds the editor's find/replace panel to a RegexEscaper, shows its callbacks as toasts and
 * dialogs, and mirrors editor preferences into the EditView.
 */
public final class FindReplaceController
        implements SearchCallback,
        SharedPreferences.OnSharedPreferenceChangeListener, View.OnClickListener {

    public SharedPreferences prefs = App.preferences;
    public final EditView editView;
    final BaseActivity activity;
    public final RecordEditText findInput;
    public final RecordEditText replaceInput;
    /**
     * True while the replace row is collapsed. The next press of the replace button then opens the
     * row instead of replacing.
     */
    private boolean replaceShown;
    PopupMenu.OnMenuItemClickListener menuListener = new MenuActionHandler2(this);
    /**
     * Suffixes are added to this prefix to form keys: "_s" and "_r" for the input fields, "_rg"
     * and "_mc" for the search flags. For example, the prefix "edit" gives "edit_rg".
     */
    String keyPrefix;
    /**
     * Holds the file type last passed to updateSearch and is copied into each settings snapshot.
     */
    public String searchText;
    /**
     * Stays null until openActivity runs. onSharedPreferenceChanged writes into it, which is why
     * the listener is registered only after it is created.
     */
    HandleConfig editorSettings;
    RegexEscaper searchEngine;
    private final View panelView;
    /**
     * Read and written only under the lock on this, in onCancel and onFinish.
     */
    private LoadingDialog progressDialog;

    public FindReplaceController(BaseActivity activity, EditView editView, String keyPrefix) {
        this.keyPrefix = keyPrefix;
        this.activity = activity;
        this.editView = editView;
        panelView = activity.findViewById(R.id.id011b);
        findInput = (RecordEditText) activity.findViewById(R.id.id0076);
        replaceInput = (RecordEditText) activity.findViewById(R.id.id0075);
        findInput.bindKey(keyPrefix + "_s", null);
        replaceInput.bindKey(keyPrefix + "_r", null);
        SettingsStore settings = App.settings;
        searchEngine = new RegexEscaper(editView);
        searchEngine.listener = this;
        searchEngine.useRegex = settings.getBoolean(keyPrefix + "_rg", false);
        searchEngine.matchCase = settings.getBoolean(keyPrefix + "_mc", false);
        // The same five buttons that onClick tells apart by id.
        int[] ids = new int[]{
                R.id.id0087, R.id.id0088, R.id.id0109, R.id.id010a,
                R.id.id00d9};
        for (int i : ids) {
            View v = activity.findViewById(i);
            FileListConfig.applyThemeBackground(v);
            v.setOnClickListener(this);
        }
    }

    public final void showInputDialog() {
        new GotoLineTask(this, activity).setTitle(R.string.string0190).setInputType(2).show(true);
    }

    public final void applySettings() {
        // Unregistering first stops any later preference writes from changing the snapshot while
        // it is compared.
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        if (editorSettings != null) {
            // Each flag compares a snapshot value with its current value. For example, a font size
            // taken as 15 and now 18 makes weight true and starts the save. If nothing changed, or
            // no snapshot exists, no dialog or thread is started.
            boolean font = !(editorSettings.initialVisible == editorSettings.visible);
            boolean weight = !(editorSettings.initialSize == editorSettings.size);
            boolean letterSpacing = !(editorSettings.initialMargin == editorSettings.margin);
            boolean shadow = editorSettings.initialEnabled != editorSettings.enabled;
            boolean clearTypeHinting = !(editorSettings.initialInverted == editorSettings.inverted);
            boolean some = font || weight || letterSpacing || shadow || clearTypeHinting;
            if (some) {
                LoadingDialog dialog = new LoadingDialog(activity, R.string.string0235).show();
                new SaveSettingsThread(this, dialog).start();
            }
        }
    }

    public final void openActivity(Class<? extends Activity> activityClass) {
        // The stored value "0" means true, and it is also the default. An unparsable size falls
        // back to 15 and an unparsable wrap value to 0.
        boolean visible = prefs.getString("edit_text_font", "0").equals("0");
        int size;
        try {
            size = Integer.valueOf(prefs.getString("edit_text_font_size", "15"));
        } catch (NumberFormatException e) {
            size = 15;
        }
        int wordWrap;
        try {
            wordWrap = Integer.valueOf(prefs.getString("edit_word_wrap_num", "0"));
        } catch (NumberFormatException e) {
            wordWrap = 0;
        }
        boolean showLines = prefs.getBoolean("edit_show_line_numbers", true);
        boolean shadow = prefs.getBoolean("edit_high_light", true);
        // The snapshot is built before registering, because the listener writes into
        // editorSettings as soon as a preference changes.
        editorSettings = new HandleConfig(searchText, visible, size, wordWrap, showLines, shadow);
        prefs.registerOnSharedPreferenceChangeListener(this);
        Intent intent = new Intent(activity, activityClass);
        activity.startActivity(intent);
    }

    public final void showPanel() {
        showPanelFocus(true);
    }

    public final void showPanelFocus(boolean focus) {
        if (panelView.getVisibility() != View.VISIBLE) {
            // While the layout's paint is locked the method returns at once, so even the find
            // field is left unfilled.
            if (editView.layout.isPaintLocked()) {
                return;
            }
            panelView.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.id0110).setVisibility(View.GONE);
            View btn = activity.findViewById(R.id.id010a);
            // Replace-all starts dimmed and disabled and is enabled only when the replace row is
            // opened. The replace button is disabled for read-only text.
            ViewCompat.setAlpha(btn, 0.26f);
            btn.setEnabled(false);
            View btn1 = activity.findViewById(R.id.id0109);
            if (editView.textStyle.readOnly) {
                ViewCompat.setAlpha(btn1, 0.26f);
                btn1.setEnabled(false);
            } else {
                ViewCompat.setAlpha(btn1, 1f);
                btn1.setEnabled(true);
            }
            replaceShown = true;
            if (focus) {
                findInput.requestFocus();
            }
        }
        // Selection returns -1 when the text has no selection, so both ends are clamped to 0;
        // equal ends then leave the find field unchanged.
        int selStart = Math.max(0, Selection.getSelectionStart(editView.text));
        int selEnd = Math.max(0, Selection.getSelectionEnd(editView.text));
        if (selStart != selEnd) {
            String string = editView.text.subSequence(selStart, selEnd).toString();
            // In regex mode the selection is escaped by RegexEscaper.quote, and line breaks and
            // tabs are written as backslash escapes so the one-line field holds a usable pattern.
            // For example, a tab becomes the two characters backslash and t.
            if (searchEngine.useRegex) {
                string = RegexEscaper.quote(string);
                string = string.replace("\n", "\\n")
                        .replace("\r", "\\r").replace("\t", "\\t");
            }
            findInput.setText(string);
        }
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.id0087:
                searchEngine.find(false, findInput.editText.getText().toString());
                break;
            case R.id.id0088:
                searchEngine.find(true, findInput.editText.getText().toString());
                break;
            case R.id.id0109:
                // The first press only opens the replace row and moves the cursor to the end of
                // the replace text. Later presses replace using both fields.
                if (replaceShown) {
                    replaceShown = false;
                    activity.findViewById(R.id.id0110)
                            .setVisibility(View.VISIBLE);
                    View btn = activity.findViewById(R.id.id010a);
                    ViewCompat.setAlpha(btn, 1f);
                    btn.setEnabled(true);
                    replaceInput.requestFocus();
                    replaceInput.editText.setSelection(replaceInput.editText.length());
                } else {
                    searchEngine.replace2(findInput.editText.getText().toString(),
                            replaceInput.editText.getText().toString());
                }
                break;
            case R.id.id010a:
                searchEngine.replaceAll(
                        findInput.editText.getText().toString(),
                        replaceInput.editText.getText().toString()
                );
                break;
            case R.id.id00d9:
                PopupMenu pop = new PopupMenu(activity, v);
                Menu menu = pop.getMenu();
                // Each item's id is its title string resource, so the menu listener can tell items
                // apart by id. The two checkable items show the engine's current flags.
                menu.add(0, R.string.string014c, Menu.NONE, R.string.string014c)
                        .setCheckable(true)
                        .setChecked(searchEngine.useRegex);
                menu.add(0, R.string.string0178, Menu.NONE, R.string.string0178)
                        .setCheckable(true)
                        .setChecked(searchEngine.matchCase);
                menu.add(0, R.string.string0063, Menu.NONE, R.string.string0063);
                pop.setOnMenuItemClickListener(menuListener);
                pop.show();
                break;
        }
    }

    @Override
    public final void onClear() {
        activity.showToast(R.string.string02b7);
    }

    @Override
    public final void onMatchCount(int count) {
        activity.showToast(activity.getString(R.string.string024a, count));
    }

    @Override
    public final void onNoMatches() {
        replaceInput.recordInput();
    }

    @Override
    public final void onPatternError(PatternSyntaxException e) {
        final String message = e.getMessage();
        SpannableString spanned = new SpannableString(message);
        // Format the last two lines (pattern and marker) in monospace
        int index = message.lastIndexOf('\n');
        if (index != -1) {
            // Searches again from just before the last newline to find the one before it. For a
            // message ending in a pattern line and a marker line, this start covers both lines.
            // With fewer than two newlines, index becomes -1 and no span is set.
            index = message.lastIndexOf('\n', index - 1);
        }
        if (index != -1) {
            spanned.setSpan(new TypefaceSpan("monospace")
                    , index, spanned.length(), 33);
            spanned.setSpan(new RelativeSizeSpan(0.8f), index, spanned.length(), 33);
        }
        new AlertDialog.Builder(activity).setTitle(R.string.string00ae)
                .setMessage(spanned)
                .setPositiveButton(R.string.string0063, null)
                .show();
    }

    @Override
    public final void onFinish() {
        // onCancel and onFinish share this lock, so the dialog field is set and cleared as one
        // step. If no dialog is showing, onFinish does nothing.
        synchronized (this) {
            if (progressDialog != null) {
                progressDialog.dismissSafely();
                progressDialog = null;
            }
        }
    }

    @Override
    public final void onCancel() {
        synchronized (this) {
            progressDialog = new LoadingDialog(activity, R.string.string0205).show();
        }
    }

    @Override
    public final void onStart() {
        findInput.recordInput();
    }

    /**
     * Runs from stored preferences: highlighting is applied only when enabled, while line numbers,
     * whitespace and auto-indent are only switched off here and never on.
     */
    public final void updateSearch(String fileType, boolean binary) {
        searchText = fileType;
        SharedPreferences prefs = this.prefs;

        if (prefs.getBoolean("edit_high_light", true)) {
            editView.setFileType(fileType, true);
        }

        if (!prefs.getBoolean("edit_show_line_numbers", true)) {
            EditView v = editView;
            if (v.textStyle.showLineNumbers) {
                v.textStyle.showLineNumbers = false;
                v.layout.invalidateView();
            }
        }

        if (!prefs.getBoolean("edit_pinch_to_zoom", true)) {
            editView.setShowWhitespace(false);
        }

        if (!prefs.getBoolean("edit_auto_indent", true)) {
            editView.autoIndent = false;
        }

        int i;
        try {
            // Both parses share one try, so a bad wrap value also resets the size to 15 even when
            // the size parsed. For example, size "18" with wrap "x" gives 15 and skips the layout
            // change.
            i = Integer.valueOf(prefs.getString("edit_text_font_size", "15"));

            EditView v = editView;
            int wordWrap = Integer.valueOf(prefs.getString("edit_word_wrap_num", "0"));
            // Only modes 0, 1 and 2 are accepted. Any other value throws IllegalArgumentException,
            // which the NumberFormatException handler below does not catch.
            if (wordWrap == 0 || wordWrap == 1 || wordWrap == 2) {
                if (v.layoutMode != wordWrap) {

                    // When both the old and new modes are nonzero and the layout is a LineLayout,
                    // that layout is reused and only its wrap flag is flipped: mode 1 wraps, mode
                    // 2 does not. Clearing lastWidth before adjust2 makes it lay out again. Any
                    // change to or from mode 0 builds a new layout instead.
                    if (v.layoutMode != 0 && wordWrap != 0
                            && v.layout instanceof LineLayout) {
                        boolean wrap = wordWrap == 1;
                        LineLayout f = (LineLayout) v.layout;
                        if (f.wordWrap != wrap) {
                            f.wordWrap = wrap;
                            f.lastWidth = 0;
                            f.adjust2(false);
                        }
                    } else {
                        v.layout = BaseLayout.create(v, v.text, v.textStyle, wordWrap);
                    }

                    v.layoutMode = wordWrap;
                    // Resets horizontal scroll to 0 and keeps the vertical position, since the new
                    // layout may change line widths.
                    v.scrollTo(0, v.getScrollY());
                    v.invalidate();
                }
            } else {
                throw new IllegalArgumentException();
            }
        } catch (NumberFormatException e) {
            i = 15;
        }

        // The default depends on binary: binary content defaults to "0", which gives true, and
        // other content defaults to "1", which gives false.
        boolean j = prefs.getString("edit_text_font", binary ? "0" : "1").equals("0");

        editView.setZoom(j, i);
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // The first five keys only update the snapshot, which applySettings compares and saves
        // later. The last two change the view at once. A value that fails to parse is logged and
        // leaves the snapshot as it was.
        switch (key) {
            case "edit_text_font":
                editorSettings.visible = prefs.getString(key, "0").equals("0");
                return;
            case "edit_text_font_size":
                try {
                    int size = Integer.valueOf(prefs.getString(key, "15"));
                    editorSettings.size = size;
                } catch (NumberFormatException e) {
                    ErrorLogger.log(e);
                }
                return;
            case "edit_word_wrap_num":
                try {
                    editorSettings.margin = Integer.valueOf(prefs.getString(key, "0"));
                } catch (NumberFormatException e) {
                    ErrorLogger.log(e);
                }
                return;
            case "edit_show_line_numbers":
                editorSettings.enabled = prefs.getBoolean(key, true);
                return;
            case "edit_high_light":
                editorSettings.inverted = prefs.getBoolean(key, true);
                return;
            case "edit_pinch_to_zoom":
                editView.setShowWhitespace(prefs.getBoolean(key, true));
                return;
            case "edit_auto_indent":
                editView.autoIndent = prefs.getBoolean(key, true);
        }
    }
}
