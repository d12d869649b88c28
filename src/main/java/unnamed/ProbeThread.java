/*
 * Background probe that connects a client through a given proxy server. If the connection
 * succeeds, it disconnects and writes the milliseconds elapsed since startTime into the shared
 * holder; after a failed connect the holder is left as it was.
 */
package unnamed;

final class ProbeThread extends Thread {

    final ApkSigningClient probe;
    final ProxyServer server;
    final CodeHolder result;
    final long startTime;

    ProbeThread(ApkSigningClient probe, ProxyServer server, CodeHolder result, long startTime) {
        super();
        this.probe = probe;
        this.server = server;
        this.result = result;
        this.startTime = startTime;
    }

    public final void run() {
        probe.connect(server);
        if (probe.connected) {
            probe.disconnect();
            // startTime is taken by the caller before the thread starts, so thread start-up delay
            // counts toward the measured time.
            result.code = (int) (System.currentTimeMillis() - startTime);
        }
    }
}
