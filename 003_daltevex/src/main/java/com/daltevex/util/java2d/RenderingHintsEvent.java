package com.daltevex.util.java2d;

/**
 * Signals a change of the hints of a {@link RenderingHintsModel}.
 */
public class RenderingHintsEvent {

    private final Object source;
    private final RenderingHintsModel model;

    /**
     * @param source The object that changed the model.
     * @param model The model whose hints changed.
     */
    public RenderingHintsEvent(Object source, RenderingHintsModel model) {
        this.source = source;
        this.model = model;
    }

    public Object getSource() {
        return source;
    }

    public RenderingHintsModel getModel() {
        return model;
    }
}
