package com.daltevex.button;

import com.daltevex.util.idiom.View;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Lightweight component that shows a button; it fills its area with the background colour and
 * subclasses draw over it.
 */
public abstract class ButtonView extends Component implements View {

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
    }

    /**
     * Takes the current size into the values used for painting.
     */
    protected abstract void updateScreenValues();
}
