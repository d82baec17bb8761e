/*
 * Shows an overlay component in a window owned by a frame above the anchor component. setShift
 * moves the painted overlay left by that many pixels and repaints, and the preferred width shrinks
 * by the same amount.
 */
package com.daltevex.util.awt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Window;

/**
 * Wraps a component in an overlay window.
 */
public class ComponentBubble extends Window {
    private Component component;
    private int shift;

	public ComponentBubble(Component component, Component overlayComponent) {
		super(getFrame(component));
		this.component = overlayComponent;
        setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(overlayComponent);
	}

    public void paint(Graphics g) {
        super.paint(g);
        g.translate(-shift, 0);
        component.paint(g);
    }

    public Dimension getPreferredSize() {
        Dimension d = component.getPreferredSize();
        // An overlay 100 pixels wide with shift 10 gives 100 + 1 - 10 = 91.
        d.width += 1 - shift;
        return d;
    }

    public void setShift(int shift) {
        this.shift = shift;
        repaint();
    }

	/**
	 * Walks every ancestor rather than stopping at the first Frame, so the outermost one wins; the
	 * argument itself is not checked, and the result is null when no ancestor is a Frame.
	 */
	static Frame getFrame(Component c) {
		Frame foundFrame = null;
		while ((c = c.getParent()) != null) {
			if (c instanceof Frame) {
				foundFrame = (Frame) c;
			}
		}
		return foundFrame;
	}
}
