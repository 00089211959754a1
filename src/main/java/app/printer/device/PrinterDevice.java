/*
 * Sends printer jobs by building text commands in the inherited buffer, encoding them with the
 * chosen charset and queuing the bytes on the shared PacketQueue. Bitmaps are reduced to gray
 * values, turned into a 1-bit raster and sent as a CG header, the raw raster bytes and a line end.
 * A status read queues an ESC 'f' request and reads the reply through ReplyReader, with a
 * ConnectionWatchdog thread running alongside. It keeps the low nibble of the last reply byte for
 * getStatus.
 */
package app.printer.device;

import android.graphics.Bitmap;

import app.connection.port.Port;
import app.image.ImageBinarizer;
import app.printer.io.ConnectionWatchdog;
import app.printer.io.PacketQueue;
import app.printer.io.ReplyReader;
import app.printer.raster.RasterEncoder;
import app.printer.raster.ThresholdedBitmap;
import app.printer.text.TextCommandBuilder;

import java.io.UnsupportedEncodingException;

public class PrinterDevice extends TextCommandBuilder {
    /**
     * Read timeout used by readReply; each readStatusWithTimeout call overwrites it.
     */
    private int timeoutMillis;
    /**
     * Keeps its previous value when a read fails or returns no bytes.
     */
    private int statusCode;
    private PacketQueue queue;
    private String charset;
    private PrinterHelper helper;
    private Port port;

    public PrinterDevice() {
        // ISO-8859-1 maps each character to exactly one byte.
        this("ISO-8859-1");
    }

    public PrinterDevice(String charset) {
        timeoutMillis = 5000;
        this.charset = charset;
        queue = PacketQueue.getInstance();
        helper = PrinterHelper.getInstance();
    }

    /**
     * Returns the number of reply bytes copied, or -1 when nothing arrived or a port is set.
     */
    private int readReply(byte[] data) throws InterruptedException {
        if (port == null) {
            ReplyReader reader = new ReplyReader(timeoutMillis);
            return reader.readBytes(data);
        } else {
            return -1;
        }
    }

    @Override
    public void finish() throws UnsupportedEncodingException {
        super.finish();
        // super.finish has just appended FORM and PRINT; the whole job goes out as one packet, and
        // the reset keeps it from being sent again.
        queue.send(getBuffer().toString().getBytes(charset));
        reset();
    }

    public void printBitmap(Bitmap bitmap, int w, int h) throws UnsupportedEncodingException {
        int[][] grayImage;
        byte[] rasterData;
        ImageBinarizer binarizer = new ThresholdedBitmap();
        RasterEncoder encoder = new RasterEncoder();
        grayImage = binarizer.toGrayMatrix(bitmap);
        rasterData = encoder.encodeRaster(grayImage, binarizer.getThreshold());
        // The width in bytes comes from the column count; for example, a 100 × 50 bitmap sends 13
        // bytes per row and 50 lines.
        sendRaster(encoder.rowBytes(grayImage.length), grayImage[0].length,
                w, h, rasterData);
    }

    protected void sendRaster(int widthInBytes, int height, int w, int h, byte[] rasterData)
            throws UnsupportedEncodingException {
        super.appendGraphicHeader(widthInBytes, height, w, h);
        // The header text goes first and is charset-encoded; the raster after it is sent as raw
        // bytes.
        queue.send(getBuffer().toString().getBytes(charset));
        queue.send(rasterData);
        queue.send("\r\n".getBytes());
        reset();
    }

    public int readStatus() {
        return readStatusWithTimeout(5000);
    }

    public int readStatusWithTimeout(int timeoutMillis) {
        int count;
        Thread watchDogThread = null;
        byte[] status = new byte[8];
        // Status request: ESC followed by 'f'.
        byte[] getStatus = {0x1b, 'f'};
        this.timeoutMillis = timeoutMillis;
        queue.send(getStatus);
        try {
            Thread.sleep(100);
            if (port == null) {
                // The watchdog resends the request once if no reply comes within the timeout, and
                // then closes the streams, which ends a read that is still waiting.
                watchDogThread = new Thread(new ConnectionWatchdog(getStatus, timeoutMillis));
                watchDogThread.start();
            }
            count = readReply(status);
            if (watchDogThread != null && watchDogThread.isAlive()) {
                watchDogThread.interrupt();
            }
            // Example: a last byte of 0x43 gives status 3.
            if (count > 0) {
                statusCode = status[count - 1] & 0x0f;
            }
        }
        catch (Exception ex) {
            if (watchDogThread != null) {
                watchDogThread.interrupt();
            }
            return -1;
        }
        // Returns -1 on an exception or when no reply came, otherwise 0; the status itself is read
        // with getStatus.
        if (count < 0) {
            return -1;
        }
        return 0;
    }

    public int getStatus() {
        return statusCode;
    }
}
