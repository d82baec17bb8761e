package com.daltevex.util.java2d;

/**
 * Is told when the hints of a {@link RenderingHintsModel} change.
 */
public interface RenderingHintsListener {

    public void renderingHintsChanged(RenderingHintsEvent event);
}
