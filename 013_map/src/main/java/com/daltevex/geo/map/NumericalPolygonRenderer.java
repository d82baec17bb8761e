package com.daltevex.geo.map;

import com.daltevex.color.ColormapModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Fills each polygon with the colormap entry of its row's value, min giving the first entry and
 * max the last. Rows without a value are grey. The outline is black and one pixel wide.
 */
public class NumericalPolygonRenderer implements PolygonRenderer {
    private final VectorModel vectorModel;
    private final ColormapModel colormapModel;
    private final double min;
    private final double max;

    public NumericalPolygonRenderer(VectorModel vectorModel, ColormapModel colormapModel, double min, double max) {
        this.vectorModel = vectorModel;
        this.colormapModel = colormapModel;
        this.min = min;
        this.max = max;
    }

    public Color getColor(Polygon polygon, int row, LayerModel layerModel) {
        if (row >= vectorModel.getRowCount() || !vectorModel.isAvailable(row)) {
            return Color.lightGray;
        }
        double share = max > min ? (vectorModel.getDouble(row) - min) / (max - min) : 0;
        int index = (int) Math.round(share * (colormapModel.getColorCount() - 1));
        return colormapModel.getColor(Math.max(0, Math.min(colormapModel.getColorCount() - 1, index)));
    }

    public boolean isFilled() {
        return true;
    }

    public void paint(Graphics2D g, Polygon polygon, int row, LayerModel layerModel) {
        g.setColor(getColor(polygon, row, layerModel));
        g.fill(polygon.getShape());
        double scale = Math.sqrt(Math.abs(g.getTransform().getDeterminant()));
        g.setStroke(new BasicStroke((float) (scale > 0 ? 1 / scale : 1)));
        g.setColor(Color.black);
        g.draw(polygon.getShape());
    }
}
