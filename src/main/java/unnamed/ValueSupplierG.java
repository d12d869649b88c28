/*
 * Holds a ResultValue set within the package and returns it from get.
 */
package unnamed;

public final class ValueSupplierG extends ValueSupplier {
    ResultValue value;

    @Override
    public final Object get() {
        return this.value;
    }
}
