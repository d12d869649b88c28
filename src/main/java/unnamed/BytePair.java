/*
 * Holds two byte arrays in final fields; the package constructor ignores its byte argument.
 */
package unnamed;

final class BytePair {
    final byte[] first;
    final byte[] second;

    private BytePair(byte[] first, byte[] second) {
        this.first = first;
        this.second = second;
    }

    BytePair(byte[] first, byte[] second, byte unused) {
        this(first, second);
    }
}
