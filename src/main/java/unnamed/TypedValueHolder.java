/*
 * Adds a type id and a ResValue accessor to ValueSource.
 */
package unnamed;

public interface TypedValueHolder extends ValueSource {
    int getTypeId();

    ResValue getValue2();
}
