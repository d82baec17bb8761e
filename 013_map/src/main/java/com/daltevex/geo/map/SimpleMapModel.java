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
   * Union of all layer bounds, or null with no layers. Cloning the first means the result is never
   * a layer's own rectangle.
   */
  public Rectangle2D getBounds() {
    Rectangle2D bounds = null;

    for (LayerModel layer : getLayers()) {
      if (bounds == null) {
        bounds = (Rectangle2D)layer.getBounds().clone();
        continue;
      }

      bounds = bounds.createUnion(layer.getBounds());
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
