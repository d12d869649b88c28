/*
 * First and last node of the span one handler covers, both inclusive.
 */
package unnamed;

final class RangePair<EH extends TreeItem> {
    public final RangeNode<EH> end;
    public final RangeNode<EH> start;

    public RangePair(RangeNode<EH> start, RangeNode<EH> end) {
        this.start = start;
        this.end = end;
    }
}
