/*
 * Checks that TlsProtocolSocketFactory leaves exactly one enabled protocol on sockets from all
 * five createSocket overloads. It also checks that cipher suite queries reach the wrapped factory
 * unchanged, and that a socket which is not an SSLSocket is returned as given. The protocol tests
 * open real loopback connections but never start a handshake, so no TLS server is needed.
 */
package app.net.tls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertSame;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.junit.Test;

public class TlsProtocolSocketFactoryTest {
    static {
        // Set in a static initializer so it is in place before any factory in this class is built;
        // the first test expects exactly this value as the only enabled protocol.
        System.setProperty("4dec50", "TLSv1.2");
    }

    private final SSLSocketFactory jdk = (SSLSocketFactory) SSLSocketFactory.getDefault();

    /**
     * Builds one socket per createSocket overload against the server, each opening a connection
     * that the server never accepts. The layered form wraps a freshly connected plain socket with
     * autoClose true. Local port 0 lets the system pick a free port.
     */
    private static Socket[] everyForm(SSLSocketFactory factory, ServerSocket server) throws IOException {
        InetAddress lo = server.getInetAddress();
        String host = lo.getHostName();
        int port = server.getLocalPort();
        return new Socket[] {
            factory.createSocket(new Socket(lo, port), host, port, true),
            factory.createSocket(host, port),
            factory.createSocket(host, port, lo, 0),
            factory.createSocket(lo, port),
            factory.createSocket(lo, port, lo, 0)};
    }

    @Test
    public void everyFormOffersOnlyTheFixedProtocol() throws IOException {
        // Port 0 picks a free port, and the backlog of 8 leaves room for the five connections that
        // are made but never accepted.
        try (ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
            for (Socket socket : everyForm(new TlsProtocolSocketFactory(jdk), server)) {
                assertArrayEquals(new String[] {"TLSv1.2"}, ((SSLSocket) socket).getEnabledProtocols());
                socket.close();
            }
        }
    }

    @Test
    public void cipherSuitesPassThrough() {
        TlsProtocolSocketFactory factory = new TlsProtocolSocketFactory(jdk);
        // Both suite lists must equal the delegate's, element by element and in order.
        assertArrayEquals(jdk.getDefaultCipherSuites(), factory.getDefaultCipherSuites());
        assertArrayEquals(jdk.getSupportedCipherSuites(), factory.getSupportedCipherSuites());
    }

    /**
     * The delegate returns the same plain, unconnected socket from every overload, so each result
     * must be that very object, neither wrapped nor cast.
     */
    @Test
    public void nonSslSocketComesBackUntouched() throws IOException {
        final Socket plain = new Socket();
        SSLSocketFactory delegate = new SSLSocketFactory() {
            public String[] getDefaultCipherSuites() { return null; }
            public String[] getSupportedCipherSuites() { return null; }
            public Socket createSocket(Socket s, String h, int p, boolean a) { return plain; }
            public Socket createSocket(String h, int p) { return plain; }
            public Socket createSocket(String h, int p, InetAddress l, int lp) { return plain; }
            public Socket createSocket(InetAddress h, int p) { return plain; }
            public Socket createSocket(InetAddress h, int p, InetAddress l, int lp) { return plain; }
        };
        try (ServerSocket server = new ServerSocket(0, 8, InetAddress.getLoopbackAddress())) {
            for (Socket socket : everyForm(new TlsProtocolSocketFactory(delegate), server)) {
                assertSame(plain, socket);
            }
        }
    }
}
