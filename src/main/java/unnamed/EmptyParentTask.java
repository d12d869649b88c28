/*
 * ParentTask subclass that adds no members of its own.
 */
package unnamed;

final class EmptyParentTask extends ParentTask {
}
