/*
 * Builds a layer whose polygons are the source layer's polygons with every point passed through
 * the engine's transf, kept in source order, and whose bounds are the running union kept by
 * addPolygon. The data model comes from the source layer, and the InputLayerModel given to the
 * constructor is only stored, for getInputMap.
 */
package com.daltevex.application.cartorama.gram;

import com.daltevex.data.DataModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.Point;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.SimplePolygon;

import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

/**
 * Converts transformed map of coordinates into a map model.
 */
public class OutputLayerModel implements LayerModel {
    private final LinkedList<Polygon> polygons;
    private Rectangle2D bounds;

    private LayerModel layer;

    private InputLayerModel inputMap;

    public OutputLayerModel(LayerModel<? extends Polygon> layer, InputLayerModel inputMap, Engine engine) {
        this.layer = layer;
        this.inputMap = inputMap;

        polygons = new LinkedList<Polygon>();
        bounds = null;

        // One new polygon per source polygon, so indices line up with the source layer.
        for (Polygon po : layer.getGeometries()) {
            SimplePolygon polygon = new SimplePolygon();
            for (Point p : po.getPoints()) {
                polygon.addPoint(engine.transf(p));
            }
            addPolygon(polygon);
        }
    }

    public InputLayerModel getInputMap() {
        return inputMap;
    }

    /**
     * The first bounds are copied into a new rectangle so later unions grow this copy; bounds
     * stays null for an empty source layer.
     */
    public void addPolygon(Polygon polygon) {
        if (bounds == null) {
            Rectangle2D b = polygon.getBounds();
            bounds = new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight());
        } else {
            bounds.add(polygon.getBounds());
        }

        polygons.add(polygon);
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    public Iterable<Polygon> getGeometries() {
        return polygons;
    }

    public Polygon getGeometry(int index) {
        return polygons.get(index);
    }

    public int getGeometryCount() {
        return polygons.size();
    }

    public DataModel getDataModel() {
        return layer.getDataModel();
    }

}
