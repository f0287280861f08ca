/*
 * Wraps another SSLSocketFactory so that each socket it creates is limited to one fixed protocol
 * list before it is returned. Cipher-suite queries pass straight to the delegate. Each of the five
 * createSocket overloads forwards its arguments unchanged, then narrows the enabled protocols only
 * when the result is an SSLSocket. No field changes after construction.
 */
package app.net.tls;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * Sets a fixed list of enabled protocols on every SSLSocket returned by the delegate.
 */
final class TlsProtocolSocketFactory extends SSLSocketFactory {
    /**
     * A one-element array built once, when the class loads, from the pgla call; this same array
     * instance goes to setEnabledProtocols on every socket.
     */
    private static final String[] enabledProtocols = {(String) com.volcengine.mobsecBiz.matrix.pgla.a(16777217, 0, 0L, "4dec50", new byte[]{17, 74, 37, 1, 91, 105, 101})};
    /**
     * Supplies every socket and cipher list; a null delegate only fails, with
     * NullPointerException, on first use.
     */
    final SSLSocketFactory delegate;

    public TlsProtocolSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public final String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public final Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over the existing socket s; autoClose decides whether closing the returned
        // socket also closes s.
        Socket socket = delegate.createSocket(s, host, port, autoClose);
        // Non-SSL sockets come back untouched; setEnabledProtocols throws IllegalArgumentException
        // if the listed protocol is unsupported, so creation then fails.
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException, UnknownHostException {
        Socket socket = delegate.createSocket(host, port, localHost, localPort);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = delegate.createSocket(host, port);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }

    @Override
    public final Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        // Same narrowing as the other overloads, applied after binding to localAddress and
        // localPort.
        Socket socket = delegate.createSocket(address, port, localAddress, localPort);
        if (socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(enabledProtocols);
        }
        return socket;
    }
}
