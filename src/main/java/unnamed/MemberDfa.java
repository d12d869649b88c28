/*
 * Configures grammar decision 30, which chooses between a field member written as name, colon and
 * type, and a method member written as name and prototype. The arrays come from static fields of
 * DfaTables, and no special-state code is overridden here, so prediction rests on those tables and
 * the DecisionDfa base.
 */
package unnamed;

public final class MemberDfa extends DecisionDfa {
    final DfaTables tables;

    public MemberDfa(DfaTables tables, DfaRecognizer recognizer) {
        this.tables = tables;
        this.recognizer = recognizer;
        this.decisionNumber = 30;
        this.eot = DfaTables.memberEot;
        this.eof = DfaTables.memberEof;
        this.min = DfaTables.memberMin;
        this.max = DfaTables.memberMax;
        this.accept = DfaTables.memberAccept;
        this.special = DfaTables.memberSpecial;
        this.transition = DfaTables.memberTransition;
    }

    @Override
    public final String getDescription() {
        return "695:7: ( member_name COLON nonvoid_type_descriptor -> ^( I_ENCODED_FIELD ( reference_type_descriptor )? member_name nonvoid_type_descriptor ) | member_name method_prototype -> ^( I_ENCODED_METHOD ( reference_type_descriptor )? member_name method_prototype ) )";
    }
}
