/*
 * Chooses how connections reach the target host: directly, or through one of several SOCKS
 * proxies, preferring whichever connects fastest. selectBestServer times a direct connection first
 * and probes proxies only when that exceeds a threshold. The winner is cached in memory and saved
 * with its time in PrefsStore, so the next run tries it first. The proxy list and the target host
 * come from fixed strings processed by CipherEngine, with fixed fallbacks when that yields nothing
 * or throws. ProxyServer.createSocket reads resolveHost and serverPort from here.
 */
package unnamed;

import java.io.IOException;
import java.net.Authenticator;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.UnknownHostException;
import java.util.ArrayList;

public final class SocksProxyFinder {

    /**
     * Direct route with a null host; it is the starting choice in selectBestServer and the result
     * when no proxy beats it.
     */
    private static final ProxyServer defaultServer;
    /**
     * Set only when the chosen time is below 99999999; resetCache clears it.
     */
    private static ProxyServer cachedServer;
    /**
     * Port on the resolved host that createSocket connects to.
     */
    static int serverPort = 443;
    /**
     * Cached result of resolveHost; resetCache clears it.
     */
    private static InetAddress resolvedAddress;

    static {
        // Installing the authenticator as the process-wide default makes credentials registered by
        // ProxyServer constructors available to SOCKS connections.
        Authenticator.setDefault(new ProxyAuthenticator());
        defaultServer = new ProxyServer();
    }

    /**
     * Clearing both fields makes the next selectBestServer call measure again and the next
     * resolveHost call resolve again.
     */
    public static void resetCache() {
        cachedServer = null;
        resolvedAddress = null;
    }

