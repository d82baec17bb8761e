package com.daltevex.geo.map;

import com.daltevex.data.DataModel;

import java.awt.geom.Rectangle2D;

/**
 * One map layer: its geometries and their attributes. Row i of the data model belongs to
 * geometry i.
 */
public interface LayerModel<T extends Geometry> {
    Rectangle2D getBounds();

    Iterable<T> getGeometries();

    T getGeometry(int index);

    int getGeometryCount();

    DataModel getDataModel();
}
