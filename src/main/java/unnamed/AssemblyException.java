/*
 * Carries an assembly error message together with where it happened. The location comes either
 * from an ErrorContext alone or from an explicit position or result value.
 */
package unnamed;

public final class AssemblyException extends CodeSyntaxException {
    private String message;

    AssemblyException(ErrorContext errorContext, Exception e) {
        super(errorContext);
        message = e.getMessage();
    }

    /**
     * The message is a String.format pattern, so a literal percent sign in it must be written as
     * %%.
     */
    AssemblyException(ErrorContext errorContext, String message, Object... formatArgs) {
        super(errorContext);
        this.message = String.format(message, formatArgs);
    }

    AssemblyException(ErrorContext errorContext, Position position, String message, Object... formatArgs) {
        super();
        this.errorContext = errorContext;
        this.position = position;
        // The position must be a TokenPosition here, otherwise the cast throws ClassCastException.
        this.syntax = ((TokenPosition) position).getOrigin();
        this.lineNumber = position.getLine();
        this.column = position.getColumn();
        this.message = String.format(message, formatArgs);
    }

    AssemblyException(ErrorContext errorContext, ResultValue result, String message, Object... formatArgs) {
        super();
        this.errorContext = errorContext;
        // Both the location and the source text come from the result value.
        position = result.position;
        syntax = result.getSource();
        this.lineNumber = position.getLine();
        this.column = position.getColumn();
        this.message = String.format(message, formatArgs);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
