package app.printer;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.connection.ConnectionManager;
import app.printer.device.PrinterDevice;
import app.printer.text.TextCommandBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class PrinterDeviceTest {
    private ServerSocket server;
    private Socket printer;
    private PrinterDevice device;

    @Before
    public void connect() throws IOException {
        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        ConnectionManager.getInstance().open(server.getInetAddress().getHostAddress(), server.getLocalPort());
        printer = server.accept();
        printer.setSoTimeout(10000);
        device = new PrinterDevice();
    }

    @After
    public void close() throws IOException {
        ConnectionManager.getInstance().close();
        printer.close();
        server.close();
    }

    private void assertReceived(String expected) throws IOException {
        byte[] data = new byte[expected.length()];
        new DataInputStream(printer.getInputStream()).readFully(data);
        assertEquals(expected, new String(data, StandardCharsets.ISO_8859_1));
    }

    @Test
    public void printsLabel() throws Exception {
        device.appendLabelBox(0, 0, 200, 400, 1);
        device.setSenseMode(0);
        device.finish();
        assertReceived("! 0 0 200 400 1\r\nLABEL\r\nGAP-SENSE\r\nFORM\r\nPRINT\r\n");
    }

    @Test
    public void senseModes() throws Exception {
        TextCommandBuilder builder = new TextCommandBuilder();
        builder.setSenseMode(1);
        builder.setSenseMode(7);
        builder.finish();
        assertEquals("LABEL\r\nBAR-SENSE\r\nLABEL\r\nFORM\r\nPRINT\r\n", builder.getBuffer().toString());
        builder.reset();
        builder.setSenseMode(2);
        builder.finish();
        assertEquals("JOURNAL\r\nPRINT\r\n", builder.getBuffer().toString());
    }

    // Width 10 rounds up to 2 bytes a row; pixels darker than the midpoint set their bits, most
    // significant first, even when no pixel is under 255 on the 0 to 3570 gray scale.
    @Test
    public void printsBitmap() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(10, 2, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 0, Color.LTGRAY);
        bitmap.setPixel(9, 0, Color.LTGRAY);
        bitmap.setPixel(1, 1, Color.LTGRAY);
        device.printBitmap(bitmap, 5, 6);
        assertReceived("CG 2 2 5 6 \u0080\u0040\u0040\u0000\r\n");
    }

    @Test
    public void readsStatus() throws Exception {
        printer.getOutputStream().write(0x4A);
        assertEquals(0, device.readStatus());
        assertEquals(10, device.getStatus());
        assertReceived("\u001bf");
    }

    // A reply that comes after the timeout is left for the next read.
    @Test
    public void noReplyGivesMinusOne() throws Exception {
        assertEquals(-1, device.readStatusWithTimeout(300));
        printer.getOutputStream().write(0x4A);
        assertEquals(0, device.readStatus());
        assertEquals(10, device.getStatus());
    }

    // An interrupted read stops its watchdog and its read thread: the connection stays open and
    // the next reply goes to the next read.
    @Test
    public void interruptedReadKeepsConnection() throws Exception {
        final Thread caller = Thread.currentThread();
        new Thread(() -> {
            try {
                Thread.sleep(250);
            } catch (InterruptedException ignored) {
            }
            caller.interrupt();
        }).start();
        assertEquals(-1, device.readStatusWithTimeout(200));
        Thread.sleep(600);
        printer.getOutputStream().write(0x4A);
        assertEquals(0, device.readStatus());
        assertEquals(10, device.getStatus());
    }
}
