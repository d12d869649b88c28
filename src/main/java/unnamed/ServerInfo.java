/*
 * Immutable record of a host, label, user and password, each set once in the constructor.
 */
package unnamed;

public final class ServerInfo {

    public final String host;
    public final String label;
    public final String user;
    public final String password;

    public ServerInfo(String host, String label, String user, String password) {
        this.host = host;
        this.label = label;
        this.user = user;
        this.password = password;
    }
}
