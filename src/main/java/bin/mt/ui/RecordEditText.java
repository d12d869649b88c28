/*
 * Combines a single-line text field with a clear button and a popup list of earlier inputs, stored
 * as a string array under a key in the app settings. bindKey loads the list and shows its first
 * entry, recordInput moves or inserts the current text at the front and saves it, and
 * updateClearButton keeps the button enabled only while the list is non-empty. suppressNext
 * records whether the front entry is the empty string, so recordInput and bindKey both depend on
 * it. Static accessors hand private fields and helpers to code outside the class.
 */
package bin.mt.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.ListPopupWindow;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bin.emh.mt.pro.R;
import bin.mt.plus.App;

import java.util.ArrayList;
import java.util.Collections;

import unnamed.AttrResources;
import unnamed.RecordAdapter;
import unnamed.RecordEditClickListener;
import unnamed.RecordItemClickListener;
import unnamed.SettingsStore;

public class RecordEditText extends LinearLayout {
    public String key;
    public SettingsStore historyStore;
    public final ArrayList<String> history = new ArrayList<>();
    /**
     * Adapter for the popup list, built around this view.
     */
    private final RecordAdapter historyAdapter = new RecordAdapter(this, (byte) 0);

    public ListPopupWindow popup;

    public AppCompatEditText editText;
    private AppCompatImageView clearButton;
    /**
     * True while history[0] is an empty entry; recordInput removes that entry when non-empty text
     * is recorded next.
     */
    public boolean suppressNext = false;
    /**
     * recordInput drops the last entry before inserting once the list holds this many.
     */
    private int maxHistory = 20;
    /**
     * Mirrors the button's enabled state so updateClearButton only touches the view when the state
     * flips.
     */
    boolean clearEnabled = true;

    public RecordEditText(Context context) {
        super(context);
        init(context, null);
    }

    public RecordEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RecordEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RecordEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public static boolean suppressesNext(RecordEditText text) {
        return text.suppressNext;
    }

    public static ListPopupWindow popupOf(RecordEditText text) {
        return text.popup;
    }

    public static ArrayList historyOf(RecordEditText text) {
        return text.history;
    }

    public static void persistHistory(RecordEditText text) {
        text.saveHistory();
    }

    public static int maxHistoryOf(RecordEditText text) {
        return text.maxHistory;
    }

    public static void refreshClearButton(RecordEditText text) {
        text.updateClearButton();
    }

    /**
     * Builds the text field with weight 1 so it takes the remaining width, adds the clear button
     * beside it, sets up the popup, then binds the key from styled attributes.
     */
    private void init(Context context, AttributeSet attrs) {


        // In the layout editor historyStore stays null; bindKey returns early there, so it is
        // never read.
        if (!isInEditMode()) {
            this.historyStore = App.settings;
        }

        this.editText = new AppCompatEditText(context);
        this.editText.setSingleLine();
        this.clearButton = new AppCompatImageView(context);
        this.clearButton.setImageResource(R.drawable.drawable0046);
        this.clearButton.setClickable(true);
        this.setOrientation(HORIZONTAL);
        this.addView(this.editText, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT,
                1));
        this.addView(this.clearButton, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The popup is modal and anchored to the text field, and keeps the input method open while
        // shown.
        this.popup = new ListPopupWindow(context, null, R.attr.attr0103);

        this.popup.setAnchorView(editText);
        this.popup.setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        this.popup.setModal(true);
        this.popup.setAdapter(this.historyAdapter);
        this.popup.setOnItemClickListener(new RecordItemClickListener(this));
        this.clearButton.setOnClickListener(new RecordEditClickListener(this));

        TypedArray a = getContext().obtainStyledAttributes(attrs, AttrResources.styleableGroup54);
        try {
            // Attribute index 1 holds the storage key and index 0 the default text; with no key
            // the history stays empty and the clear button is disabled.
            String key = a.getString(1);
            if (key == null || key.length() <= 0) {
                updateClearButton();
            } else {
                String defValue = a.getString(0);
                bindKey(key, defValue);
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * An empty list disables and dims the clear button to 0.8 alpha; a non-empty list restores
     * full alpha.
     */
    private void updateClearButton() {
        if (this.history.size() == 0) {
            if (this.clearEnabled) {
                this.clearEnabled = false;
                this.clearButton.setEnabled(false);
                this.clearButton.setAlpha(0.8f);
            }
        } else {
            if (!this.clearEnabled) {
                this.clearEnabled = true;
                this.clearButton.setEnabled(true);
                this.clearButton.setAlpha(1f);
            }
        }
    }

    /**
     * An empty list removes the key rather than storing an empty array.
     */
    private void saveHistory() {
        if (this.history.size() == 0) {
            historyStore.edit()
                    .remove(this.key).apply();
        } else {
            String[] values = new String[this.history.size()];
            historyStore.edit()
                    .putStringArray(this.key, this.history.toArray(values)).apply();
        }
    }

    /**
     * Records the current text at the front of the history, moving an existing copy forward
     * instead of adding a duplicate, and saves only when the list actually changed.
     */
    public final void recordInput() {
        String value = this.editText.getText().toString();
        if (value == null) {
            value = "";
        }

        boolean historyChanged = false;
        // Empty text is kept as an empty entry only once: a second empty input while suppressNext
        // is set returns without change.
        if (value.length() == 0) {
            if (this.suppressNext) {
                return;
            } else {
                this.suppressNext = true;
            }
        } else if (suppressNext) {
            this.history.remove(0);
            suppressNext = false;
            historyChanged = true;
        }

        int index = history.indexOf(value);
        if (index == -1) {
            if (this.history.size() >= this.maxHistory) {
                this.history.remove(this.history.size() - 1);
            }
            this.history.add(0, value);
            this.historyAdapter.notifyDataSetChanged();
            updateClearButton();
            saveHistory();
        } else {
            if (index != 0) {
                // Shifts entries 0..index down by one and puts the value at the front, each set
                // returning the displaced entry; for [a, b, c] and value c the result is [c, a,
                // b].
                for (int i = 0; i <= index; i++) {
                    value = this.history.set(i, value);
                }
                this.historyAdapter.notifyDataSetChanged();
                updateClearButton();
                saveHistory();
            } else {
                if (historyChanged) {
                    this.historyAdapter.notifyDataSetChanged();
                    updateClearButton();
                    saveHistory();
                }
            }
        }
    }

    public final void setInputType(int type) {
        this.editText.setInputType(type);
    }

    public final void addTextWatcher(TextWatcher textWatcher) {
        this.editText.addTextChangedListener(textWatcher);
    }

    public final void setText(CharSequence text) {
        this.editText.setText(text);
    }

    /**
     * Replaces the list with the array stored under key; with no stored entries the field shows
     * defValue, otherwise it shows the first entry, or empty text when that entry is empty.
     */
    public final void bindKey(String key, String defValue) {
        if (isInEditMode()) {
            return;
        }

        this.history.clear();
        this.key = key;
        final String[] items = this.historyStore.getStringArray(this.key);
        if (items == null || items.length <= 0) {
            this.editText.setText(defValue);
        } else {
            Collections.addAll(this.history, items);
            suppressNext = items[0].length() == 0;
            if (!suppressNext) {
                this.editText.setText(items[0]);
            } else {
                this.editText.setText("");
            }
        }

        updateClearButton();
    }
}
