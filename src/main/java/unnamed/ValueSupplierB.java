/*
 * Returns its package-set ResultValue from get; label is not read here.
 */
package unnamed;

public final class ValueSupplierB extends ValueSupplier {
    public String label;
    ResultValue value;

    @Override
    public final Object get() {
        return this.value;
    }
}
