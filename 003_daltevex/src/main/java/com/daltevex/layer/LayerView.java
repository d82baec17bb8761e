package com.daltevex.layer;

import com.daltevex.util.idiom.View;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * A view layer that can paint itself on any Graphics context
 * (screen, double buffer, printer, etc.).
 *
 * @see ContainerLayerView
 * @see ComponentLayerView
 * @see LayerHelper
 * @see View
 */
public interface LayerView extends View  {

    /**
     * Parent name and own name joined by a dot, or just the name at the top.
     */
    Object getFullName();

    String getName();

    void setName(String name);

    Insets getInsets();

    void setInsets(Insets insets);

    void update(Graphics g);

    void paint(Graphics g);

    /**
     * The view itself as an AWT component, used for parent lookup.
     */
    Component getComponent();

    LayerView getParentLayerView();
}
