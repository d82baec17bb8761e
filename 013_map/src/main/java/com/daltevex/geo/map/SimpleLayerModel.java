/*
 * Pairs a polygon list with its data model. The layer's bounds are worked out once, in the
 * constructor, from the polygons present at that time.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataModel;

import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * A layer over a list of polygons and a data model with one row per polygon.
 */
public class SimpleLayerModel<T extends Polygon> implements LayerModel<T> {
    private final List<T> geometries;
    private final DataModel dataModel;
    private Rectangle2D bounds;

    public SimpleLayerModel(List<T> geometries, DataModel dataModel) {
        // The list is stored as given, so polygons added to it later are returned but are not
        // counted in the bounds.
        this.geometries = geometries;
        this.dataModel = dataModel;
        // The first polygon's bounds rectangle is grown in place to cover the rest. With no
        // polygons, the bounds stay null.
        for (T geometry : geometries) {
            if (bounds == null) {
                bounds = geometry.getBounds();
            } else {
                bounds.add(geometry.getBounds());
            }
        }
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    public Iterable<T> getGeometries() {
        return geometries;
    }

    public T getGeometry(int index) {
        return geometries.get(index);
    }

    public int getGeometryCount() {
        return geometries.size();
    }

    public DataModel getDataModel() {
        return dataModel;
    }
}
