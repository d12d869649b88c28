/*
 * Drives the dex editor's search dialog. The constructor inflates the layout, restores the last
 * options from the project's config file and wires the type spinner. show opens the dialog; a
 * click on the positive button validates the keyword for the chosen type, saves the options and
 * passes them to SearchRunner. The spinner position picks the search type and which option
 * checkboxes appear. The public fields useFallbackPath, searchPath and searchTypes, if set before
 * a search, make the runner use them in place of the path field.
 */
package unnamed;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import bin.emh.mt.pro.R;
import bin.mt.dex.DexEditorPlus;
import bin.mt.plus.BaseActivity;
import bin.mt.ui.RecordEditText;

import java.io.File;
import java.util.HashSet;
import java.util.regex.Pattern;

public final class SearchDialogController implements View.OnClickListener, AdapterView.OnItemSelectedListener {
    private final BaseActivity activity;
    /**
     * Config store kept in the project's config directory; it holds the saved options and the
     * search input's history.
     */
    private SettingsStore settings;
    private final View dialogView;
    private final RecordEditText searchInput;
    public final EditText pathField;
    private final Spinner typeSpinner;
    public final CheckBox subCheck;
    private final CheckBox matchCaseCheck;
    private final CheckBox regexCheck;
    private final CheckBox hexCheck;
    private final CheckBox exactCheck;
    private SearchRunner runner;
    private AlertDialog dialog;

    /**
     * Read by SearchRunner only when useFallbackPath is true, together with searchTypes.
     */
    public String searchPath;
    /**
     * When true, the path field is not saved and the runner searches searchPath with
     * subdirectories included.
     */
    public boolean useFallbackPath;
    public HashSet<String> searchTypes;

    public SearchDialogController(DexEditorPlus editor) {
        this(editor, null);
    }

    /**
     * A non-null defaultPath takes precedence over the saved search path.
     */
    public SearchDialogController(DexEditorPlus editor, String defaultPath) {
        activity = editor;
        settings = new SettingsStore(new File(editor.dexProject.configDir, "config"));
        dialogView = editor.inflate(R.layout.layout0051);
        searchInput = dialogView.findViewById(R.id.id006f);
        // The input history is kept in the same project config as the search options.
        searchInput.historyStore = settings;
        searchInput.bindKey(searchInput.key, null);
        pathField = dialogView.findViewById(R.id.id0070);
        typeSpinner = dialogView.findViewById(R.id.id0160);
        subCheck = dialogView.findViewById(R.id.id0045);
        matchCaseCheck = dialogView.findViewById(R.id.id003f);
        regexCheck = dialogView.findViewById(R.id.id0043);
        hexCheck = dialogView.findViewById(R.id.id0044);
        exactCheck = dialogView.findViewById(R.id.id0046);
        if (defaultPath != null) {
            pathField.setText(normalizePath(defaultPath));
        } else {
            // With no saved path, normalizePath turns null into the root "/".
            pathField.setText(normalizePath(settings.getString("dex_search_path", (String) null)));
        }
        // Restored type defaults to position 0 when nothing is saved.
        typeSpinner.setSelection(settings.getInt("dex_search_type", 0));
        // Applies checkbox visibility for the restored type directly before the listener is
        // attached, so the dialog opens with the right options visible.
        onItemSelected(null, null, typeSpinner.getSelectedItemPosition(), 0);
        typeSpinner.setOnItemSelectedListener(this);
        // Defaults when unsaved: subdirectories, match case, hex and exact match on, regex off.
        subCheck.setChecked(settings.getBoolean("dex_search_sub", true));
        matchCaseCheck.setChecked(settings.getBoolean("dex_search_match_case", true));
        regexCheck.setChecked(settings.getBoolean("dex_search_regex", false));
        hexCheck.setChecked(settings.getBoolean("dex_search_hex", true));
        exactCheck.setChecked(settings.getBoolean("dex_search_exactly_match", true));
        // Created last, since it keeps this controller to read the fallback fields later.
        this.runner = new SearchRunner(this, editor);
    }

