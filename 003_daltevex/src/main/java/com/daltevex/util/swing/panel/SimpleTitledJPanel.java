package com.daltevex.util.swing.panel;

import com.daltevex.util.swing.border.SimpleEtchedBorder;
import com.daltevex.util.swing.border.SimpleTitledBorder;

import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
 * The <code>SimpleTitledJPanel</code> draws a simple titled panel with etched border around it.
 * Additionally it listens to changes of the model, i.e., it changes its state depending on the
 * state of the model.
 */
public class SimpleTitledJPanel extends JPanel {
    private SimpleTitledBorder titledBorder;

    /**
     * Constructs a new <code>SimpleTitledJPanel</code> with a given action.
     *
     * @param action the action
     */
    public SimpleTitledJPanel(final Action action) {
        // The title starts empty and is filled from the action's NAME on the next line.
        titledBorder = new SimpleTitledBorder(new SimpleEtchedBorder(), "", TitledBorder.CENTER, TitledBorder.TOP);

        // The action must not be null in this constructor, because it is dereferenced right after
        // this call.
        configurePropertiesFromAction(action, null);
        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent event) {
                // A change of name, short description or enabled state triggers a refresh,
                // which copies every default type.
                if (event.getPropertyName().equals(Action.NAME)
                        || event.getPropertyName().equals(Action.SHORT_DESCRIPTION)
                        || event.getPropertyName().equals("enabled")) {
                    configurePropertiesFromAction(action, null);
                }
            }
        });

        titledBorder.setTitleFont(new Font("SansSerif", Font.PLAIN, 12));
        setBorder(titledBorder);
        // Non-opaque so the parent's background shows through inside the border.
        setOpaque(false);
    }

    /**
     * Constructs a new <code>SimpleTitledJPanel</code> with a given title.
     *
     * @param title the title
     */
    public SimpleTitledJPanel(String title) {
        titledBorder = new SimpleTitledBorder(new SimpleEtchedBorder(), title, TitledBorder.CENTER, TitledBorder.TOP);
        titledBorder.setTitleFont(new Font("SansSerif", Font.PLAIN, 12));

        setBorder(titledBorder);
        setOpaque(false);
    }

    /**
     * Sets the title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        titledBorder.setTitle(title);
    }

    /**
     * Copies properties from an action.
     *
     * @param action the action
     * @param types the array of types indicating the properties that should be copied
     *          from the action. For example {Action.NAME, "ShortDescription"}.
     *          If <code>types</code> is null, the types used are Name, ShortDescription,
     *          ActionCommandKey and enabled.
     */
    void configurePropertiesFromAction(Action action, String[] types) {
        // if there is no configuration -> create a default one
        if (types == null) {
            // Default set used when the caller passes null. Entries with no matching branch below
            // are ignored.
            String[] alltypes = {
                Action.NAME, Action.SHORT_DESCRIPTION, Action.ACTION_COMMAND_KEY, "enabled"
            };
            types = alltypes;
        }
        for (int i = 0; i < types.length; i++) {
            String type = types[i];
            // Null entries in types are skipped rather than failing.
            if (type != null) {
                // With a null action the title and tooltip are cleared and the panel is enabled.
                if (type.equals(Action.NAME))
                    setTitle((action != null) ? (String)action.getValue(type) : null);
                else
                if (type.equals(Action.SHORT_DESCRIPTION))
                    setToolTipText((action != null) ? (String)action.getValue(type) : null);
                else
                if (type.equals("enabled"))
                    setEnabled((action != null) ? action.isEnabled() : true);
            }
        }
    }
}
