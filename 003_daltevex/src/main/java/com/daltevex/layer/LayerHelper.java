package com.daltevex.layer;

import java.awt.Component;
import java.awt.Graphics;

/**
 * MacroView Helper : an adapter for a MacroView LayerView.
 */
public class LayerHelper {


    /**
     * Paints the given layer view on the graphics context.
     *
     * @param g Graphics context, preferably the screen counter part.
     */
    public static void update(LayerView layerView, Graphics g) {
        // Unlike the AWT default, nothing is cleared first; paint must cover the area itself.
        layerView.paint(g);
    }


    /**
     * Only one parent level is used: a view C under B under A gives "B.C", not "A.B.C".
     */
    public static Object getFullName(LayerView layerView) {
        if (layerView.getParentLayerView() != null) {
            return new StringBuilder().append(layerView.getParentLayerView().getName()).append(".").append(layerView.getComponent().getName()).toString();
        } else {
            return layerView.getComponent().getName();
        }
    }

    /**
     * A container that is not a LayerView ends the chain with null.
     */
    public static LayerView getParentLayerView(LayerView layerView) {
        final Component parent = layerView.getComponent().getParent();
        if (parent instanceof LayerView) {
            return (LayerView) parent;
        } else {
            return null;
        }
    }
}
