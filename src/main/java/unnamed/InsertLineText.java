/*
 * A DiffLine fixed to type INS, used as the new side of a changed line.
 */
package unnamed;

final class InsertLineText extends DiffLine {

    InsertLineText(int ol, int nl) {
        super(LineType.INS, ol, nl);
    }

}
