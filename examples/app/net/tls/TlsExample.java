/*
 * Opens one TLS connection to the host and port given as the first two arguments through a
 * TlsProtocolSocketFactory wrapping the default SSLContext's factory. It prints the protocols
 * enabled before the handshake, then the protocol and cipher suite actually negotiated.
 */
package app.net.tls;

import java.util.Arrays;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

/**
 * Starts the library: one TLS connection to HOST PORT through TlsProtocolSocketFactory.
 */
public final class TlsExample {
    public static void main(String[] args) throws Exception {
        TlsProtocolSocketFactory factory = new TlsProtocolSocketFactory(SSLContext.getDefault().getSocketFactory());
        // The cast relies on the wrapped factory returning an SSLSocket.
        try (SSLSocket socket = (SSLSocket) factory.createSocket(args[0], Integer.parseInt(args[1]))) {
            System.out.println("enabled: " + Arrays.toString(socket.getEnabledProtocols()));
            // An explicit handshake makes a failed negotiation throw here, whereas getSession
            // alone would not throw.
            socket.startHandshake();
            SSLSession session = socket.getSession();
            System.out.println("negotiated: " + session.getProtocol() + " " + session.getCipherSuite());
        }
    }
}
