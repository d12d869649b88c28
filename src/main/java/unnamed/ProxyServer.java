/*
 * Describes one route to the target: a direct connection when host is null, or a SOCKS proxy at
 * host and port. createSocket always connects to the address and port supplied by
 * SocksProxyFinder, going through the proxy when one is set.
 */
package unnamed;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.PasswordAuthentication;
import java.net.Proxy;
import java.net.Socket;
import java.net.SocketException;

public final class ProxyServer {
    final String host;
    final int port;

    ProxyServer() {
        // A null host makes createSocket open a plain socket with no proxy.
        this(null, 0, null, null);
    }

    ProxyServer(String host, int port) {
        this(host, port, null, null);
    }

    ProxyServer(String host, int port, String user, String password) {
        this.host = host;
        this.port = port;
        // Credentials are stored in the shared ProxyAuthenticator map under the host, so a later
        // server with the same host replaces them.
        if (user != null && password != null)
            ProxyAuthenticator.credentials.put(host, new PasswordAuthentication(user, password.toCharArray()));
    }

    final Socket createSocket() throws IOException {
        Socket socket;
        if (host == null) {
            socket = new Socket();
        } else {
            Proxy proxy = new Proxy(Proxy.Type.SOCKS, new InetSocketAddress(host, port));
            socket = new Socket(proxy);
        }
        try {
            // Read timeout of 18 seconds; if it cannot be set, the failure is logged and the
            // socket is still used.
            socket.setSoTimeout(18000);
        } catch (SocketException e) {
            ErrorLogger.log(e);
        }
        try {
            // Connecting may take up to 13 seconds; resolveHost may throw UnknownHostException,
            // which propagates to the caller.
            socket.connect(new InetSocketAddress(SocksProxyFinder.resolveHost(), SocksProxyFinder.serverPort), 13000);
        } catch (UnsupportedOperationException e) {
            // If the socket rejects a connect timeout with UnsupportedOperationException, the
            // connect is repeated without a timeout.
            socket.connect(new InetSocketAddress(SocksProxyFinder.resolveHost(), SocksProxyFinder.serverPort));
        }
        return socket;
    }
}
