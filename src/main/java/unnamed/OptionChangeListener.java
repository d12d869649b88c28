/*
 * Reports option changes as a pair of flags, with word wrap reported separately.
 */
package unnamed;

public interface OptionChangeListener {
    void onOptionsChanged(boolean visible, boolean high);

    void onWrapChanged(boolean wordWrap);
}
