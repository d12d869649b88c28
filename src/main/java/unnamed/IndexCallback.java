/*
 * Single-method callback that receives an integer index when it changes.
 */
package unnamed;

public interface IndexCallback {
    void onIndexChanged(int i);
}
