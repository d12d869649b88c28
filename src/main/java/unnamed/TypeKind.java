/*
 * Holds two public int constants, 1 and 2, and a private array of both.
 */
package unnamed;

public final class TypeKind {
    public static final int TYPE_FIRST = 0x00000001;
    public static final int TYPE_SECOND = 0x00000002;
    private static final int[] TYPES = new int[] { 0x00000001, 0x00000002 };
    
    protected TypeKind() {
        super();
    }
}
