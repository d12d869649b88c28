/*
 * Opens a connection for an ApkSigningClient on a background thread. It picks a server, takes that
 * server's socket and wraps buffered data streams around it. Failures are only logged. Under the
 * client's lock, the socket is closed if the client is no longer connecting, and the client is
 * notified in every case.
 */
package unnamed;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

final class ConnectThread extends Thread {
	final ApkSigningClient owner;

	ConnectThread(ApkSigningClient client) {
		owner = client;
	}

	@Override
	public final void run() {
		try {
			owner.config = SocksProxyFinder.selectBestServer();
			owner.socket = owner.config.getProxy();
			owner.output = new DataOutputStream(new BufferedOutputStream(owner.socket.getOutputStream()));
			owner.input = new DataInputStream(owner.socket.getInputStream());
		} catch (Throwable th) {
			ErrorLogger.log(th);
		} finally {
			synchronized (owner) {
				// If the client has stopped waiting, the new socket is closed and cleared so that
				// it is not left open.
				if (!owner.connecting && owner.socket != null) {
					try {
						owner.socket.close();
					} catch (IOException e) {
						ErrorLogger.log(e);
					}
					owner.socket = null;
				}
				ApkSigningClient.notifyConnectFinished(owner);
			}
		}
	}

}
