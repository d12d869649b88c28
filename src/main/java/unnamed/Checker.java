/*
 * Abstract base whose subclasses report whether something is readable and writable.
 */
package unnamed;

public abstract class Checker {
    public Checker() { }

    public abstract boolean isReadable();

    public abstract boolean isWritable();
}
