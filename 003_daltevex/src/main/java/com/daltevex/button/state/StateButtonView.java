package com.daltevex.button.state;

import com.daltevex.util.idiom.View;

import java.awt.Component;
import java.awt.Graphics;

/**
 * Lightweight component showing a state button; it fills its area with the background colour and
 * subclasses draw the state over it.
 */
public abstract class StateButtonView extends Component implements View {

    public void paint(Graphics g) {
        g.setColor(getBackground());
        g.fillRect(0, 0, getSize().width, getSize().height);
    }
}
