/*
 * A single shared queue of packets: producers call send or enqueue, and a consumer blocks in take
 * until data arrives. The synchronized methods guard the Vector and the wait/notify handoff. When
 * throttling is off, enqueue also pauses in proportion to the payload size.
 */
package app.printer.io;

import java.util.Vector;

public class PacketQueue {
    private boolean throttled;
    private Vector<Packet> packets;
    private static PacketQueue instance;

    /**
     * Creates the shared instance on the first call.
     */
    public static PacketQueue getInstance() {
        if (instance == null) {
            instance = new PacketQueue();
        }
        return instance;
    }

    public PacketQueue() {
        throttled = true;
        packets = new Vector<>();
    }

    public void send(byte[] data) {
        // Marks the packet urgent; ordering in addPacket depends on handled, not on urgent.
        enqueue(data, true);
    }

    public void enqueue(byte[] data, boolean urgent) {
        Packet packet = new Packet(data, urgent);
        addPacket(packet);
        if (!throttled) {
            // Payloads over 10 bytes pause length/9 ms, for example 100 ms for 900 bytes; shorter
            // ones pause 1 ms per byte.
            if (data.length > 10) {
                try {
                    Thread.sleep(data.length / 9);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return;
            }
            try {
                Thread.sleep(data.length);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    public synchronized void clear() {
        packets.removeAllElements();
    }

    public synchronized Packet take() throws InterruptedException {
        while (packets.isEmpty()) {
            // wait releases the monitor until addPacket notifies, and the loop checks again for an
            // empty queue after waking.
            wait();
        }
        Packet p = packets.firstElement();
        packets.removeElementAt(0);
        return p;
    }

    public synchronized void addPacket(Packet p) {
        // Handled packets jump to the front; all others are appended in arrival order.
        if (p.getHandled())
            packets.insertElementAt(p, 0);
        else
            packets.addElement(p);
        // Wakes one thread blocked in take.
        notify();
    }

    public synchronized boolean isEmpty() {
        return packets.isEmpty();
    }
}
