/*
 * Holds two strings, prefix and suffix; the byte constructor ignores its argument.
 */
package unnamed;

final class SplitName {
    String prefix;
    String suffix;

    private SplitName() {
    }

    SplitName(byte b) {
        this();
    }
}
