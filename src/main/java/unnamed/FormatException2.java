/*
 * Unchecked exception that carries only a message and no cause.
 */
package unnamed;

public final class FormatException2
extends RuntimeException {
    public FormatException2(String message) {
        super(message);
    }
}
