/*
 * Turns an Android bitmap into a matrix of weighted gray values indexed [x][y] and stores the
 * midpoint between its darkest and brightest values as a black/white threshold. getThreshold
 * returns 0 until toGrayMatrix has run.
 */
package app.image;

import android.graphics.Bitmap;

public class ImageBinarizer
{
    private int threshold;

    // Weighted sum of the red, green and blue components.
    private int grayValue(int color)
    {
        int[] rgb =
        {
            (color & 0xff0000) >> 16, (color & 0xff00) >> 8, color & 0xff
        };
        // With weights 3, 10 and 1, values run from 0 for black to 3570 (255 × 14) for white; the
        // alpha byte is masked off.
        return rgb[0] * 3 + rgb[1] * 10 + rgb[2];
    }

    public int[][] toGrayMatrix(Bitmap b)
    {
        int w = b.getWidth();
        int h = b.getHeight();
        // Starting min at the largest int and max at 0 lets the first pixel set both; for darkest
        // 300 and brightest 3500 the threshold becomes 1900.
        int min = Integer.MAX_VALUE;
        int max = 0;
        // The outer index is the column, so pixels.length is the width.
        int[][] pixels = new int[w][h];
        for (int x = 0; x < w; x++)
        {
            for (int y = 0; y < h; y++)
            {
                pixels[x][y] = grayValue(b.getPixel(x, y));
                if (pixels[x][y] < min)
                    min = pixels[x][y];
                if (pixels[x][y] > max)
                    max = pixels[x][y];
            }
        }
        // Threshold is the midpoint between the darkest and brightest values.
        threshold = (min + max) / 2;
        return pixels;
    }

    public int getThreshold()
    {
        return threshold;
    }
}
