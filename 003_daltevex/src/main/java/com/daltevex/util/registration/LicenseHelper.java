/*
 * Startup license gate. When a RegisterAction is given, it runs registration if the application
 * has no license model or the model does not verify as Valid, showing an expired notice first for
 * Expired. It then rereads the model and exits the JVM with status -1 if it is still missing or
 * not Valid. A null action skips every check.
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.util.license.LicenseModel;

import java.awt.event.ActionEvent;

import javax.swing.JFrame;

public class LicenseHelper {


	public static void checkLicenseData(ApplicationModel applicationModel, RegisterAction registerAction, JFrame mainFrame) {
		if (registerAction != null) {
			registerAction.setMainFrame(mainFrame);
			LicenseModel licenseModel = applicationModel.getLicenseModel();
			if (licenseModel == null) {
				registerAction.actionPerformed(new ActionEvent(registerAction, 0, null));
			} else {
				if (licenseModel.verify() != LicenseModel.State.Valid) {
					LicenseModel.State state = licenseModel.verify();
					if (state == LicenseModel.State.Expired) {
						registerAction.showLicenseExpiredMessage(mainFrame);
					}
					registerAction.actionPerformed(new ActionEvent(registerAction, 0, null));
				}
			}
			// Reread instead of reusing the local variable, so the state after the register action
			// is the one checked.
			licenseModel = applicationModel.getLicenseModel();
			if (licenseModel == null || licenseModel.verify() != LicenseModel.State.Valid) {
				System.err.println("License check failed! Exiting...");
				System.exit(-1);
			}
		}
	}
}
