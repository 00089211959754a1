/*
 * Holds one byte payload for PacketQueue with urgent, done and handled flags; handled starts
 * false, and the queue checks it to choose the head or the tail.
 */
package app.printer.io;

public class Packet {

    private boolean done;
    private byte[] data;
    private boolean urgent;
    private boolean handled;

    public Packet(byte[] data, boolean urgent) {
        this.data = data;
        this.urgent = urgent;
        done = false;
        handled = false;
    }

    public byte[] getData() {
        return data;
    }

    public boolean getHandled() {
        return handled;
    }
}
