/*
 * Abstract base implementing Visitor for Visitable nodes, adding no members.
 */
package unnamed;

public abstract class AbstractHandler<T extends Visitable> implements Visitor<T> {
}
