/*
 * A "?" button with no margins, drawn by MHelpButtonUI in white on blue. updateUI first calls
 * initialize, which maps this button's UI class ID to MHelpButtonUI in UIManager once and adds a
 * listener that repeats the mapping whenever the look and feel changes. UIManager.getUI then
 * resolves that key to the class, whose createUI returns one shared instance. Because JButton's
 * constructor also calls updateUI, the mapping is in place before the first UI lookup.
 */
package com.daltevex.util.swing.titlebar;

import com.daltevex.data.properties.PropertiesModel;

import java.awt.Color;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;

/**
 * A small "?" help button with a custom ui and titlebar colors.
 */
public class MHelpButton extends JButton {

    private PropertiesModel propertiesModel;

    /**
     * Read and set only inside the synchronized initialize, so registration happens once per JVM
     * even with concurrent callers.
     */
    private static boolean initialized = false;

    /**
     * UIManager.getUI looks up this key through getUIClassID to find the UI class name.
     */
    private static final String uiClassID = "MHelpButtonUI";

    public MHelpButton(final Action action) {
        super(action);

        setText("?");
        setMargin(new Insets(0, 0, 0, 0));
        updateUI();
    }

    public MHelpButton() {
        setText("?");
        setMargin(new Insets(0, 0, 0, 0));
        updateUI();
    }

    public MHelpButton(final Action action, final PropertiesModel propertiesModel) {
        super(action);
        this.propertiesModel = propertiesModel;

        action.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                updateProperties(action);
            }
        });
        updateProperties(action);

        setHorizontalAlignment(CENTER);
    }

    /**
     * Registers the UI class for the current look and feel and updates it whenever the look and feel changes.
     */
    public static synchronized void initialize() {
        // Later calls do nothing, so only one UIManager listener is ever added.
        if (!initialized) {
            setLookAndFeelProperties(UIManager.getLookAndFeel());

            UIManager.addPropertyChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent event) {
                    if ("lookAndFeel".equals(event.getPropertyName())) {
                        setLookAndFeelProperties((LookAndFeel) event.getNewValue());
                    }
                }
            });
            initialized = true;
        }
    }

    /**
     * The same MHelpButtonUI class name is stored under uiClassID for every look and feel ID; a
     * null look and feel is ignored.
     */
    public static void setLookAndFeelProperties(final LookAndFeel lookAndFeel) {
        if (lookAndFeel == null) {
            return;
        }

        if (lookAndFeel.getID().equals("Metal")) {
            UIManager.put(uiClassID, "com.daltevex.util.swing.titlebar.MHelpButtonUI");
        } else if (lookAndFeel.getID().equals("Windows")) {
            UIManager.put(uiClassID, "com.daltevex.util.swing.titlebar.MHelpButtonUI");
        } else {
            UIManager.put(uiClassID, "com.daltevex.util.swing.titlebar.MHelpButtonUI");
        }
    }

    /**
     * Casting to MHelpButtonUI throws ClassCastException if some other ButtonUI was installed
     * through JButton's setUI.
     */
    public ButtonUI getUI() {
        return (MHelpButtonUI) ui;
    }

    public void setUI(final MHelpButtonUI ui) {
        super.setUI(ui);
    }

    @Override
    public void updateUI() {
        initialize();
        // The cast assumes initialize has mapped uiClassID to MHelpButtonUI.
        setUI((MHelpButtonUI) UIManager.getUI(this));

        // The colors are reapplied after each UI install, so they stay the same across
        // look-and-feel switches.
        setForeground(new Color(0xFF, 0xFF, 0xFF));
        setBackground(new Color(0x00, 0x80, 0xB2));

        invalidate(); // ensure this JComponent is revalidated
    }

    public String getUIClassID() {
        return uiClassID;
    }

    private void updateProperties(final Action action) {

    }

}
