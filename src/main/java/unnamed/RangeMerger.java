/*
 * Merges the handlers of several item sources into a doubly linked list of non-overlapping address
 * ranges between two sentinel nodes. Each source covers addresses from count up to flags. For each
 * handler it finds or creates the nodes where that range starts and ends, splitting or inserting
 * nodes as needed. It then adds the handler to every node in the span, filling gaps. A handler
 * whose exception type a node already holds is not added again. Two catch-all handlers with
 * differing targets on one node throw RangeException. The merged list is returned through
 * RangeCollection.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;

public final class RangeMerger<EH extends TreeItem> {
    /**
     * Sentinels with zero bounds; real ranges always lie between start and end, and an empty
     * merger has start.next == end.
     */
    final RangeNode<EH> end = new RangeNode<>(0, 0);
    final RangeNode<EH> start = new RangeNode<>(0, 0);

    public RangeMerger() {
        this.start.next = this.end;
        this.end.prev = this.start;
    }

    public static <EH extends TreeItem> List<ItemSource<EH>> mergeRanges(List<? extends ItemSource<? extends EH>> list) {
        RangeMerger<EH> rangeMerger = new RangeMerger<>();
        Iterator<? extends ItemSource<? extends EH>> it = list.iterator();
        while (it.hasNext()) {
            ItemSource<? extends EH> next = it.next();
            int count = next.getCount();
            // Despite its name, flags is the range's end address: getCount 4 and getFlags 6 give
            // the range 4 to 10.
            int flags = count + next.getFlags();
            for (EH handler : next.getHandlers()) {
                RangeNode<EH> firstNode;
                RangePair<EH> rangePair = null;
                RangeNode<EH> cursor = rangeMerger.start.next;
                // Find or create the node that begins at the range start
                while (true) {
                    if (cursor == rangeMerger.end) {
                        firstNode = null;
                        break;
                    } else if (count == cursor.startAddress) {
                        firstNode = cursor;
                        break;
                    } else if (count <= cursor.startAddress || count >= cursor.endAddress) {
                        if (count < cursor.startAddress) {
                            // The whole range lies before cursor, so one new node covers it and no
                            // further search is needed.
                            if (flags <= cursor.startAddress) {
                                RangeNode<EH> newNode = new RangeNode<>(count, flags);
                                cursor.insertBefore(newNode);
                                rangePair = new RangePair<>(newNode, newNode);
                                firstNode = null;
                                break;
                            }
                            // The range starts before cursor but overlaps it, so a node filling
                            // count up to cursor's start is inserted first.
                            firstNode = new RangeNode<>(count, cursor.startAddress);
                            cursor.insertBefore(firstNode);
                            break;
                        }
                        cursor = cursor.next;
                    } else {
                        firstNode = cursor.split(count);
                        break;
                    }
                }
                if (rangePair == null) {
                    if (firstNode != null) {
                        // Find or create the node that ends at the range end
                        RangeNode<EH> node = firstNode;
                        while (true) {
                            if (node == rangeMerger.end) {
                                // The range runs past every node, so a new node from the last
                                // node's end up to flags closes the span.
                                RangeNode<EH> newNode = new RangeNode<>(rangeMerger.end.prev.endAddress, flags);
                                rangeMerger.end.insertBefore(newNode);
                                rangePair = new RangePair<>(firstNode, newNode);
                                break;
                            } else if (flags == node.endAddress) {
                                rangePair = new RangePair<>(firstNode, node);
                                break;
                            } else if (flags <= node.startAddress || flags >= node.endAddress) {
                                if (flags <= node.startAddress) {
                                    // The range ends at or before this node's start, so a node
                                    // from the previous node's end up to flags fills the tail.
                                    RangeNode<EH> newNode = new RangeNode<>(node.prev.endAddress, flags);
                                    node.insertBefore(newNode);
                                    rangePair = new RangePair<>(firstNode, newNode);
                                    break;
                                }
                                node = node.next;
                            } else {
                                // flags falls inside node; node is then used as the span's last
                                // node.
                                node.split(flags);
                                rangePair = new RangePair<>(firstNode, node);
                                break;
                            }
                        }
                    } else {
                        RangeNode<EH> newNode = new RangeNode<>(count, flags);
                        rangeMerger.end.insertBefore(newNode);
                        rangePair = new RangePair<>(newNode, newNode);
                    }
                }
                RangeNode<EH> current = rangePair.start;
                RangeNode<EH> last = rangePair.end;
                int address = count;
                boolean found = false;
                // Walks from the pair's start to its end inclusive. Example: with nodes 0–4 and
                // 6–10 and a new range 4–10, a node 4–6 is inserted, the pair is (4–6, 6–10), and
                // the handler is added to both.
                while (true) {
                    // Fill a gap before the current node
                    if (current.startAddress > address) {
                        RangeNode<EH> gapNode = new RangeNode<>(address, current.startAddress);
                        current.insertBefore(gapNode);
                        current = gapNode;
                    }
                    // A null type is a catch-all. Two catch-alls must share getHandler() or the
                    // merge fails. Equal non-null types count as already present. A catch-all
                    // never matches a typed handler.
                    for (EH existing : current.handlers) {
                        String existingType = existing.getExceptionType();
                        String newType = handler.getExceptionType();
                        if (existingType == null) {
                            if (newType == null) {
                                if (existing.getHandler() != handler.getHandler()) {
                                    throw new RangeException("Multiple overlapping catch all handlers with different handlers");
                                }
                                found = true;
                                break;
                            }
                        } else if (existingType.equals(newType)) {
                            found = true;
                            break;
                        }
                    }
                    if (!found) {
                        current.handlers.add(handler);
                    }
                    address = current.endAddress;
                    current = current.next;
                    // After advancing, current.prev == last means the last node of the span has
                    // just been handled.
                    if (current.prev == last) {
                        break;
                    }
                    // Reset per node, so each node is checked on its own.
                    found = false;
                }
            }
        }
        return ListUtil.toList(new RangeCollection(rangeMerger));
    }
}
