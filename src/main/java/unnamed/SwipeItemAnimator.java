/*
 * Per-item animation state for a RecyclerView holder moving from (fromX, fromY) to (toX, toY). The
 * constructor creates a ViewHelper, attaches it to the holder's view and registers an
 * AnimationEndUpdater that copies progress here on each update; onComplete pins progress to 1 and
 * onEnd frees the holder once.
 */
package unnamed;

/**
 * 触摸动画
 */
class SwipeItemAnimator implements AnimationStateListener {
    float currentX;
    float currentY;
    public boolean removed;
    final ViewHelper viewHelper;
    final float toX;
    final float toY;
    /**
     * When true, ItemDropAnimator.onEnd skips its follow-up work.
     */
    boolean canceled;
    boolean ended;
    float progress;
    final DragSwipeHelper touchHelper;
    final int direction;
    final int position;

    final RecyclerHolder holder;

    final float fromX;

    final float fromY;

    public SwipeItemAnimator(DragSwipeHelper touchHelper, RecyclerHolder holder, int position, int direction, float fromX, float fromY, float toX, float toY) {

        this.touchHelper = touchHelper;
        this.canceled = false;
        this.ended = false;
        this.direction = direction;
        this.position = position;
        this.holder = holder;
        this.fromX = fromX;
        this.fromY = fromY;
        this.toX = toX;
        this.toY = toY;

        viewHelper = ViewHelperFactory.create();
        viewHelper.setCallback(new AnimationEndUpdater(this, touchHelper));
        viewHelper.attachView(holder.itemView);
        viewHelper.setPresenter(this);
        progress = 0.0f;
    }

    @Override
    public void onEnd(ViewHelper viewHelper) {
        // ended guards repeated end callbacks, so setRecyclable(true) runs only on the first.
        if (!ended) {
            holder.setRecyclable(true);
        }
        ended = true;
    }


    @Override
    public final void onComplete() {
        progress = 1.0f;
    }
}
