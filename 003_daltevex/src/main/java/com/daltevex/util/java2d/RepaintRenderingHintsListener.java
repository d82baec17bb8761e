/*
 * Answers any rendering hints change by asking its component to repaint within delay milliseconds.
 */
package com.daltevex.util.java2d;

import java.awt.Component;

public class RepaintRenderingHintsListener implements RenderingHintsListener {

    private final Component c;
    private final long delay;

    public RepaintRenderingHintsListener(final Component c, final long delay) {
        this.c = c;
        this.delay = delay;
    }

    public void renderingHintsChanged(RenderingHintsEvent event) {
        c.repaint(delay);
    }
}
