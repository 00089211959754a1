/*
 * Only the first getInstance call starts the consumer thread, so every packet is written by that
 * one thread, in the order take hands them out. The daemon flag keeps the thread from holding the
 * JVM open. An InterruptedException from take ends the loop for good, and no later call restarts
 * it.
 */
package app.printer.device;

import app.connection.ConnectionManager;
import app.printer.io.Packet;
import app.printer.io.PacketQueue;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Drains the shared PacketQueue on one daemon thread, writing each packet's data in order to the
 * open connection. A packet taken while no connection is open, or whose write fails, is dropped.
 */
public class PrinterHelper implements Runnable {
    private static PrinterHelper instance;
    private PacketQueue queue;

    public static synchronized PrinterHelper getInstance() {
        if (instance == null) {
            instance = new PrinterHelper();
            Thread thread = new Thread(instance, "PrinterHelper");
            thread.setDaemon(true);
            thread.start();
        }
        return instance;
    }

    private PrinterHelper() {
        queue = PacketQueue.getInstance();
    }

    public void run() {
        while (true) {
            try {
                Packet packet = queue.take();
                // The stream is looked up again for every packet, so a connection opened or
                // replaced later through ConnectionManager is used without restarting the thread.
                OutputStream out = ConnectionManager.getInstance().getOutputStream();
                if (out != null) {
                    out.write(packet.getData());
                    out.flush();
                }
            } catch (IOException ignored) {
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
