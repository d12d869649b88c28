/*
 * Factory for cursors: of returns the shared NONE for index 0 and otherwise a new CountedCursor
 * over the dex entry.
 */
package unnamed;

public abstract class Slot2 {

    public abstract int getCount();

    public abstract ResourceBase getValue();

    public static final Slot2 NONE = new EmptyCursor();

    public static Slot2 of(final DexFileEntry dex, final int idx) {
        switch (idx) {
            case 0:
                return NONE;

            default:
                return new CountedCursor(dex, idx);
        }
    }
}
