/*
 * Lazily builds one process-wide SSLSocketFactory that wraps the factory from
 * SSLContext.getDefault() and forwards every call to it unchanged. This gives HTTPS connections
 * one shared instance, and the client test checks that an https connection carries this very
 * object. getInstance is synchronized, so the instance is created once even when calls arrive
 * concurrently, and every later call returns the cached object. If the default context cannot be
 * built, the error is printed, nothing is cached and null is returned, so the next call tries
 * again.
 */
package app.net.http;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * The SSL socket factory that HTTPS connections share. It hands every call on to the platform's
 * default SSL context.
 */
public class SslSocketProvider extends SSLSocketFactory {
    /**
     * Null until a getInstance call succeeds. It is read and written only under the class lock
     * that the synchronized getInstance takes.
     */
    private static SslSocketProvider instance;

    private final SSLSocketFactory factory;

    private SslSocketProvider(SSLSocketFactory factory) {
        this.factory = factory;
    }

    /**
     * Returns null when the default SSL context cannot be had.
     */
    public static synchronized SslSocketProvider getInstance() {
        if (instance == null) {
            try {
                instance = new SslSocketProvider(SSLContext.getDefault().getSocketFactory());
            } catch (Exception e) {
                // The failure is only printed. The caller receives null and must handle it, and
                // because instance stays null a later call retries.
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return factory.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return factory.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return factory.createSocket(socket, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return factory.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return factory.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return factory.createSocket(address, port, localAddress, localPort);
    }
}
