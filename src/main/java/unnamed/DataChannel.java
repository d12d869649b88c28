/*
 * Abstract data connection contract: a rate limit, a connect call with a success flag, the socket
 * and an integer state.
 */
package unnamed;

import java.net.InetAddress;
import java.net.Socket;

public abstract class DataChannel {
    public abstract void setRateLimit(long rateLimit);
    public abstract boolean connect(InetAddress address, int port);
    public abstract Socket getSocket();
    public abstract int getState();
}
