/*
 * Returns a new protocol-restricting TLS socket factory on every call.
 */
package app.net.tls;

import javax.net.ssl.SSLSocketFactory;

public class TlsSocketFactories {

    public static SSLSocketFactory createFactory() {
        return new TlsSocketFactory();
    }
}
