/*
 * Translator page whose language lists and results come from a CipherEngine run over the supplied
 * bytes. The engine fills ConfigTask's name and key lists, which back two spinners built from the
 * same row layout. translate pushes the text, the source key and the target key onto the engine's
 * stack, calls it, then pops the result or throws the error it left in configValue. Saved source
 * and target keys preselect the spinners.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import bin.emh.mt.pro.R;
import bin.mt.apk.TranslationMode;
import bin.mt.plus.App;

public final class SpinnerPairPage extends Translator {
    static String sourceKey;
    static String targetKey;

    static {
        // Read once when the class initialises; a missing setting leaves the key null, and null
        // selects the first item.
        sourceKey = App.settings.getString("", (String) null);
        targetKey = App.settings.getString("", (String) null);
    }

    final ConfigTask store = new ConfigTask(this);
    private View firstRow;
    Spinner sourceSpinner;
    private View secondRow;
    Spinner targetSpinner;
    private CipherEngine session;
    private String cachedResult;

    private void restoreSelections() {
        // A key that is not found gives indexOf -1, which Math.max turns into 0, so the first
        // entry is chosen.
        sourceSpinner.setSelection((SpinnerPairPage.sourceKey != null) ? Math.max(store.sourceNames.indexOf(SpinnerPairPage.sourceKey), 0) : 0);
        targetSpinner.setSelection((SpinnerPairPage.targetKey != null) ? Math.max(store.targetNames.indexOf(SpinnerPairPage.targetKey), 0) : 0);
    }

    protected SpinnerPairPage(TranslationMode ui, byte[] data) {
        super(ui);
        this.session = new CipherEngine(data, store);
        // The engine is called once up front, and the string it leaves on the stack becomes the
        // page name that getName returns.
        this.session.call("");
        this.cachedResult = this.session.state.stack.pop().getString();
        this.firstRow = ui.inflate(R.layout.layout00bf);
        ((TextView) this.firstRow.findViewById(R.id.id0187)).setText(R.string.string0295);
        this.sourceSpinner = (Spinner) this.firstRow.findViewById(R.id.id0161);
        // Second copy of the same row layout, so each spinner is found by the same id inside its
        // own row.
        this.secondRow = ui.inflate(R.layout.layout00bf);
        ((TextView) this.secondRow.findViewById(R.id.id0187)).setText(R.string.string02b3);
        this.targetSpinner = (Spinner) this.secondRow.findViewById(R.id.id0161);
        // reloadData fills the adapters and applies the saved selections before any
        // LanguageSpinnerListener is attached.
        reloadData();
        LanguageSpinnerListener sl = new LanguageSpinnerListener(SpinnerPairPage.this);
        this.sourceSpinner.setOnItemSelectedListener(sl);
        this.targetSpinner.setOnItemSelectedListener(sl);
    }

    @Override
    public final void reloadData() {
        // All four lists are emptied before the engine run refills them, so a reload starts from
        // nothing.
        this.store.sourceNames.clear();
        this.store.targetNames.clear();
        this.store.sourceKeys.clear();
        this.store.targetKeys.clear();
        this.session.run();
        String[] array;
        if (this.store.sourceNames.size() > 0) {
            array = new String[this.store.sourceNames.size()];
            this.store.sourceNames.toArray(array);
            this.sourceSpinner.setEnabled(true);
        } else {
            // With no entries a spinner shows one placeholder and is disabled, which also makes
            // canTranslate return false.
            array = new String[]{"----"};
            this.sourceSpinner.setEnabled(false);
        }
        this.sourceSpinner.setAdapter(new ArrayAdapter<>(this.context, R.layout.layout00bc, array));
        String[] array2;
        if (this.store.targetNames.size() > 0) {
            array2 = new String[this.store.targetNames.size()];
            this.store.targetNames.toArray(array2);
            this.targetSpinner.setEnabled(true);
        } else {
            array2 = new String[]{"----"};
            this.targetSpinner.setEnabled(false);
        }
        this.targetSpinner.setAdapter(new ArrayAdapter<>(this.context, R.layout.layout00bc, array2));
        restoreSelections();
    }

    @Override
    public final String translate(String text) {
        try {
            // Positions chosen in the name-backed spinners serve as indexes into the key lists.
            String string = this.store.sourceKeys.get(this.sourceSpinner.getSelectedItemPosition());
            String string2 = this.store.targetKeys.get(this.targetSpinner.getSelectedItemPosition());
            Consumer<DynamicValue> stack = this.session.state.stack;
            DynamicValue textValue = new DynamicValue();
            textValue.setString(text);
            // Push order is text, source key, target key, so the target key is on top when the
            // engine is called.
            stack.push(textValue);
            DynamicValue sourceValue = new DynamicValue();
            sourceValue.setString(string);
            stack.push(sourceValue);
            DynamicValue targetValue = new DynamicValue();
            targetValue.setString(string2);
            stack.push(targetValue);
            // Reset so that only an error set during this call is reported.
            this.store.configValue = null;
            this.session.call("");
            if (this.store.configValue != null) {
                // The pending result is popped and discarded before the error is thrown.
                stack.pop();
                throw new Exception(this.store.configValue);
            }
            return stack.pop().getString();
        } catch (Throwable thrown) {
            // Any throwable, including the checked Exception built from configValue, leaves
            // unwrapped through sneakyThrow, though translate declares none.
            throw sneakyThrow(thrown);
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public final void addOptions(TableLayout table) {
        // Selections are set again from the saved keys each time the options table is built.
        restoreSelections();
        table.addView(this.firstRow);
        table.addView(this.secondRow);
    }

    @Override
    public final boolean canTranslate() {
        // Needs both lists non-empty and different source and target keys; equal keys give false.
        return sourceSpinner.isEnabled() && targetSpinner.isEnabled() &&
                !this.store.sourceKeys.get(this.sourceSpinner.getSelectedItemPosition()).equals(this.store.targetKeys.get(this.targetSpinner.getSelectedItemPosition()));
    }

    @Override
    protected final String getName() {
        return this.cachedResult;
    }

    @Override
    public final boolean isOnline() {
        return true;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
