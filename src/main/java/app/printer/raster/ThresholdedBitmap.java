/*
 * Adds nothing to ImageBinarizer; PrinterDevice uses it as its binarizer.
 */
package app.printer.raster;

import app.image.ImageBinarizer;

public class ThresholdedBitmap extends ImageBinarizer
{
}
