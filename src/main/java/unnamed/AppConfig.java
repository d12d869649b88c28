/*
 * Holds server settings as static fields with built-in defaults; port is public and writable,
 * while the rest are read through the getters or directly by classes in the same package.
 */
package unnamed;

/**
 * 配置类
 */
public final class AppConfig {
    //@off
    protected static int bufferSize   = 64 * 1024;
    public static int port        = 2121;
    protected static int threadCount  = 4;
    protected static String serverName = "SwiFTP";
    protected static int chunkSize    = 256;
    protected static int retryCount   = 4;
    protected static int maxClients   = 10;
    protected static int sessionLimit = 2;
    protected static int timeoutSeconds = 10;
    //@on
    public static final String TAG           = FileListConfig.externalDir;

    public static int getSessionLimit() {
        return sessionLimit;
    }

    public static String getServerName() {
        return serverName;
    }

    public static int getChunkSize() {
        return chunkSize;
    }

    public static int getBufferSize() {
        return bufferSize;
    }
}
