/*
 * Immutable pair of a label and an integer count; LoadAccountTask builds one for each item in the
 * server response.
 */
package unnamed;

public final class NamedCount {
    final String label;
    final int count;

    public NamedCount(String label, int count) {
        this.label = label;
        this.count = count;
    }
}
