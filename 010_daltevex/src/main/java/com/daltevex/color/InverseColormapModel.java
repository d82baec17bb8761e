package com.daltevex.color;

public class InverseColormapModel
  extends AbstractColormapModel
{
  private final ColormapModel colormapModel;


  public InverseColormapModel(ColormapModel colormapModel)
  {
    this.colormapModel = colormapModel;
  }

  /**
   * Returns the number of colors in the color map.
   *
   * @return the number of colors in the color map.
   * @see #getColorModel
   */
  public int getColorCount()
  {
    return colormapModel.getColorCount();
  }


  /**
   * Returns a color model for an entry in the color map.
   *
   * @return a color model
   * @see #getColorCount
   */
  public ColorModel getColorModel(int entry)
  {
    // Mirrors the index, so entry 0 returns the wrapped map's last color; with 10 colors, entry 3
    // reads entry 6.
    return colormapModel.getColorModel(getColorCount() - 1 - entry);
  }
}
