package com.daltevex.util.java2d;

import java.awt.RenderingHints;

/**
 * Rendering hints shared by several components, which are told when the hints change.
 */
public interface RenderingHintsModel {

    public RenderingHints getRenderingHints();

    public void setRenderingHint(RenderingHints.Key key, Object value);

    public void setRenderingHints(RenderingHints renderingHints);

    public void addRenderingHintsListener(RenderingHintsListener listener);

    /**
     * The model holds the listener weakly, so the caller must keep its own reference.
     */
    public void addWeakRenderingHintsListener(RenderingHintsListener listener);

    public void removeRenderingHintsListener(RenderingHintsListener listener);
}
