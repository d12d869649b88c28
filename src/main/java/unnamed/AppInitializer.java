package unnamed;

/**
 * Process-wide set-up that App.onCreate runs once the settings and theme flags are loaded: the
 * thumbnail and icon sizes, and the file list settings.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void init() {
        ThumbnailCache2.initSizes();
        FileListConfig.loadSettings();
    }
}
