/*
 * Callback interface with one notification for a start and one for an end.
 */
package unnamed;

public interface StateListener {

    void onStart();

    void onEnd();

}
