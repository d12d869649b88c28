/*
 * Declares the integer constants one to five and keeps them in ascending order in a private array.
 */
package unnamed;

public final class TokenKind extends Enum<TokenKind>
{
    protected TokenKind()
    {
        super(null, 0);
    }
    
    public static final int TWO = 2;
    public static final int ONE = 1;
    public static final int FIVE = 5;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    private static final int[] VALUES = { ONE, TWO, THREE, FOUR, FIVE };
}
