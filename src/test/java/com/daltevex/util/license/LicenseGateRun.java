/*
 * Exits with status 0 after printing a marker line, and only once the licence check returns.
 */
package com.daltevex.util.license;

import com.daltevex.application.cartorama.CartoramaResource;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.resources.ResourcesModel;
import com.daltevex.util.swing.action.ExitAction;
import com.daltevex.util.swing.frame.MFrame;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

/**
 * Runs Cartorama's start steps up to the licence gate with no stored key, and presses Cancel in
 * the Register dialog once it shows. Started in its own JVM by LicenseTest.
 */
public class LicenseGateRun {
    public static void main(String[] args) throws Exception {
        // Polls every 200 ms for a showing dialog, clicks its Cancel button on the event thread
        // and then ends. It clicks only the first dialog it finds.
        Thread canceller = new Thread(() -> {
            try {
                while (true) {
                    Thread.sleep(200);
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            JDialog d = (JDialog) w;
                            SwingUtilities.invokeLater(() -> LicenseTest.button(d, "Cancel").doClick());
                            return;
                        }
                    }
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        // As a daemon, the poller does not keep the JVM alive on its own.
        canceller.setDaemon(true);
        canceller.start();
        ResourcesModel resourcesModel = LicenseTest.resources();
        RegisterAction registerAction = new RegisterAction(LicenseTest.APP);
        registerAction.setResourcesModel(resourcesModel);
        // The licence data is read from the test resources' properties, which hold no key, so the
        // check has to show the Register dialog.
        registerAction.loadLicenseData(resourcesModel.getPropertiesModel());
        ExitAction exitAction = new ExitAction(resourcesModel, resourcesModel.getPropertiesModel());
        MFrame mainFrame = new MFrame(LicenseTest.APP, resourcesModel, new CartoramaResource(), exitAction, false, null);
        // This blocks at the licence gate. The marker line below is printed only if it returns.
        LicenseHelper.checkLicenseData(LicenseTest.APP, registerAction, mainFrame);
        System.out.println("passed the gate");
        // System.exit ends the JVM even while Swing threads are still running.
        System.exit(0);
    }
}
