/*
 * Computes the difference between two sequences described by a DiffCallback (two lengths and
 * isEqual) with a divide-and-conquer middle-snake search. calculateDiff repeatedly pops a range
 * and asks findSnake for its middle snake. findSnake alternates the forward and backward passes,
 * then calculateDiff pushes the regions left and right of that snake back onto an explicit stack.
 * The forward and backward arrays are shared by all ranges, reset per range, and finally handed to
 * DiffResult2 with the sorted snakes. If the passes never meet, an IllegalStateException is
 * thrown.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class DiffCalculator2 {

    /**
     * The stack splits right regions before left ones, so snakes are found out of order and must
     * be sorted with this comparator before use.
     */
    private static final Comparator<Snake> OFFSET_COMPARATOR = new OffsetComparator();

    public static DiffResult2 calculateDiff(DiffCallback callback) {
        final int oldSize = callback.oldLength();
        final int newSize = callback.newLength();
        List<Snake> snakes = new ArrayList<>();
        // explicit stack of ranges still to be split, instead of recursion
        final List<Range> stack = new ArrayList<>();

        stack.add(new Range(oldSize, newSize));

        // Sized so that max + k stays in bounds for the diagonals both passes visit. For old 3 and
        // new 5, max = 3 + 5 + 2 = 10 and each array holds 20 entries.
        final int max = oldSize + newSize + Math.abs(oldSize - newSize);
        // furthest reaching x for each k-line (diagonal), forward and backward
        final int[] forward = new int[max * 2];
        final int[] backward = new int[max * 2];
        // pool of ranges for reuse
        List<Range> rangePool = new ArrayList<>();
        while (!stack.isEmpty()) {
            // Popping from the end takes the most recently pushed range, which is the right side
            // of the previous snake.
            final Range range = stack.remove(stack.size() - 1);
            final Snake snake = findSnake(callback, range.oldStart, range.oldEnd,
                    range.newStart, range.newEnd, forward, backward, max);
            if (snake != null) {
                if (snake.size > 0) {
                    // Empty snakes still split the range but are not kept. The snake is stored
                    // before its offset is applied, and the shift below changes the same instance,
                    // so the list ends up with global coordinates.
                    snakes.add(snake);
                }
                // offset the snake to convert its coordinates from the Range's area to global
                snake.x += range.oldStart;
                snake.y += range.newStart;

                // add new ranges for left and right
                Range left;
                if (rangePool.isEmpty()) {
                    left = new Range();
                } else {
                    left = rangePool.remove(rangePool.size() - 1);
                }
                left.oldStart = range.oldStart;
                left.newStart = range.newStart;
                // A reverse snake, found by the backward pass, ends its left region exactly at the
                // snake start. A forward snake was reached by one extra step that the left region
                // must exclude: a removal drops one old item (x - 1), and an insertion drops one
                // new item (y - 1).
                if (snake.reverse) {
                    left.oldEnd = snake.x;
                    left.newEnd = snake.y;
                } else {
                    if (snake.removal) {
                        left.oldEnd = snake.x - 1;
                        left.newEnd = snake.y;
                    } else {
                        left.oldEnd = snake.x;
                        left.newEnd = snake.y - 1;
                    }
                }
                stack.add(left);

                // re-use range for right
                if (snake.reverse) {
                    // For a reverse snake the extra step lies after the snake, so the right region
                    // skips one old item for a removal or one new item for an insertion. A forward
                    // snake's right region starts right after the snake.
                    if (snake.removal) {
                        range.oldStart = snake.x + snake.size + 1;
                        range.newStart = snake.y + snake.size;
                    } else {
                        range.oldStart = snake.x + snake.size;
                        range.newStart = snake.y + snake.size + 1;
                    }
                } else {
                    range.oldStart = snake.x + snake.size;
                    range.newStart = snake.y + snake.size;
                }
                // The popped Range is reused as the right region, so only the left region needs a
                // pooled or new Range.
                stack.add(range);

            } else {
                // A region with an empty side needs no further split. Its Range is pooled and
                // later reused as a left region.
                rangePool.add(range);
            }
        }

        // sort snakes
        Collections.sort(snakes, OFFSET_COMPARATOR);
        return new DiffResult2(callback, snakes, forward, backward);
    }

    /**
     * Finds the middle snake of the given range, or returns null if either side is empty.
     */
    private static Snake findSnake(DiffCallback cb, int startOld, int endOld,
                                   int startNew, int endNew, int[] forward, int[] backward, final int max) {
        final int oldSize = endOld - startOld;
        final int newSize = endNew - startNew;
        if (oldSize > 0 && newSize > 0) {
            // delta is the diagonal (x - y) on which the backward pass starts. Its parity decides
            // which pass checks for overlap: an odd delta means the paths first meet after a
            // forward step, an even one after a backward step.
            final int delta = oldSize - newSize;
            final boolean hasOdd = (delta % 2 != 0);
            // Rounds the half length up. Example: old 4 and new 2 give halfSize 3.
            final int halfSize = (oldSize + newSize + 1) / 2;
            final int minD = max - halfSize - 1;
            final int maxD = max + halfSize + 1;
            // Only the window of diagonals this range can touch is reset. With old 4 and new 2
            // (max 8, delta 2), forward[4..11] become 0 and backward[6..13] become 4, the starting
            // x of each pass.
            Arrays.fill(forward, minD, maxD, 0);
            Arrays.fill(backward, minD + delta, maxD + delta, oldSize);
            // Each round d first extends forward paths on diagonals -d..d in steps of 2, then
            // backward paths on the same offsets measured from delta.
            for (int d = 0; d <= halfSize; d++) {
                // forward
                for (int lineK = -d; lineK <= d; lineK += 2) {
                    Snake forwardResult = forward(forward, backward, cb, startOld, startNew,
                            oldSize, newSize, lineK, d, max, delta, hasOdd);
                    if (forwardResult != null) {
                        return forwardResult;
                    }
                }
                // backward
                for (int lineK = -d; lineK <= d; lineK += 2) {
                    Snake backwardResult = backward(forward, backward, cb, startOld, startNew,
                            oldSize, newSize, lineK, d, max, delta, hasOdd);
                    if (backwardResult != null) {
                        return backwardResult;
                    }
                }
            }
            // Reached only if no round produced an overlap, which cannot happen while isEqual
            // answers the same way throughout.
            throw new IllegalStateException("DiffUtil hit an unexpected case while trying to calculate"
                    + " the optimal path. Please make sure your data is not changing during the"
                    + " diff calculation.");
        }
        return null;
    }

    /**
     * Extends the forward path on diagonal lineK (x - y) for round d and stores its furthest x in
     * forward[max + lineK]. It returns the overlapping snake when this pass checks for overlap and
     * one is found, and null otherwise.
     */
    private static Snake forward(
            int[] forward, int[] backward, DiffCallback cb, int startOld, int startNew,
            int oldSize, int newSize, int lineK, int d, int max, int delta, boolean hasOdd) {
        boolean checkInFwd;
        int startX;
        int startY;
        // Takes the neighbour that reached further. At k = -d only k + 1 exists, and at k = d only
        // k - 1 exists. From k + 1 the step is downward (x unchanged, an insertion); from k - 1 it
        // is rightward (x + 1, a removal), which checkInFwd records.
        if (lineK == -d
                || (lineK != d && forward[max + lineK - 1] < forward[max + lineK + 1])) {
            // continue from diagonal k + 1
            startX = forward[max + lineK + 1];
            checkInFwd = false;
        } else {
            // continue from diagonal k - 1
            startX = forward[max + lineK - 1] + 1;
            checkInFwd = true;
        }
        startY = startX - lineK;
        // Follows the diagonal while items match. Indexes are shifted by startOld and startNew to
        // address positions in the whole sequences.
        while (startX < oldSize && startY < newSize
                && cb.isEqual(startOld + startX, startNew + startY)) {
            startX++;
            startY++;
        }
        forward[max + lineK] = startX;
        // check if we should return
        if (hasOdd && lineK >= delta - d + 1
                && lineK <= delta + d - 1) {
            if (forward[max + lineK] >= backward[max + lineK]) {
                Snake snake = new Snake();
                // The snake runs from the backward x to the forward x on this diagonal. size is
                // their difference, and y follows from y = x - k.
                snake.x = backward[max + lineK];
                snake.y = snake.x - lineK;
                snake.size = forward[max + lineK] - backward[max + lineK];
                snake.removal = checkInFwd;
                snake.reverse = false;
                return snake;
            }
        }
        return null;
    }

    /**
     * Mirrors forward but walks from the ends of both sequences toward their starts. lineK is
     * relative to delta, so lineK + delta is the real diagonal and the index used in both arrays.
     */
    private static Snake backward(
            int[] forward, int[] backward, DiffCallback cb, int startOld, int startNew,
            int oldSize, int newSize, int lineK, int d, int max, int delta, boolean hasOdd) {
        boolean checkInFwd;
        int startX;
        int startY;
        // At lineK == d only the k - 1 neighbour exists, and at lineK == -d only k + 1 exists.
        // Otherwise the smaller x wins, because this pass moves toward x = 0. From k - 1 x stays
        // the same (an insertion); from k + 1 x drops by one (a removal).
        if (lineK + delta == d + delta
                || (lineK + delta != -d + delta
                && backward[max + lineK + delta - 1] < backward[max + lineK
                + delta + 1])) {
            // continue from diagonal k - 1
            startX = backward[max + lineK + delta - 1];
            checkInFwd = false;
        } else {
            // continue from diagonal k + 1
            startX = backward[max + lineK + delta + 1] - 1;
            checkInFwd = true;
        }
        startY = startX - (lineK + delta);
        // Slides back while the items just before the current point match, stopping at the start
        // of either sequence.
        while (startX > 0 && startY > 0
                && cb.isEqual(startOld + startX - 1, startNew + startY - 1)) {
            startX--;
            startY--;
        }
        backward[max + lineK + delta] = startX;
        // Checks only for an even delta, and only on diagonals -d..d that the forward pass reached
        // in this round.
        if (!hasOdd && lineK + delta >= -d
                && lineK + delta <= d) {
            if (forward[max + lineK + delta] >= backward[max + lineK
                    + delta]) {
                Snake snake = new Snake();
                snake.x = backward[max + lineK + delta];
                snake.y = snake.x - (lineK + delta);
                snake.size = forward[max + lineK + delta] - backward[max + lineK
                        + delta];
                snake.removal = checkInFwd;
                // Marks the snake so calculateDiff places the extra step after it instead of
                // before.
                snake.reverse = true;
                return snake;
            }
        }
        return null;
    }
}
