package app.printer.io;

/**
 * Only handled packets go to the head of the queue, and this constructor always sets handled to
 * false.
 */
public class Packet {

    private boolean done;
    private byte[] data;
    private boolean urgent;
    private boolean handled;

    public Packet(byte[] b, boolean u) {
        data = b;
        urgent = u;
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