    public final void show() {
        // The buttons are built with null listeners, so the neutral button just closes the dialog.
        dialog = new AlertDialog.Builder(activity).setView(dialogView).setPositiveButton(R.string.string01ca, null).setNeutralButton(R.string.string0052, null).show();
        // A listener set on the positive button itself replaces the auto-dismiss, so the dialog
        // stays open when validation fails; onClick dismisses it only on success or an empty
        // keyword.
        dialog.getButton(-1).setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        String keyword = searchInput.editText.getText().toString();
        // An empty keyword closes the dialog without searching or saving options.
        if (keyword.isEmpty()) {
            dialog.dismiss();
            return;
        }
        String path = pathField.getText().toString();
        int type = typeSpinner.getSelectedItemPosition();
        boolean includeSub = subCheck.isChecked();
        boolean caseSensitive = matchCaseCheck.isChecked();
        boolean isRegex = regexCheck.isChecked();
        boolean isHex = hexCheck.isChecked();
        boolean exactMatch = exactCheck.isChecked();
        long hexValue = 0;

        // Type 5 needs a number; types 0 and 4 check a regex if one is requested; other types skip
        // validation.
        switch (type) {
            case 5:
                if (isHex) {
                    String hexStr = keyword;
                    if (hexStr.startsWith("0x") || hexStr.startsWith("0X")) {
                        // The prefix is optional: "0x1F" and "1F" both leave "1F".
                        hexStr = hexStr.substring(2);
                    }
                    // at most 16 hex digits fit into a long
                    boolean valid = hexStr.length() > 0 && hexStr.length() <= 16;
                    for (int i = 0; i < hexStr.length(); i++) {
                        char c = hexStr.charAt(i);
                        // Any character outside 0-9, A-F and a-f makes the input invalid.
                        if (!(c >= '0' && c <= '9') && (!(c >= 'A' && c <= 'F') && !(c >= 'a' && c <= 'f'))) {
                            valid = false;
                            break;
                        }
                    }
                    if (!valid) {
                        activity.showToast(R.string.string0331);
                        searchInput.requestFocus();
                        return;
                    }
                    // Each digit shifts the value four bits left and ORs in hexDigitValue of that
                    // digit, so sixteen digits fill all 64 bits.
                    long value = 0;
                    for (char c : hexStr.toCharArray()) {
                        value = (value << 4) | AttrValueParser.hexDigitValue(c);
                    }
                    hexValue = value;
                    break;
                }
                // parse as decimal
                try {
                    // Reached when the hex box is unchecked; text such as 1F, or a number outside
                    // the long range, throws and aborts with a toast.
                    hexValue = Long.parseLong(keyword);
                } catch (NumberFormatException e) {
                    ErrorLogger.log(e);
                    activity.showToast(R.string.string0331);
                    searchInput.requestFocus();
                    return;
                }
                break;
            case 0:
            case 4:
                if (isRegex) {
                    try {
                        // Compiled only to validate; the pattern is discarded and the raw keyword
                        // goes to the runner, and a bad pattern's error message is shown to the
                        // user.
                        Pattern.compile(keyword);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        activity.showMessage(e.getMessage());
                        searchInput.requestFocus();
                        return;
                    }
                }
                break;
        }

        // Runs only after validation passes, so rejected input neither enters the history nor
        // overwrites saved options.
        searchInput.recordInput();
        SettingsEditor edit = settings.edit();
        // In fallback mode the typed path is not stored, leaving the previously saved path for the
        // next dialog.
        if (!useFallbackPath) {
            edit.putString("dex_search_path", path);
        }
        edit.putInt("dex_search_type", type)
                .putBoolean("dex_search_sub", includeSub)
                .putBoolean("dex_search_match_case", caseSensitive)
                .putBoolean("dex_search_regex", isRegex)
                .putBoolean("dex_search_hex", isHex)
                .putBoolean("dex_search_exactly_match", exactMatch)
                .release();
        dialog.dismiss();
        // hexValue stays 0 for any type other than 5.
        runner.search(keyword, path, hexValue, type, includeSub, caseSensitive, isRegex, exactMatch);
    }

    @Override
    public final void onItemSelected(AdapterView parent, View view, int position, long id) {
        int visible = View.VISIBLE;
        int gone = View.GONE;
        switch (position) {
            // Types 0 and 4 offer match case and regex, 1 to 3 offer match case and exact match,
            // and 5 offers only hex; other positions leave visibility unchanged.
            case 0:
            case 4:
                matchCaseCheck.setVisibility(visible);
                regexCheck.setVisibility(visible);
                hexCheck.setVisibility(gone);
                exactCheck.setVisibility(gone);
                break;
            case 1:
            case 2:
            case 3:
                matchCaseCheck.setVisibility(visible);
                regexCheck.setVisibility(gone);
                hexCheck.setVisibility(gone);
                exactCheck.setVisibility(visible);
                break;
            case 5:
                matchCaseCheck.setVisibility(gone);
                regexCheck.setVisibility(gone);
                hexCheck.setVisibility(visible);
                exactCheck.setVisibility(gone);
                break;
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }

    /**
     * Ensures a trailing slash and maps null or empty to the root: "smali/a" gives "smali/a/", ""
     * gives "/".
     */
    private static String normalizePath(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        return path.endsWith("/") ? path : path + "/";
    }
}
