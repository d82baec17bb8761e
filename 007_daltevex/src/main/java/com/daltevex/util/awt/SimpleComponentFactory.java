/*
 * Builds frames and containers of one toolkit family chosen by a string. "heavyweight" gives plain
 * AWT classes, "lightweight" gives the layer views, and "swing" gives the Swing classes.
 */
package com.daltevex.util.awt;

import com.daltevex.layer.ContainerLayerView;
import com.daltevex.layer.FrameLayerView;

import java.awt.Container;
import java.awt.Frame;
import java.awt.Panel;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class SimpleComponentFactory implements ComponentFactory {
    private final int type;

    private static final int UNKNOWN = -1;
    private static final int HEAVYWEIGHT = 0;
    private static final int LIGHTWEIGHT = 1;
    private static final int SWING = 2;

    /**
     * Matching is exact and case-sensitive. Any other string leaves the type unknown, and a null
     * string throws NullPointerException.
     */
    public SimpleComponentFactory(String type) {
        if (type.equals("heavyweight")) {
            this.type = HEAVYWEIGHT;
        } else if (type.equals("lightweight")) {
            this.type = LIGHTWEIGHT;
        } else if (type.equals("swing")) {
            this.type = SWING;
        } else {
            this.type = UNKNOWN;
        }
    }

    public Frame createFrame() {
        switch (type) {
            case HEAVYWEIGHT:
                return new Frame();
            case LIGHTWEIGHT:
                return new FrameLayerView();
            case SWING:
                return new JFrame();
            // An unknown type yields null here and in createContainer, so callers must check the
            // result.
            default:
                return null;
        }
    }

    public Container createContainer() {
        switch (type) {
            case HEAVYWEIGHT:
                return new Panel();
            case LIGHTWEIGHT:
                return new ContainerLayerView();
            case SWING:
                return new JPanel();
            default:
                return null;
        }
    }
}
