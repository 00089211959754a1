/*
 * Packs a gray matrix into a 1-bit raster, one row after another, with the leftmost pixel in the
 * most significant bit. A pixel at or below the threshold sets its bit. Rows are padded to whole
 * bytes, and the byte width and height are also stored split into low and high bytes.
 */
package app.printer.raster;

public class RasterEncoder {
    private int widthLow;
    private int widthHigh;
    private int heightLow;
    private int heightHigh;

    // Integer exponentiation.
    private int power(int base, int pow) {
        int r = 1;
        for (int i = 0; i < pow; i++)
            r *= base;
        return r;
    }

    public byte[] encodeRaster(int[][] pixelData, int threshold) {
        int width = pixelData.length;
        int height = pixelData[0].length;
        // Example: a width of 20 gives 3 bytes per row and a buffer of 3 × height bytes.
        int widthInBytes = rowBytes(width);
        setDimensions(widthInBytes, height);
        byte[] result = new byte[widthInBytes * height];
        int k = 0;

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // k moves on at each multiple of 8 within a row; for a width of 20, x 0–7, 8–15
                // and 16–19 fill three bytes, and the low 4 bits of the last byte stay 0 as
                // padding.
                if (x != 0 && x % 8 == 0) {
                    k++;
                }
                if (pixelData[x][y] <= threshold) {
                    // x % 8 == 0 sets 0x80, and x % 8 == 7 sets 0x01.
                    result[k] |= power(2, 7 - x % 8);
                }
            }
            // This moves past the row's last, possibly partial, byte so the next row starts in a
            // new byte.
            k++;
        }
        return result;
    }

    public int rowBytes(int width) {
        // Rounds up: 16 gives 2 and 17 gives 3.
        return width / 8 + ((width % 8 == 0) ? 0 : 1);
    }

    public void setDimensions(int widthInBytes, int height) {
        widthLow = widthInBytes % 256;
        widthHigh = widthInBytes / 256;
        heightLow = height % 256;
        heightHigh = height / 256;
        // Caps the high byte of the width at 255.
        if (widthHigh > 255) {
            widthHigh = 255;
        }
    }
}
