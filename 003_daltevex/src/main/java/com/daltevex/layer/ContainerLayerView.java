/*
 * A lightweight AWT container used as a layer view. Full name, parent lookup and update go through
 * LayerHelper, while the name fallback and the insets are handled here.
 */
package com.daltevex.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Lightweight container layer: paints its child layers, delegating to LayerHelper.
 */
public class ContainerLayerView extends Container implements LayerView {

    public ContainerLayerView() {
        super();
    }

    public ContainerLayerView(LayoutManager layoutManager) {
        super();
        setLayout(layoutManager);
    }

    /**
     * Gives an unnamed layer a non-null name made of its class name and its hash code in hex.
     */
    public String getName() {
        String name = super.getName();
        if (name == null) {
            name = getClass().getName() + "@" + Integer.toHexString(hashCode());
        }
        return name;
    }

    public Object getFullName() {
        return LayerHelper.getFullName(this);
    }

    public LayerView getParentLayerView() {
        return LayerHelper.getParentLayerView(this);
    }

    public Insets getInsets() {
        return insets;
    }

    public void setInsets(Insets insets) {
        this.insets = insets;
    }

    public void update(Graphics g) {
        LayerHelper.update(this, g);
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Paints the given area, in this container's coordinates, at once rather than through the
     * repaint queue.
     */
    public void repaintImmediately(int x, int y, int width, int height) {
        // AWT's getGraphics returns null while the component is not displayable, and then nothing
        // is painted.
        final Graphics g = getGraphics();
        if (g != null) {
            try {
                // The clip keeps the update inside the requested area. The finally block disposes
                // the context that getGraphics created, even if painting throws.
                g.clipRect(x, y, width, height);
                update(g);
            } finally {
                g.dispose();
            }
        }
    }

    /**
     * Zero insets until setInsets replaces them; getInsets returns this very object.
     */
    private Insets insets = new Insets(0, 0, 0, 0);
}
