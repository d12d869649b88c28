package unnamed;

/**
 * Runs once the translation data has loaded: enables the engine spinner and fills it. The online
 * engines come from the protected payload, which is not decoded here, so only the dictionary
 * engines are offered.
 */
final class RefreshRunnable implements Runnable {
    final TranslationDialog2 owner;

    RefreshRunnable(TranslationDialog2 owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.languageSpinner.setEnabled(true);
        // refreshList skips an empty list; it replaces these entries with fresh ones.
        if (owner.items.isEmpty()) {
            TranslationFiles.flushPayload();
            for (int i = 0; i < TranslationFiles.countAvailable(); i++)
                owner.items.add(new HiddenLanguageCheckBox(owner.mode, TranslationFiles.getEntry(i)));
        }
        owner.refreshList();
    }
}
