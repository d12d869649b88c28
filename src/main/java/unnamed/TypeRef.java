/*
 * Character sequence, comparable to any CharSequence, with a getText accessor and marked as a
 * resource value.
 */
package unnamed;

public interface TypeRef extends CharSequence, Comparable<CharSequence>, ResValue {
    String getText();
}
