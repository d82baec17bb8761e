package com.daltevex.util.swing;

import javax.swing.JComponent;

/**
 * A component drawn with an alpha value, which a fader lowers.
 */
public interface Translucent {
    JComponent getComponent();

    float getAlpha();

    void setAlpha(float alpha);
}
