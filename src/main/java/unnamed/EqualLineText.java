/*
 * A DiffLine fixed to type EQU, for a line that is unchanged on both sides.
 */
package unnamed;

final class EqualLineText extends DiffLine {

    EqualLineText(int ol, int nl) {
        super(LineType.EQU, ol, nl);
    }

}
