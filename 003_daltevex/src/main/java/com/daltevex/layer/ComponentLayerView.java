/*
 * Base for lightweight layers built on a plain AWT Component. It supplies a fallback name,
 * full-name and parent lookups through LayerHelper, stored insets, and a fill with the background
 * color. Hit testing treats the whole rectangle from the origin to the size as solid. Showing or
 * hiding the layer repaints its bounds in the parent.
 */
package com.daltevex.layer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;

public abstract class ComponentLayerView extends Component implements LayerView {

    public String getName() {
        String name = super.getName();
        if (name == null) {
            // An unnamed layer gets its class name plus its hash code in hex, so getFullName never
            // joins a null name.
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
     * The bounds are already in parent coordinates, so they pass straight through; the cast
     * requires the parent to be a ContainerLayerView.
     */
    public void repaintImmediately() {
        final Rectangle r = getBounds();
        ((ContainerLayerView) getParent()).repaintImmediately(r.x, r.y, r.width, r.height);
    }

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
    }

    public boolean contains(int x, int y) {
        return inside(x, y);
    }

    public boolean inside(int x, int y) {
        final Dimension d = getSize();
        // Ranges are half-open: in a 10 by 5 layer, (9, 4) is inside and (10, 0) is not.
        return x >= 0 && x < d.width && y >= 0 && y < d.height;
    }

    public boolean contains(Point p) {
        return contains(p.x, p.y);
    }


    public Component getComponentAt(int x, int y) {
        return locate(x, y);
    }

    /**
     * Returns the layer itself or null; a plain Component has no children to search.
     */
    public Component locate(int x, int y) {
        return contains(x, y) ? this : null;
    }

    public Component getComponentAt(Point p) {
        return getComponentAt(p.x, p.y);
    }

    public void setFullRepaint(Object source, boolean value) {
        isFullRepaint = value;
    }

    public boolean isFullRepaint() {
        return isFullRepaint;
    }


    public void paint() {
        // DO NOTHING
    }

    public void incrementalPaint() {
        // DO NOTHING
    }

    public void setVisible(boolean aFlag) {
        // Repaints and invalidates only on a real change, so the area the layer covers is redrawn
        // in the parent.
        if (aFlag != isVisible()) {
            super.setVisible(aFlag);
            Container parent = getParent();
            if (parent != null) {
                Rectangle r = getBounds();
                parent.repaint(r.x, r.y, r.width, r.height);
            }

            invalidate();
        }
    }

    private boolean isFullRepaint = false;

    private Insets insets = new Insets(0, 0, 0, 0);
}
