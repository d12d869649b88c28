/*
 * Sets up grammar decision 38, which chooses whether a verification error reference is a class
 * descriptor, a field reference or a method reference. It loads table arrays held as statics on
 * DfaTables into the DecisionDfa fields and overrides no special-state code.
 */
package unnamed;

public final class VerificationErrorDfa extends DecisionDfa {
    final DfaTables tables;

    /**
     * The tables instance is stored, while the arrays come from static fields.
     */
    public VerificationErrorDfa(DfaTables tables, DfaRecognizer recognizer) {
        this.tables = tables;
        this.recognizer = recognizer;
        this.decisionNumber = 38;
        this.eot = DfaTables.verificationEot;
        this.eof = DfaTables.verificationEof;
        this.min = DfaTables.verificationMin;
        this.max = DfaTables.verificationMax;
        this.accept = DfaTables.verificationAccept;
        this.special = DfaTables.verificationSpecial;
        this.transition = DfaTables.verificationTransition;
    }

    @Override
    public final String getDescription() {
        return "723:1: verification_error_reference : ( CLASS_DESCRIPTOR | field_reference | method_reference );";
    }
}
