/*
 * Reports an odexed instruction that cannot be reassembled; getMessage appends a fixed explanation
 * to the stored instruction text.
 */
package unnamed;

public final class OdexedInstructionException extends CodeSyntaxException {
    private String message;

    OdexedInstructionException(ErrorContext errorContext, String message) {
        super(errorContext);
        this.message = message;
    }

    @Override
    public String getMessage() {
        return message + " is an odexed instruction. You cannot reassemble a disassembled odex file unless it has been deodexed.";
    }
}
