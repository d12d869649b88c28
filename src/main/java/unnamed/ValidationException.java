/*
 * Holds a validation message with a line and column, either given directly or taken from another
 * CodeSyntaxException; only those two location fields are copied.
 */
package unnamed;

public final class ValidationException extends CodeSyntaxException {
    private final String message;

    public ValidationException(int lineNumber, int column, String message) {
        this.message = message;
        this.lineNumber = lineNumber;
        this.column = column;
    }

    public ValidationException(CodeSyntaxException cse, String message) {
        this.message = message;
        lineNumber = cse.lineNumber;
        column = cse.column;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
