package com.daltevex.graphic;

import com.daltevex.color.ColorModel;
import com.daltevex.color.ColormapModel;

/**
 * A graphic model that also draws colour models directly; its integer colours are indices into
 * its colormap.
 */
public interface DirectGraphicModel extends GraphicModel {

    public ColormapModel getColormapModel();

    public void drawPoint(int x, int y, ColorModel colorModel);

    public void clearImage(ColorModel colorModel);
}
