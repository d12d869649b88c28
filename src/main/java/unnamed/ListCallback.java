/*
 * Lets a list owner be asked to refresh, whether more items remain, and to post a Runnable.
 */
package unnamed;

public interface ListCallback {
    void refresh();
    boolean hasMoreItems();
    void post(Runnable runnable);
}
