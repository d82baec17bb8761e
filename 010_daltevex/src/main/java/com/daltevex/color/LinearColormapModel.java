package com.daltevex.color;

import java.awt.Color;

/**
 * Definition of a linear color map. Between the two given end colors, <code>start</code> and
 * <code>end</code>, a number of intermediate colors are automatically created.
 *
 */
public class LinearColormapModel
    extends AbstractColormapModel {

  private final Color start;
  private final Color end;

  private final ColorModel[] colormap;

  public LinearColormapModel(Color start, Color end, int steps) {
    this.start = start;
    this.end = end;

    // Holds steps + 1 entries, so both the start and the end colors are included.
    colormap = new ColorModel[steps + 1];

    int red1 = start.getRed();
    int green1 = start.getGreen();
    int blue1 = start.getBlue();

    int red2 = end.getRed();
    int green2 = end.getGreen();
    int blue2 = end.getBlue();

    int deltaRed = red2 - red1;
    int deltaGreen = green2 - green1;
    int deltaBlue = blue2 - blue1;

    int red = red1;
    int green = green1;
    int blue = blue1;

    int rest = steps;
    for (int i = 0; i < steps; i++) {
      colormap[i] = new RGBColorModel(red, green, blue);

      // Each step takes an equal share of the difference still left, so truncation never piles up.
      // For red 0 to 10 in 3 steps the increments are 3, 3, 4, giving 0, 3, 6.
      int incRed = deltaRed / rest;
      int incGreen = deltaGreen / rest;
      int incBlue = deltaBlue / rest;

      red += incRed;
      green += incGreen;
      blue += incBlue;

      deltaRed -= incRed;
      deltaGreen -= incGreen;
      deltaBlue -= incBlue;

      rest--;
    }

    // The last slot is set to the exact end color, not the running value. With steps 0 the loop is
    // skipped and this is the only entry.
    colormap[steps] = new RGBColorModel(red2, green2, blue2);
  }

  public LinearColormapModel(Color start, Color mid, Color end, int size1, int size2) {
    this.start = start;
    this.end = end;

    colormap = new ColorModel[size1 + size2];

    int red1 = start.getRed();
    int green1 = start.getGreen();
    int blue1 = start.getBlue();

    int red3 = mid.getRed();
    int green3 = mid.getGreen();
    int blue3 = mid.getBlue();

    int red2 = end.getRed();
    int green2 = end.getGreen();
    int blue2 = end.getBlue();

    for (int i = 0; i < colormap.length; i++) {
      colormap[i] = new RGBColorModel(0, 0, 255);
    }

    for (int i = 0; i < size1; i++) {
      // Truncating division. The entry at i = size1 - 1 is exactly mid, and mid appears again at
      // index size1. A size of 1 divides by zero and throws ArithmeticException. Start 0, mid 100,
      // size1 3 gives 0, 50, 100.
      int red = red1 - ((red1 - red3) * i) / (size1 - 1);
      int green = green1 - ((green1 - green3) * i) / (size1 - 1);
      int blue = blue1 - ((blue1 - blue3) * i) / (size1 - 1);

      colormap[i] = new RGBColorModel(red, green, blue);
    }

    for (int i = 0; i < size2; i++) {
      int red = red3 - ((red3 - red2) * i) / (size2 - 1);
      int green = green3 - ((green3 - green2) * i) / (size2 - 1);
      int blue = blue3 - ((blue3 - blue2) * i) / (size2 - 1);

      colormap[size1 + i] = new RGBColorModel(red, green, blue);
    }
  }

  /**
   * Returns the number of colors in the color map.
   *
   * @return the number of colors in the color map.
   * @see #getColorModel
   */
  public int getColorCount() {
    return colormap.length;
  }


  /**
   * Returns a color model for an entry in the color map.
   *
   * @return a color model
   * @see #getColorCount
   */
  public ColorModel getColorModel(int entry) {
    return colormap[entry];
  }

  @Override
  public String toString() {
    return getClass().getName() + "[start" + start + ",end=" + end;
  }
}
