package com.daltevex.geo.map;

import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SimpleMapModel implements MapModel, Serializable {
  private final List<LayerModel> layers;

  public SimpleMapModel() {
    layers = new ArrayList<LayerModel>();
  }

  /**
   * Union of all non-null layer bounds, or null with none. Cloning the first means the result is never
   * a layer's own rectangle.
   */
  public Rectangle2D getBounds() {
    Rectangle2D bounds = null;

    for (LayerModel layer : getLayers()) {
      Rectangle2D layerBounds = layer.getBounds();
      if (layerBounds == null) {
        continue;
      }

      if (bounds == null) {
        bounds = (Rectangle2D)layerBounds.clone();
        continue;
      }

      bounds = bounds.createUnion(layerBounds);
    }

    return bounds;
  }

  public Iterable<LayerModel> getLayers() {
    return layers;
  }

  public void addLayer(LayerModel layerModel) {
    layers.add(layerModel);
  }

  public LayerModel getLayer(int i) {
    return layers.get(i);
  }

  public int getLayerCount() {
    return layers.size();
  }
}
