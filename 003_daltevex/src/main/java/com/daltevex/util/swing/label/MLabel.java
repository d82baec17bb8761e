package com.daltevex.util.swing.label;

import com.daltevex.util.java2d.RenderingHintsModel;

import javax.swing.Action;

/**
 * The name under which the views use SimpleJLabel.
 */
public class MLabel extends SimpleJLabel {
    public MLabel(Action action, RenderingHintsModel renderingHintsModel) {
        super(action, renderingHintsModel);
    }

    public MLabel(Action action, String lead, String tail, RenderingHintsModel renderingHintsModel) {
        super(action, lead, tail, renderingHintsModel);
    }
}
