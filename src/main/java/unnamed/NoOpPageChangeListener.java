/*
 * ViewportListener that ignores every event; subclasses can override only onLineSelected, as the
 * other two are final.
 */
package unnamed;

public class NoOpPageChangeListener implements ViewportListener {

    @Override
    public final void onZoomChanged(int i, float f) {
    }

    @Override
    public final void onScrollChanged(int i) {
    }

    @Override
    public void onLineSelected(int i) {
    }
}
