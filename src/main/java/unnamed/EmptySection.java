/*
 * Empty subclass of SectionBase that adds no members of its own.
 */
package unnamed;

final class EmptySection extends SectionBase {}
