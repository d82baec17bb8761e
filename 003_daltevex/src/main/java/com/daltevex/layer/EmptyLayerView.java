package com.daltevex.layer;

import java.awt.Graphics;

/**
 * A layer that paints nothing, used to fill space in a layout.
 */
public class EmptyLayerView extends ComponentLayerView {

    public void paint(Graphics g) {
    }
}
