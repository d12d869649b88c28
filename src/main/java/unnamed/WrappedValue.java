/*
 * Holds one value fixed at construction; null is refused with IllegalArgumentException.
 */
package unnamed;

public class WrappedValue<T> {
    public final T value;

    WrappedValue(T value) {
        if (value == null) {
            throw new IllegalArgumentException("Wrapped Object can not be null.");
        }
        this.value = value;
    }
}
