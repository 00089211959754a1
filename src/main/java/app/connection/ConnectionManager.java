/*
 * Keeps at most one printer socket per process behind a lazily created singleton and hands out its
 * streams to callers such as PrinterHelper. Every method locks that one instance, so a getter
 * never sees a port that open or close is halfway through replacing.
 */
package app.connection;

import app.connection.port.Port;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds the one open printer connection. Its streams are null while none is open.
 */
public class ConnectionManager {
    private static ConnectionManager instance;
    private Port port;

    public static synchronized ConnectionManager getInstance() {
        if (instance == null) {
            instance = new ConnectionManager();
        }
        return instance;
    }

    /**
     * Closes the connection held before, if any, and opens one to host and portNumber.
     */
    public synchronized void open(String host, int portNumber) throws IOException {
        close();
        // If connecting throws, port is still null from the close above, so the stream getters
        // return null.
        port = new Port(host, portNumber);
    }

    public synchronized void close() throws IOException {
        if (port != null) {
            port.close();
            port = null;
        }
    }

    public synchronized InputStream getInputStream() {
        return port == null ? null : port.getInputStream();
    }

    public synchronized OutputStream getOutputStream() {
        return port == null ? null : port.getOutputStream();
    }
}
