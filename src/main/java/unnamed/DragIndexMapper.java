/*
 * Reorders child drawing so the RecyclerView child held as overdrawChild is drawn last, on top of
 * its siblings, while the others keep their relative order.
 */
package unnamed;

/**
 * 拖动索引
 */
final class DragIndexMapper implements IndexMapper {
    final DragSwipeHelper touchHelper;

    /**
     * 索引映射
     *
     * @param helper 触摸工具
     */
    DragIndexMapper(DragSwipeHelper helper) {
        touchHelper = helper;
    }

    /**
     * 映射标记
     *
     * @param size          基础值
     * @param drawingOrder 标记
     */
    @Override
    public final int map(int size, int drawingOrder) {
        // Example: size 5 with the child at index 1 maps orders 0,1,2,3,4 to 0,2,3,4,1; with no
        // overdraw child the order is unchanged.
        if (touchHelper.overdrawChild == null) {
            return drawingOrder;
        }
        // -1 marks the index as not yet looked up; it is cached on the helper after the first
        // indexOfChild call.
        if (touchHelper.overdrawChildIndex == -1) {
            touchHelper.overdrawChildIndex = touchHelper.recyclerView.indexOfChild(touchHelper.overdrawChild);
        }
        if (drawingOrder == size - 1) {
            return touchHelper.overdrawChildIndex;
        }
        if (drawingOrder >= touchHelper.overdrawChildIndex) {
            return drawingOrder + 1;
        }
        return drawingOrder;
    }
}
