/*
 * Drives grammar decision 40, whether to repeat a loop of annotations, by loading table arrays
 * held as statics on DfaTables into the DecisionDfa fields. Only state 0 needs code: it peeks one
 * token past the current one and rewinds, and any other special state raises NoViableAltException
 * with the decision's description.
 */
package unnamed;

public final class LoopbackDfa extends DecisionDfa {
    final DfaTables tables;

    /**
     * The tables instance is stored, but the arrays themselves come from static fields of
     * DfaTables.
     */
    public LoopbackDfa(DfaTables tables, DfaRecognizer recognizer) {
        this.tables = tables;
        this.recognizer = recognizer;
        this.decisionNumber = 40;
        this.eot = DfaTables.loopbackEot;
        this.eof = DfaTables.loopbackEof;
        this.min = DfaTables.loopbackMin;
        this.max = DfaTables.loopbackMax;
        this.accept = DfaTables.loopbackAccept;
        this.special = DfaTables.loopbackSpecial;
        this.transition = DfaTables.loopbackTransition;
    }

    @Override
    public final String getDescription() {
        return "()* loopback of 741:5: ({...}? annotation )*";
    }

    @Override
    public final int specialStateTransition(int i, StreamInput streamInput) {
        TreeStreamInput treeStreamInput = (TreeStreamInput) streamInput;
        // Marks, consumes one token and reads the next: type 5 there predicts state 66, anything
        // else state 1; rewind restores the stream so the peek has no lasting effect.
        if (i == 0) {
            treeStreamInput.lookahead(1);
            int mark = treeStreamInput.mark();
            treeStreamInput.consume();
            int i2 = treeStreamInput.lookahead(1) == 5 ? 66 : 1;
            treeStreamInput.rewind(mark);
            return i2;
        }
        // The description and decision number 40 go into the exception for error reporting.
        throw sneakyThrow(new NoViableAltException("()* loopback of 741:5: ({...}? annotation )*", 40, i, treeStreamInput));
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets the exception leave as it is; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
