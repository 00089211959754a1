/*
 * Reads one reply from the ConnectionManager input stream under a timeout. readBytes starts a
 * ReadTask thread, waits until it ends or the timeout passes, and interrupts it if it is still
 * running. It then copies the captured bytes into the caller's array, cut to that array's length.
 * The input stream is fetched once, when the reader is built.
 */
package app.printer.io;

import app.connection.ConnectionManager;

import java.io.IOException;
import java.io.InputStream;

public class ReplyReader {
    private InputStream input;
    private PacketQueue queue;
    private int timeoutMillis;

    public ReplyReader(int timeoutMillis) {
        this.timeoutMillis = timeoutMillis;
        queue = PacketQueue.getInstance();
        input = ConnectionManager.getInstance().getInputStream();
    }

    public int readBytes(byte[] b) throws InterruptedException {
        ReadTask readTask = new ReadTask();
        Thread thread = new Thread(readTask);
        thread.start();
        final long start = System.currentTimeMillis();
        try {
            // The first check comes after 400 ms and later ones every 100 ms, so the real wait is
            // the timeout rounded up to those steps.
            Thread.sleep(400);
            while (thread.isAlive() && System.currentTimeMillis() - start <= timeoutMillis) {
                Thread.sleep(100);
            }
        } finally {
            // The interrupt ends ReadTask's sleep while it waits for bytes to become available.
            if (thread.isAlive()) {
                thread.interrupt();
            }
        }
        // A count of 0 means no bytes were read; there is a further 100 ms pause before returning
        // -1.
        if (readTask.getCount() == 0) {
            Thread.sleep(100);
            return -1;
        } else {
            byte[] data = readTask.getData();
            // Example: a 12-byte reply into an 8-byte array copies the first 8 and returns 8.
            if (data.length > b.length) {
                System.arraycopy(data, 0, b, 0, b.length);
                return b.length;
            } else {
                System.arraycopy(data, 0, b, 0, data.length);
                return data.length;
            }
        }
    }

    /**
     * Shared between the reader thread and readBytes; the synchronized getters let the caller see
     * what the reader stored.
     */
    class ReadTask implements Runnable {
        private byte[] data;
        int count = 0;

        public synchronized byte[] getData() {
            return data;
        }

        public synchronized int getCount() {
            return count;
        }

        public synchronized void storeData(byte[] b, int off, int len) {
            // Called here only with offset 0, so the copy holds exactly len bytes.
            data = new byte[len - off];
            System.arraycopy(b, off, data, 0, len);
        }

        public void run() {
            // Only one read is made, so a reply split across reads keeps just its first chunk of
            // up to 259 bytes. It waits for bytes before reading, so an interrupt ends the wait
            // and leaves a late reply to the next read.
            byte[] readBuffer = new byte[259];
            int count;
            try {
                Thread.sleep(100);
                // Polling available() every 10 ms keeps the thread from blocking inside read, so
                // it can still be interrupted.
                while (input.available() == 0) {
                    Thread.sleep(10);
                }
                // An IOException here, such as from streams closed by the watchdog, ends the task
                // with nothing stored.
                count = input.read(readBuffer, 0, 259);
                if (count > 0) {
                    storeData(readBuffer, 0, count);
                    this.count += count;
                }
            } catch (IOException | InterruptedException ignored) {
            }
        }
    }
}
