/*
 * A centered JLabel styled like a window title bar that shows an Action's NAME and updates the
 * text whenever that Action fires a property change.
 */
package com.daltevex.util.swing.titlebar;

import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JLabel;

/**
 * This component looks like a window titlebar, but is a JLabel with custom colors.
 */
public class JTitlebar extends JLabel {

    private final PropertiesModel propertiesModel;

    public JTitlebar(final Action action, final PropertiesModel propertiesModel) {
        this.propertiesModel = propertiesModel;

        // Any property change on the action, not just NAME, triggers a reread of the name.
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateProperties(action);
            }
        });
        updateProperties(action);

        setHorizontalAlignment(CENTER);
    }

    /**
     * The colors are set here, not in the constructor, so a look-and-feel switch, which calls
     * updateUI, does not replace them; setOpaque(true) makes the label paint its background.
     */
    @Override
    public void updateUI() {
        super.updateUI();
        setOpaque(true);
        setForeground(new Color(0xFF, 0xFF, 0xFF));
        setBackground(new Color(0x00, 0x80, 0xB2));
    }

    private void updateProperties(final Action action) {
        // The action must have a non-null NAME value, or toString throws NullPointerException.
        setText(action.getValue(Action.NAME).toString());
    }

}
