/*
 * Checks the application's license and ends the process when it is not valid. With a null action
 * nothing is checked. Otherwise a missing or invalid license runs the registration action,
 * preceded by an expiry message for an Expired state. The license is then checked a second time,
 * and the process exits with -1 on failure.
 */
package com.daltevex.util.license;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.registration.RegisterAction;
import com.daltevex.util.swing.frame.MFrame;

import java.awt.event.ActionEvent;

public class LicenseHelper {

    public static void checkLicenseData(ApplicationModel applicationModel, RegisterAction action, MFrame mainFrame) {
        if (action!=null){
            action.setMainFrame(mainFrame);

            LicenseModel licenseModel = applicationModel.getLicenseModel();

            if (licenseModel == null) {
                // no license model available
                action.actionPerformed(new ActionEvent(action, 0, null));
            } else if (licenseModel.verify() != LicenseModel.State.Valid) {
                // license model available but not valid
                LicenseModel.State state = licenseModel.verify();

                if (state == LicenseModel.State.Expired) {
                    action.showLicenseExpiredMessage(mainFrame);
                }

                action.actionPerformed(new ActionEvent(action, 0, null));
            }

            // The model is fetched again so that a license model set while the action ran is the
            // one judged.
            licenseModel = applicationModel.getLicenseModel();

            if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
                // license not OK
                System.err.println("License check failed! Exiting...");
                System.exit(-1);
            }
        }
    }


}
