/*
 * Holds one static PluginHandle, an EmptyCallback created when the class loads, and returns it
 * from getInstance.
 */
package unnamed;

public final class TouchConfigHolder {

    private static PluginHandle instance
            = new EmptyCallback();

    public static PluginHandle getInstance() {
        return instance;
    }
}
