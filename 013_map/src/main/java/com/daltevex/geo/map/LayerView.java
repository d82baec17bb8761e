package com.daltevex.geo.map;

import javax.swing.JPanel;

/**
 * A component that shows one layer.
 */
public abstract class LayerView extends JPanel {
    public abstract void setPolygonRenderer(PolygonRenderer polygonRenderer);

    public abstract PolygonRenderer getPolygonRenderer();
}
