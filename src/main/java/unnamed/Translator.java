package unnamed;

import android.widget.TableLayout;

import bin.mt.apk.TranslationMode;

/**
 * A translation engine offered in the translate dialog of the translation mode: an offline
 * dictionary or an online service. The spinner shows its name.
 */
public abstract class Translator {
    protected final TranslationMode context;

    protected Translator(TranslationMode context) {
        this.context = context;
    }

    /** Prepares the engine before a run of translations. */
    public void load() {
    }

    /** Frees what load took, after a run of translations. */
    public void release() {
    }

    /** Refills the engine's option lists, for example after languages were hidden. */
    public void reloadData() {
    }

    /** Returns the translation of text, or null when there is none. */
    public abstract String translate(String text);

    /** Adds the engine's option rows to the dialog table. */
    public void addOptions(TableLayout table) {
    }

    /** Whether the current options allow translating. */
    public boolean canTranslate() {
        return true;
    }

    /** Whether the engine sends the text over the network. */
    public boolean isOnline() {
        return false;
    }

    /** Whether multi-line text has to be sent one line at a time. */
    public boolean isLineByLine() {
        return false;
    }

    protected abstract String getName();

    @Override
    public String toString() {
        return getName();
    }
}
