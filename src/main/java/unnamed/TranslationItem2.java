package unnamed;

/**
 * One row of the translation list: an original text with its display title, the translation being
 * edited and the one last saved, plus the row's selection state. A row with an action is a header
 * that runs the action when clicked instead of being edited.
 */
public abstract class TranslationItem2 implements Comparable<TranslationItem2> {
    public final String text;
    public final String title;
    /** The edited translation, or null when the row is untranslated. */
    public String translation;
    /** The translation last written back by writeBack. */
    public String pendingTranslation;
    /** Set when translation was edited after the last save. */
    public boolean dirty;
    public boolean selected;
    public Runnable action;
    public String actionLabel;

    protected TranslationItem2(String text, String title) {
        this.text = text;
        this.title = title;
    }

    /**
     * Returns true if the selection state changed.
     */
    public final boolean setSelected(boolean selected) {
        if (this.selected == selected)
            return false;
        this.selected = selected;
        return true;
    }

    /**
     * Flips the selection and returns the new state.
     */
    public final boolean toggleSelected() {
        return this.selected = !this.selected;
    }

    /**
     * Edits the translation (null clears it) and marks the row dirty.
     */
    public final void setTranslation(String translation) {
        this.translation = translation;
        this.dirty = true;
    }

    public final boolean isHeader() {
        return this.action != null;
    }

    /**
     * Writes the text back into the source the row was made from.
     */
    public final void writeBack(String value) {
        onTranslated(value);
    }

    protected abstract void onTranslated(String translated);

    @Override
    public int compareTo(TranslationItem2 other) {
        return this.text.compareTo(other.text);
    }
}
