/*
 * Authenticator that answers password requests from a static map keyed by the requesting host; a
 * host without an entry gets null, which means no credentials are supplied.
 */
package unnamed;

import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.util.HashMap;

final class ProxyAuthenticator extends Authenticator {

    static HashMap<String, PasswordAuthentication> credentials = new HashMap<>();

    protected final PasswordAuthentication getPasswordAuthentication() {
        return credentials.get(getRequestingHost());
    }
}
