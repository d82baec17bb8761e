/*
 * Builds a "Rendering Hints" menu from a fixed table of keys and values, with one radio group per
 * key, and keeps its radio items in step with a RenderingHintsModel. Choosing an item writes that
 * key and value into the model. The listener re-marks every item from the model's current hints
 * whenever a change event arrives, and the constructor runs that refresh once so the menu starts
 * out matching.
 */
package com.daltevex.util.java2d;

import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A menu with one submenu per common rendering hint, whose radio items set the hint in a
 * {@link RenderingHintsModel} and follow its changes.
 */
public class RenderingHintsMenu extends JMenu {

    /**
     * Each row holds a key at index 0 followed by its selectable values. The item for value index
     * v is stored at v - 1 in the matching row of items.
     */
    private static final Object[][] HINTS = {
            {RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON, RenderingHints.VALUE_ANTIALIAS_OFF, RenderingHints.VALUE_ANTIALIAS_DEFAULT},
            {RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT},
            {RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY, RenderingHints.VALUE_RENDER_SPEED, RenderingHints.VALUE_RENDER_DEFAULT},
            {RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC, RenderingHints.VALUE_INTERPOLATION_BILINEAR, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR},
            {RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON, RenderingHints.VALUE_FRACTIONALMETRICS_OFF, RenderingHints.VALUE_FRACTIONALMETRICS_DEFAULT},
            {RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_PURE, RenderingHints.VALUE_STROKE_NORMALIZE, RenderingHints.VALUE_STROKE_DEFAULT},
    };

    /**
     * Held here, because the model holds it weakly.
     */
    private final RenderingHintsListener listener;

    public RenderingHintsMenu(final RenderingHintsModel renderingHintsModel) {
        super("Rendering Hints");
        // Kept so the listener can reach each item by its row and value index.
        final JRadioButtonMenuItem[][] items = new JRadioButtonMenuItem[HINTS.length][];
        for (int k = 0; k < HINTS.length; k++) {
            // Key and value are final locals so each anonymous action listener captures its own
            // pair.
            final RenderingHints.Key key = (RenderingHints.Key) HINTS[k][0];
            JMenu menu = new JMenu(key.toString());
            ButtonGroup group = new ButtonGroup();
            items[k] = new JRadioButtonMenuItem[HINTS[k].length - 1];
            for (int v = 1; v < HINTS[k].length; v++) {
                final Object value = HINTS[k][v];
                JRadioButtonMenuItem item = new JRadioButtonMenuItem(value.toString());
                item.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        renderingHintsModel.setRenderingHint(key, value);
                    }
                });
                group.add(item);
                menu.add(item);
                items[k][v - 1] = item;
            }
            add(menu);
        }
        listener = new RenderingHintsListener() {
            public void renderingHintsChanged(RenderingHintsEvent event) {
                RenderingHints hints = event.getModel().getRenderingHints();
                for (int k = 0; k < HINTS.length; k++) {
                    for (int v = 1; v < HINTS[k].length; v++) {
                        // Marks the item whose value equals the model's current value for the
                        // row's key.
                        items[k][v - 1].setSelected(HINTS[k][v].equals(hints.get(HINTS[k][0])));
                    }
                }
            }
        };
        renderingHintsModel.addWeakRenderingHintsListener(listener);
        // Runs the refresh once with this menu as the source, so the items show the model's hints
        // before any change arrives.
        listener.renderingHintsChanged(new RenderingHintsEvent(this, renderingHintsModel));
    }
}
