/*
 * Wraps a StringKey with a mutable position that starts at -1 until assigned; its name is the
 * key's string.
 */
package unnamed;

public final class StringKeyNode extends StringKeyBase implements SortedKeyed {
    final StringKey key;
    int position;

    StringKeyNode(StringKey key) {
        this.position = -1;
        this.key = key;
    }

    @Override
    public final String getName() {
        return this.key.getKey();
    }
}
