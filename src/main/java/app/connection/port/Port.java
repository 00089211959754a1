/*
 * Connects a client TCP socket in the constructor, so a Port exists only once it is connected, and
 * keeps that socket's input and output streams so every caller gets the same pair. Closing the
 * socket also closes both streams, which is how ConnectionManager ends a connection.
 */
package app.connection.port;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * The printer's TCP port, opened by host and port number.
 */
public class Port {
    private Socket socket;
    private InputStream input;
    private OutputStream output;

    public Port(String host, int portNumber) throws IOException {
        socket = new Socket(host, portNumber);
        input = socket.getInputStream();
        output = socket.getOutputStream();
    }

    public InputStream getInputStream() {
        return input;
    }

    public OutputStream getOutputStream() {
        return output;
    }

    public void close() throws IOException {
        socket.close();
    }
}
