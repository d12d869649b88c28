/*
 * Reports zoom with its margin and scale, vertical scroll position, and line selection.
 */
package unnamed;

public interface ViewportListener {
    void onZoomChanged(int maxMargin, float scale);

    void onScrollChanged(int newScrollY);

    void onLineSelected(int line);
}
