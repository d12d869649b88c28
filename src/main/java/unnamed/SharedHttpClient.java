/*
 * Lazily builds one process-wide Apache DefaultHttpClient set up for HTTP/1.1, pooled connections,
 * fixed timeouts and both http and https schemes. execute forwards a request to that client and
 * lets checked exceptions escape undeclared through sneakyThrow. Callers go through getInstance,
 * because both constructors are private.
 */
package unnamed;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public final class SharedHttpClient {
    /**
     * Cached on the first getInstance call and returned on every call after that.
     */
    static SharedHttpClient instance = null;
    final DefaultHttpClient client;

    private SharedHttpClient(ClientConnectionManager manager, HttpParams params) {
        this.client = new DefaultHttpClient(manager, params);
    }

    /**
     * Fallback used when the SSL scheme setup throws. The client then uses its own default
     * connection manager instead of the pooled one.
     */
    private SharedHttpClient(HttpParams params) {
        this.client = new DefaultHttpClient(params);
    }

    public static SharedHttpClient getInstance() {
        if (instance == null) {
            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpConnectionParams.setStaleCheckingEnabled(params, true);
            params.setBooleanParameter("http.protocol.expect-continue", false);
            // Allows at most 50 pooled connections in total and 30 to any single route.
            ConnManagerParams.setMaxTotalConnections(params, 50);
            ConnManagerParams.setMaxConnectionsPerRoute(params, new ConnPerRouteBean(30));
            // Waits up to one second for a free pooled connection before failing.
            ConnManagerParams.setTimeout(params, 1000L);
            // Allows 20 seconds to connect and 30 seconds of silence while reading.
            HttpConnectionParams.setConnectionTimeout(params, 20000);
            HttpConnectionParams.setSoTimeout(params, 30000);
            HttpConnectionParams.setSocketBufferSize(params, 16384);
            HttpProtocolParams.setUseExpectContinue(params, false);

            // Redirects are followed automatically, and authentication challenges are not handled.
            HttpClientParams.setRedirecting(params, true);
            HttpClientParams.setAuthenticating(params, false);

            HttpProtocolParams.setUserAgent(params, "msp");

            try {
                SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
                // Strict verification requires the certificate host to match the requested host
                // exactly, including wildcard rules.
                sslSocketFactory.setHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);

                Scheme httpsScheme = new Scheme("https", sslSocketFactory, 443);
                Scheme httpScheme = new Scheme("http", PlainSocketFactory.getSocketFactory(), 80);

                SchemeRegistry registry = new SchemeRegistry();
                registry.register(httpsScheme);
                registry.register(httpScheme);

                // A thread-safe manager lets the single shared client serve several threads at
                // once within the pool limits set above.
                ThreadSafeClientConnManager connManager = new ThreadSafeClientConnManager(params, registry);
                instance = new SharedHttpClient(connManager, params);
            } catch (Exception ex) {
                // The params set above still apply, but the scheme registry and pooled manager are
                // dropped.
                instance = new SharedHttpClient(params);
            }
        }

        return instance;
    }

    /**
     * IOException and other errors from the client reach the caller unchanged even though this
     * method declares none.
     */
    public final HttpResponse execute(HttpUriRequest request) {
        try {
            return this.client.execute(request);
        } catch (Exception ex) {
            throw sneakyThrow(ex);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is rethrown as is. The
        // RuntimeException return type lets callers write throw sneakyThrow(ex) to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
