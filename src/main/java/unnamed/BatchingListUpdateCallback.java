/*
 * Wraps a ProgressCallback and merges consecutive calls of the same kind over adjacent ranges into
 * one call. At most one event is pending at a time, held in type, positionStart, count and
 * payload. A call that cannot merge first flushes the pending event through dispatchPending and
 * then becomes the new pending event. onCountChanged is never batched: it flushes and is forwarded
 * at once. The last batched event reaches the wrapped callback only when dispatchPending or
 * onCountChanged runs next.
 */
package unnamed;

public final class BatchingListUpdateCallback implements ProgressCallback {
    private static final int TYPE_NONE = 0;
    private static final int TYPE_CHANGE = 1;
    private static final int TYPE_MOVE = 2;
    private static final int TYPE_MESSAGE = 3;

    final ProgressCallback callback;
    int type = TYPE_NONE;
    /**
     * -1 means unset. These fields are read only while a matching type is pending.
     */
    int positionStart = -1;
    int count = -1;
    Object payload = null;

    public BatchingListUpdateCallback(ProgressCallback callback) {
        this.callback = callback;
    }

    /**
     * Dispatches the pending batched event, if any, to the wrapped callback.
     */
    public final void dispatchPending() {
        if (type == TYPE_NONE) {
            return;
        }
        switch (type) {
            case TYPE_CHANGE:
                callback.onItemUpdated(positionStart, count);
                break;
            case TYPE_MOVE:
                callback.onRangeChanged(positionStart, count);
                break;
            case TYPE_MESSAGE:
                callback.onMessage(positionStart, count, payload);
                break;
            default:
                break;
        }
        // Clearing payload drops the dispatched object, and resetting type makes the next call
        // start a fresh batch.
        payload = null;
        type = TYPE_NONE;
    }

    @Override
    public final void onCountChanged(int position, int count) {
        // Flushing first keeps earlier batched events ahead of this count change.
        dispatchPending();
        this.callback.onCountChanged(position, count);
    }

    @Override
    public final void onItemUpdated(int position, int count) {
        // Merges when the new start falls inside the pending range or right at its end. A pending
        // (5,3) covers 5..8, so (8,2) extends it to (5,5), while (9,1) does not merge.
        if (type == TYPE_CHANGE
                && position >= positionStart
                && position <= positionStart + this.count) {
            this.count += count;
            // The condition already requires position >= positionStart, so the start stays the
            // same here.
            this.positionStart = Math.min(position, positionStart);
            return;
        }
        dispatchPending();
        this.positionStart = position;
        this.count = count;
        this.type = TYPE_CHANGE;
    }

    @Override
    public final void onRangeChanged(int position, int count) {
        // Merges when the pending start lies within the new range, which joins ranges reported
        // from higher to lower positions. A pending (5,3) followed by (3,2) gives (3,5), since 5
        // lies in 3..5.
        if (type == TYPE_MOVE && positionStart >= position
                && positionStart <= position + count) {
            this.count += count;
            this.positionStart = position;
            return;
        }
        dispatchPending();
        this.positionStart = position;
        this.count = count;
        this.type = TYPE_MOVE;
    }

    @Override
    public final void onMessage(int position, int count, Object payload) {
        // Merges overlapping or touching ranges only when the payload is the very same object (==
        // rather than equals). A pending (2,3) spans 2..5 and a new (4,4) spans 4..8, giving start
        // 2 and count 8 - 2 = 6.
        if (type == TYPE_MESSAGE && position <= this.positionStart + this.count && (position + count) >= this.positionStart && this.payload == payload) {
            int oldStart = this.positionStart;
            int oldEnd = this.positionStart + this.count;
            this.positionStart = Math.min(position, oldStart);
            this.count = Math.max(oldEnd, position + count) - this.positionStart;
            return;
        }
        // A different kind, a gap or another payload flushes the pending event first, so the
        // wrapped callback sees events in call order.
        dispatchPending();
        this.positionStart = position;
        this.count = count;
        this.payload = payload;
        this.type = TYPE_MESSAGE;
    }
}