    private static void loadServerList(ArrayList<ProxyServer> servers) {
        String content = fetchServerListText();
        if (content == null) {
            addDefaultServers(servers);
            return;
        }
        try {
            for (String line : content.split("\\n")) {
                String[] parts = line.split("\\|");
                if (parts.length == 2) {
                    servers.add(new ProxyServer(parts[0], Integer.parseInt(parts[1])));
                } else if (parts.length == 4) {
                    servers.add(new ProxyServer(parts[0], Integer.parseInt(parts[1]), parts[2], parts[3]));
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
            servers.clear();
            addDefaultServers(servers);
        }
    }

    /**
     * Resolves the target once and caches it. If the engine yields no bytes or anything throws, a
     * fixed fallback host name is resolved instead, and an UnknownHostException from that lookup
     * reaches the caller.
     */
    static InetAddress resolveHost() throws UnknownHostException {
        if (resolvedAddress == null) {
            try {
                CipherEngine engine = new CipherEngine(
                        "AQAAAJY87ivlLzlOtvg3wHzz8g0YAAAAigAAAAEABgMeAAAAiZWVkdvOzoCDgs+DiI+Mlc+Cgs6Cjo+HiIbPg4iPDQGpfAYlt5giO9I/YuqpsTC3AwEAAAoBAAANAQ02aANywLPhwM3E2Jm7wkcAAQAADQGlmNdm+IJlhuYXD7QNPY2FAwEAAAMDewAAAA0BDTZoA3LAs+HAzcTYmbvCRwABAAAPAQ=="
                        , new RequestCallback());
                engine.init("Es7Ht4OFz5KF0HhJAwh4rgYytPn9M8MB");
                byte[] result = (byte[]) engine.cipher.decoder.decode().output;
                if (result.length == 0)
                    throw new Exception();
                resolvedAddress = InetAddress.getByName(new String(result));
            } catch (Throwable t) {
                resolvedAddress = InetAddress.getByName(new String(new char[]{'s','e','r','v','e','r','.','e','x','a','m','p','l','e'}));
            }
        }
        return resolvedAddress;
    }

    /**
     * Returns the engine output as text, or logs the error and returns null; a null result makes
     * loadServerList use the defaults.
     */
    private static String fetchServerListText() {
        try {
            CipherEngine engine = new CipherEngine(
                    "AQAAAJY87ivlLzlOtvg3wHzz8g0YAAAAiQAAAAEABgMdAAAAipaWktjNzYOAgcyAi4yPlsyBgc2SkI2am8yAi4wNAal8BiW3mCI70j9i6qmxMLcDAQAACgEAAA0BDTZoA3LAs+HAzcTYmbvCRwABAAANAaWY12b4gmWG5hcPtA09jYUDAQAAAwN7AAAADQENNmgDcsCz4cDNxNiZu8JHAAEAAA8B"
                        , new RequestCallback());
            engine.init("Es7Ht4OFz5KF0HhJAwh4rgYytPn9M8MB");
            byte[] data = (byte[]) engine.cipher.decoder.decode().output;
            if (data.length == 0)
                throw new Exception();
            return new String(data);
        } catch (Throwable t) {
            ErrorLogger.log(t);
            return null;
        }
    }

    /**
     * Starts a ProbeThread and waits for it at most limit milliseconds. The result is the probe's
     * elapsed time if it connected in that window, and otherwise the holder's initial code; the
     * client is marked cancelled after the wait.
     */
    private static int measureLatency(ProxyServer server, int limit) {
        long start = System.currentTimeMillis();
        CodeHolder holder = new CodeHolder();
        ApkSigningClient client = new ApkSigningClient(false);
        Thread probe = new ProbeThread(client, server, holder, start);
        probe.start();
        try {
            probe.join(limit);
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        }
        client.cancelled = true;
        return holder.code;
    }

    /**
     * A null result means connect directly: either the direct route won, or selection threw
     * IOException.
     */
    public static Proxy getProxy() {
        try {
            ProxyServer server = selectBestServer();
            if (server.host == null)
                return null;
            return new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(server.host, server.port));

        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Three fixed proxies on port 1080, each registering the same fixed credentials with
     * ProxyAuthenticator.
     */
    private static void addDefaultServers(ArrayList<ProxyServer> servers) {
        servers.add(new ProxyServer(new String(new char[] {'2','0','3','.','0','.','1','1','3','.','1'}), 1080, "PROXY_USER", "PROXY_PASSWORD"));
        servers.add(new ProxyServer(new String(new char[] {'2','0','3','.','0','.','1','1','3','.','2'}), 1080, "PROXY_USER", "PROXY_PASSWORD"));
        servers.add(new ProxyServer(new String(new char[] {'2','0','3','.','0','.','1','1','3','.','3'}), 1080, "PROXY_USER", "PROXY_PASSWORD"));
    }

    /**
     * Synchronized, so concurrent callers wait for one measurement; while a choice is cached, it
     * is returned without probing.
     */
    static synchronized ProxyServer selectBestServer() throws IOException {
        if (cachedServer != null)
            return cachedServer;
        // The threshold is the saved best time plus 500 ms, with a floor of 1500 ms: a saved 1200
        // gives 1700, a saved 800 gives 1500, and no saved value gives 2000.
        int savedTime = 500 + PrefsStore.instance.getInt("SOCKET_BEST_TIME", 1500);
        String savedHost = PrefsStore.instance.getString("SOCKET_BEST_IP", null);
        long start = System.currentTimeMillis();
        ApkSigningClient check = new ApkSigningClient(false);
        // The direct route is timed first; if it fails, its time becomes Integer.MAX_VALUE, so any
        // proxy that answers beats it.
        check.connect(defaultServer);
        int bestTime;
        if (check.connected) {
            bestTime = (int) (System.currentTimeMillis() - start);
            check.disconnect();
        } else {
            bestTime = Integer.MAX_VALUE;
        }
        ProxyServer bestServer = defaultServer;
        int threshold = savedTime < 1500 ? 1500 : savedTime;
        // Proxies are probed only when the direct route was slower than the threshold or failed.
        if (bestTime > threshold) {
            ArrayList<ProxyServer> servers = new ArrayList<>();
            loadServerList(servers);
            // Probe the saved server first, then the others if it was not fast enough
            boolean usedFallback = true;
            if (savedHost != null) {
                for (ProxyServer s : servers) {
                    if (savedHost.equals(s.host)) {
                        // Each probe waits only as long as the current best time, so slower
                        // servers are cut off early.
                        int rtt = measureLatency(s, bestTime);
                        // The saved host must also beat the threshold; once it does, the full scan
                        // is skipped.
                        if (rtt < bestTime && rtt < threshold) {
                            bestTime = rtt;
                            bestServer = s;
                            usedFallback = false;
                        }
                    }
                }
            }
            if (usedFallback) {
                for (ProxyServer s : servers) {
                    // The saved host was already probed above, so it is not probed again.
                    if (savedHost != null && savedHost.equals(s.host))
                        continue;
                    int rtt = measureLatency(s, bestTime);
                    if (rtt < bestTime) {
                        bestTime = rtt;
                        bestServer = s;
                    }
                }
            }
        }
        // A time of 99999999 or more, such as Integer.MAX_VALUE when nothing connected, is neither
        // saved nor cached, so the next call probes again. When the direct route wins, a null host
        // is stored.
        if (bestTime < 99999999) {
            PrefsStore.instance.edit()
                    .putString("SOCKET_BEST_IP", bestServer.host)
                    .putInt("SOCKET_BEST_TIME", bestTime)
                    .apply();
            cachedServer = bestServer;
        }
        return bestServer;
    }

    /**
     * Returns the cached address in text form, resolving it if needed; if resolution fails, the
     * fixed fallback host name is returned as plain text.
     */
    public static String getServerHost() {
        if (resolvedAddress != null)
            return resolvedAddress.getHostAddress();
        try {
            return resolveHost().getHostAddress();
        } catch (Throwable t) {
            return new String(new char[] {'s','e','r','v','e','r','.','e','x','a','m','p','l','e'});
        }
    }
}
