/*
 * Guards a pending reply by polling a timer every 25 ms from its own thread. The timer starts when
 * the object is built. The first timeout resends the payload through PacketQueue and restarts the
 * timer. The second timeout closes the ConnectionManager streams and ends the loop. An interrupt
 * during the sleep also ends it.
 */
package app.printer.io;

import app.connection.ConnectionManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class ConnectionWatchdog implements Runnable {
    private byte[] payload;
    private long lastActivity;
    private long timeoutMillis;

    public ConnectionWatchdog(byte[] payload, long timeoutMillis) {
        this.payload = payload;
        // The clock starts at construction, so time between building the object and starting the
        // thread counts toward the timeout.
        lastActivity = System.currentTimeMillis();
        this.timeoutMillis = timeoutMillis;
    }

    // After the first timeout the payload is resent; after the second the streams are closed.
    public void run() {
        try {
            OutputStream outStream = ConnectionManager.getInstance().getOutputStream();
            InputStream inStream = ConnectionManager.getInstance().getInputStream();
            // True until the single resend has happened.
            boolean needsKick = true;
            boolean running = true;
            while (running) {
                // With a 5000 ms timeout, the resend comes about 5 s after construction and the
                // close about 10 s after.
                if (System.currentTimeMillis() - lastActivity > timeoutMillis) {
                    if (!needsKick) {
                        if (inStream != null) {
                            inStream.close();
                        }
                        if (outStream != null) {
                            outStream.close();
                        }
                        running = false;
                    }
                    else {
                        lastActivity = System.currentTimeMillis();
                        // With no output stream the resend is skipped, but needsKick is still
                        // cleared, so the next timeout closes the streams.
                        if (payload != null && outStream != null) {
                            PacketQueue.getInstance().send(payload);
                        }
                        needsKick = false;
                    }
                }
                // An interrupt from PrinterDevice usually lands in this sleep and exits through
                // the catch.
                Thread.sleep(25L);
            }
        } catch (IOException | InterruptedException ignored) {
        }
    }
}
