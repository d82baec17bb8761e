/*
 * Installs a Synthetica look and feel by class name and refreshes the UI tree of each root
 * component. Instances of MXFrame are also hidden and shown again. If any exception occurs, the
 * failure is printed. The optional fallback action then receives this action's resources model,
 * root components and applet flag, and runs with the same event.
 */
package com.daltevex.util.swing.plaf.action;

import com.daltevex.util.swing.MXFrame;

import de.javasoft.plaf.synthetica.SyntheticaLookAndFeel;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class MetabolicInsightLookAndFeelAction extends LookAndFeelAction {

    /**
     * May be null, in which case a failure is only printed and no other look and feel is applied.
     */
    private final LookAndFeelAction fallback;
    private final boolean decorated;

    public MetabolicInsightLookAndFeelAction(LookAndFeelAction fallback) {
        super("metabolicinsight", "Metabolic Insight");
        this.fallback = fallback;
        this.decorated = false;
    }

    @Override
    public boolean exist() {
        return true;
    }

    public void actionPerformed(ActionEvent e) {
        if (decorated){
            JFrame.setDefaultLookAndFeelDecorated(true);
            JDialog.setDefaultLookAndFeelDecorated(true);
        }

        UIManager.put("Synthetica.extendedFileChooser.rememberPreferences", false);
        
        try {
            SyntheticaLookAndFeel.setLookAndFeel("com.daltevex.metabolicinsight.synthetica.SyntheticaMetabolicInsightLookAndFeel", true, true);

            // A null list skips the refresh, but the look and feel set above stays installed.
            if (rootComponents != null) {
                for (Component component : rootComponents) {
                    SwingUtilities.updateComponentTreeUI(component);
                    if (component instanceof MXFrame) {
                        MXFrame mxFrame = (MXFrame) component;
                        mxFrame.setVisible(false);
                        mxFrame.setVisible(true);
                    }
                }
            }
        } catch (Exception e1) {
            // Failures are printed and the fallback look and feel is applied instead.
            System.out.println("Couldn't load Metabolic Insight L&F " + e1);
            // The fallback is a separate action, so it gets this action's state copied in before
            // it runs.
            if (fallback != null) {
                fallback.setResourcesModel(resourcesModel);
                fallback.setRootComponents(rootComponents);
                fallback.setApplet(isApplet());
                fallback.actionPerformed(e);
            }
        }
    }
}
