/*
 * Shows an Action's name as the label text, wrapped between a leading and an ending string, along
 * with its short description as the tooltip and its enabled state. The constructor copies these
 * values once and registers a listener that copies them again on each "Name" change. removeNotify
 * detaches that listener, and addNotify copies the values and attaches it again. Painting applies
 * the hints of a rendering-hints model before the normal label painting.
 */
package com.daltevex.util.swing.label;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JLabel;

public class SimpleJLabel extends JLabel {

    private final RenderingHintsModel renderingHintsModel;

    private final Action action;

    private final String leading;

    private final String ending;

    /**
     * Kept in a field so the same instance can be removed in removeNotify and added again in
     * addNotify.
     */
    private final PropertyChangeListener actionListener;

    public SimpleJLabel(final Action action, RenderingHintsModel renderingHintsModel) {
        // With empty leading and ending strings, the text is exactly the action's name.
        this(action, "", "", renderingHintsModel);
    }

    /**
     * The action must be non-null, because a listener is registered on it; removeNotify releases it
     * and addNotify registers it again. The model must be non-null before the first paint.
     */
    public SimpleJLabel(final Action action, final String leading, final String ending, RenderingHintsModel renderingHintsModel) {
        this.renderingHintsModel = renderingHintsModel;
        this.action = action;
        this.leading = leading;
        this.ending = ending;

        // install properties
        configurePropertiesFromAction(action, null, leading, ending);

        // Listen to action for changes to the properties.
        actionListener = new PropertyChangeListener() {
            public void propertyChange(final PropertyChangeEvent evt) {
                // Only a "Name" event triggers a refresh, but that refresh also copies the tooltip
                // and enabled state; other property events are ignored.
                if (evt.getPropertyName().equals("Name")) {
                    configurePropertiesFromAction(action, null, leading, ending);
                }
            }
        };
        action.addPropertyChangeListener(actionListener);
    }

    public void addNotify() {
        super.addNotify();
        configurePropertiesFromAction(action, null, leading, ending);
        // Removing first keeps the listener registered only once, since the constructor already
        // added it before the first addNotify.
        action.removePropertyChangeListener(actionListener);
        action.addPropertyChangeListener(actionListener);
    }

    public void removeNotify() {
        action.removePropertyChangeListener(actionListener);
        super.removeNotify();
    }

    private void configurePropertiesFromAction(final Action a, final String[] actionPropertyNames, final String leading, final String ending) {
        String[] keys = actionPropertyNames;
        if (null == keys) {
            String[] allStringsPropertyNames = {"Name", Action.SHORT_DESCRIPTION, Action.ACTION_COMMAND_KEY, "enabled"};
            keys = allStringsPropertyNames;
        }

        for (int i = 0; i < keys.length; i++) {
            String strApiName = keys[i];
            if (strApiName != null) {
                if (strApiName.equals("Name")) { // NOI18N
                    // For example, leading "[", name "Open" and ending "]" give "[Open]"; a null
                    // name becomes the text "null" through string concatenation.
                    setText((a != null) ? leading + (String) a.getValue(strApiName) + ending : null);
                } else if (strApiName.equals(Action.SHORT_DESCRIPTION)) {
                    setToolTipText((a != null) ? (String) a.getValue(strApiName) : null);
                } else if (strApiName.equals("enabled")) {
                    setEnabled((a != null) ? a.isEnabled() : true);
                }
            }
        }
    }

    public void paint(final Graphics g) {
        final Graphics2D g2 = (Graphics2D) g;
        // The hints replace those already set on the Graphics passed in, and JLabel then paints
        // with them.
        g2.setRenderingHints(renderingHintsModel.getRenderingHints());
        super.paint(g2);
    }
}
