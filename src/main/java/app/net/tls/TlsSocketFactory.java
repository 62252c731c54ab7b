/*
 * Wraps the platform TLS socket factory so that every SSL socket it creates has exactly TLSv1,
 * TLSv1.1 and TLSv1.2 enabled. The constructor builds an SSLContext from the default X509 trust
 * managers and keeps both the trust manager factory and the resulting delegate factory. Every
 * createSocket overload forwards to that delegate and then narrows the protocol list before
 * returning. getTrustManager exposes the same trust decisions, so a caller can pair it with this
 * factory.
 */
package app.net.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TlsSocketFactory extends SSLSocketFactory {

    /**
     * Applied to every SSLSocket; setEnabledProtocols throws IllegalArgumentException if the
     * delegate's sockets do not support one of these names.
     */
    private final static String[] enabledProtocols = {
            "TLSv1",
            "TLSv1.1",
            "TLSv1.2"};
    private TrustManagerFactory trustManagerFactory;
    private SSLSocketFactory socketFactory;

    public TlsSocketFactory() {
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            trustManagerFactory = TrustManagerFactory.getInstance("X509");
            // A null KeyStore makes the factory load the platform's default trusted certificates,
            // so server chains are checked against the system CA store.
            trustManagerFactory.init((KeyStore) null);
            TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
            // The trust managers from the factory above are the only trust source for sockets made
            // by this context.
            sslContext.init(null, trustManagers, new SecureRandom());
            socketFactory = sslContext.getSocketFactory();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
    }

    // 如果不是SSLSocket则不会设置协议
    private static void enableTlsProtocols(Socket socket) {
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
    }

    /**
     * 获取系统默认的信任管理器（取第一个），没有时返回拒绝所有证书的实现
     *
     * @return 信任管理器
     */
    public X509TrustManager getTrustManager() {
        // trustManagerFactory is null only when the constructor failed before assigning it. The
        // cast throws ClassCastException if the first manager is not an X509TrustManager.
        if (trustManagerFactory != null && trustManagerFactory.getTrustManagers().length > 0) {
            return (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        } else {
            // 没有系统默认的信任管理器时，不信任任何证书
            return new X509TrustManager() {
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    throw new CertificateException("No trust manager available");
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    throw new CertificateException("No trust manager available");
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    // An empty array means no certificate authority is advertised as accepted.
                    return new X509Certificate[0];
                }
            };
        }
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the already connected socket s; autoClose decides whether closing the
        // TLS socket also closes s.
        Socket result = socketFactory.createSocket(s, host, port, autoClose);
        enableTlsProtocols(result);
        return result;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        // Cipher suites come straight from the delegate; this class changes only the protocol
        // list.
        return socketFactory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return socketFactory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        // Each overload follows the same pattern, so a caller never receives an SSL socket still
        // carrying the delegate's default protocol list.
        Socket result = socketFactory.createSocket(host, port);
        enableTlsProtocols(result);
        return result;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost,
                               int localPort) throws IOException {
        Socket result = socketFactory.createSocket(host, port, localHost,
                localPort);
        enableTlsProtocols(result);
        return result;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket result = socketFactory.createSocket(host, port);
        enableTlsProtocols(result);
        return result;
    }

    @Override
    public Socket createSocket(InetAddress address, int port,
                               InetAddress localAddress, int localPort) throws IOException {

        Socket result = socketFactory.createSocket(address, port, localAddress, localPort);
        enableTlsProtocols(result);
        return result;
    }

    @Override
    public Socket createSocket() throws IOException {
        // The socket is not connected yet, so the narrowed protocols are in place before the first
        // handshake.
        Socket result = socketFactory.createSocket();
        enableTlsProtocols(result);
        return result;
    }
}
