package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;

/**
 * A map of several layers.
 */
public interface MapModel {
    Rectangle2D getBounds();

    Iterable<LayerModel> getLayers();
}
