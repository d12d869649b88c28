/*
 * Predicate over a ClassSource; ClassNameFilter implements it by matching class names.
 */
package unnamed;

interface ItemFilter {
    boolean matches(ClassSource source);
}
