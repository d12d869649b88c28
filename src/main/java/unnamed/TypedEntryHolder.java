/*
 * Adds a third value and id accessor to TypedValueHolder's contract.
 */
package unnamed;

public interface TypedEntryHolder extends TypedValueHolder {
    ResValue getValue3();

    int getId3();
}
