/*
 * Visitor over Visitable nodes with separate start and visit callbacks, each taking a context.
 */
package unnamed;

public interface Visitor<T extends Visitable> {
    void visitStart(VisitContext context, T node);

    void visit(VisitContext context, T node);
}
