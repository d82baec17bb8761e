/*
 * Checks that the antialiasing toggle action sets both the shape and text antialiasing hints in a
 * single change event. The action starts out selected when the model already has antialiasing on.
 * The hints menu items set the model and follow later changes to it.
 */
package com.daltevex.util.java2d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.data.properties.HashtablePropertiesModel;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

public class RenderingHintsTest {

    @Test
    public void antialiasingToggleSetsBothHintsInOneChange() {
        RenderingHintsModel model = new SimpleRenderingHintsModel();
        final List<RenderingHintsEvent> events = new ArrayList<RenderingHintsEvent>();
        // Records every change event so their number can be checked.
        model.addRenderingHintsListener(new RenderingHintsListener() {
            public void renderingHintsChanged(RenderingHintsEvent event) {
                events.add(event);
            }
        });
        AntialiasingToggleAction action = new AntialiasingToggleAction(model, new HashtablePropertiesModel());
        action.actionPerformed(new ActionEvent(this, 0, null));
        // Both hints changed, yet only one event was fired.
        assertEquals(1, events.size());
        // The event's model already shows the new value when the listener runs.
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, events.get(0).getModel().getRenderingHints().get(RenderingHints.KEY_ANTIALIASING));
        assertEquals(RenderingHints.VALUE_TEXT_ANTIALIAS_ON, model.getRenderingHints().get(RenderingHints.KEY_TEXT_ANTIALIASING));
        // A second toggle turns antialiasing back off.
        action.actionPerformed(new ActionEvent(this, 0, null));
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, model.getRenderingHints().get(RenderingHints.KEY_ANTIALIASING));

        // InvestView turns antialiasing on before it makes the action: the first toggle turns it off.
        model.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        AntialiasingToggleAction started = new AntialiasingToggleAction(model, new HashtablePropertiesModel());
        // The action reads the model when it is built, so it starts selected.
        assertTrue(started.isSelected());
        started.actionPerformed(new ActionEvent(this, 0, null));
        assertEquals(RenderingHints.VALUE_ANTIALIAS_OFF, model.getRenderingHints().get(RenderingHints.KEY_ANTIALIASING));
    }

    @Test
    public void menuItemsSetAndFollowTheHints() {
        RenderingHintsModel model = new SimpleRenderingHintsModel();
        JMenu menu = new RenderingHintsMenu(model);
        // The menu's first entry is the antialiasing submenu, with "on" first and "off" second.
        JMenu antialiasing = (JMenu) menu.getMenuComponent(0);
        JMenuItem on = antialiasing.getItem(0);
        JMenuItem off = antialiasing.getItem(1);
        on.doClick();
        assertEquals(RenderingHints.VALUE_ANTIALIAS_ON, model.getRenderingHints().get(RenderingHints.KEY_ANTIALIASING));
        // Changing the model directly, not through the menu, moves the selection to "off".
        model.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        assertTrue(off.isSelected() && !on.isSelected());
    }
}
