/*
 * Lightweight layer drawn from a per-pixel model. It builds an AlphaGraphicModel sized to the
 * layer from one fixed RGBA color, lets paint(GraphicModel) prepare the model's image, and draws
 * that image at the origin. The model is rebuilt only when none exists or the size has changed.
 */
package com.daltevex.layer;

import com.daltevex.graphic.AlphaGraphicModel;
import com.daltevex.graphic.GraphicModel;

import java.awt.Dimension;
import java.awt.Graphics;

public final class TranslucidLayerView extends ComponentLayerView {

    private GraphicModel graphicModel;

    private final int[] r;

    private final int[] g;

    private final int[] b;

    private final int[] a;

    /**
     * Each channel is read as unsigned (0 to 255) and kept in a one-element array for
     * AlphaGraphicModel.
     */
    public TranslucidLayerView(byte r, byte g, byte b, byte a) {
        // Masking turns a signed byte such as -1 into 255.
        this.r = new int[]{r & 0xff};
        this.g = new int[]{g & 0xff};
        this.b = new int[]{b & 0xff};
        this.a = new int[]{a & 0xff};
    }


    public void paint(Graphics g){
        Dimension d = getSize();

        if (graphicModel == null || graphicModel.getWidth() != d.width || graphicModel.getHeight() != d.height) {
            // The parameter g shadows the green field, hence this.g.
            graphicModel = new AlphaGraphicModel(this, r, this.g, b, a, d.width, d.height);
            paint(graphicModel);
        }

        if (this.graphicModel != null) {
            // only if current model valid after paint(GraphicModel)
            g.drawImage(graphicModel.getImage(), 0, 0, this);
        }
    }

    public void paint(GraphicModel graphicModel) {
        graphicModel.clearImage(0);
    }
}
