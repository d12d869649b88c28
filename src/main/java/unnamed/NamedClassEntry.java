package unnamed;

public final class NamedClassEntry extends BaseEntry {
    final String displayName;

    public NamedClassEntry(String displayName, String name) {
        // Every entry of this kind gets tag 'Y' and priority 100.
        super('Y', name);
        this.displayName = displayName;
        this.priority = 100;
    }
}
