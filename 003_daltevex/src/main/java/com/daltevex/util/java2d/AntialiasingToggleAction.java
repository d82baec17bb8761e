package com.daltevex.util.java2d;

import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.swing.action.ToggleAction;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;

/**
 * Turns antialiasing of shapes and text on and off in a {@link RenderingHintsModel}. It starts
 * selected when the model already antialiases shapes; each action toggles it.
 */
public class AntialiasingToggleAction extends ToggleAction {

    private final RenderingHintsModel renderingHintsModel;

    public AntialiasingToggleAction(RenderingHintsModel renderingHintsModel, PropertiesModel propertiesModel) {
        super("action.antialiasing.label", RenderingHints.VALUE_ANTIALIAS_ON.equals(renderingHintsModel.getRenderingHints().get(RenderingHints.KEY_ANTIALIASING)), propertiesModel);
        this.renderingHintsModel = renderingHintsModel;
    }

    /**
     * Toggles the state, then sets both hints at once, so the listeners are told once.
     */
    public void actionPerformed(ActionEvent ev) {
        super.actionPerformed(ev);
        RenderingHints hints = (RenderingHints) renderingHintsModel.getRenderingHints().clone();
        hints.put(RenderingHints.KEY_ANTIALIASING, isSelected() ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
        hints.put(RenderingHints.KEY_TEXT_ANTIALIASING, isSelected() ? RenderingHints.VALUE_TEXT_ANTIALIAS_ON : RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);
        renderingHintsModel.setRenderingHints(hints);
    }
}
