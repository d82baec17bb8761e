package com.daltevex.geo.map;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;

/**
 * Fills each polygon with a colour of its own for the primary row it is joined to; polygons
 * without a match are grey. The outline is black and one pixel wide.
 */
public class CategoricalPolygonRenderer implements PolygonRenderer {
    private final RelationModel relationModel;

    public CategoricalPolygonRenderer(RelationModel relationModel) {
        this.relationModel = relationModel;
    }

    public Color getColor(Polygon polygon, int row, LayerModel layerModel) {
        int primaryRow = row < relationModel.getRowCount() ? relationModel.getPrimaryRow(row) : -1;
        if (primaryRow < 0) {
            return Color.lightGray;
        }
        // Hues step by the golden ratio, so neighbouring rows differ clearly.
        return Color.getHSBColor((float) ((primaryRow * 0.618033988749895) % 1.0), 0.5f, 0.95f);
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
