/*
 * Reports a single on/off state change to an implementer.
 */
package unnamed;

public interface ToggleCallback {
    void onToggle(boolean on);
}
