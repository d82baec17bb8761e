/*
 * Registers a license for the running application through a Swing action whose menu label tracks a
 * properties model. setResourcesModel must run before the action fires, because the dialog reads
 * its labels from that properties model. actionPerformed opens a modal RegistrationView dialog. OK
 * verifies the typed username and key through setData, which installs a valid SimpleLicenseModel
 * on the ApplicationModel; checkLicense then saves the pair to preferences. With tryIt set, a Try
 * button builds a key itself from the username, the application name, its major version and an
 * expiry one month ahead, then checks it the same way.
 */
package com.daltevex.util.registration;

import com.daltevex.application.ApplicationModel;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.util.date.DayCounter;
import com.daltevex.util.license.LicenseModel;
import com.daltevex.util.license.SimpleLicenseModel;
import com.daltevex.util.md5.MD5;
import com.daltevex.util.resources.ResourcesModel;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 * Swing action that opens the license dialog and keeps the registration result on the shared
 * ApplicationModel.
 */
public final class RegisterAction extends AbstractAction {

    /**
     * The application model.
     */
    private final ApplicationModel applicationModel;

    /**
     * The main frame.
     */
    private JFrame mainFrame;

    /**
     * The resources model.
     */
    private ResourcesModel resourcesModel;

    /**
     * The properties model.
     */
    private PropertiesModel propertiesModel;

    /**
     * The properties listener.
     */
    private final PropertiesListener propertiesListener = new PropertiesListener() {
        // Fires on every change of the observed properties model, so the action label follows the
        // current translations.
        public void propertiesChanged(PropertiesEvent e) {
            updateProperties(e.getPropertiesModel());
        }
    };

    /**
     * True if "try it" button must be shown.
     */
    private final boolean tryIt;

    /**
     * Constructor.
     *
     * @param applicationModel the application model.
     */
    public RegisterAction(ApplicationModel applicationModel) {
        // Without a flag the Try button is never wired and the stored license is not loaded when
        // the dialog opens.
        this(applicationModel, false);
    }

    /**
     * Constructor.
     *
     * @param applicationModel the application model.
     * @param tryIt true if "try it" button must be shown.
     */
    public RegisterAction(ApplicationModel applicationModel, boolean tryIt) {
        this.applicationModel = applicationModel;
        this.tryIt = tryIt;
    }

    /**
     * Sets the main frame.
     *
     * @param mainFrame the main frame.
     */
    public void setMainFrame(JFrame mainFrame) {
        this.mainFrame = mainFrame;
    }

    /**
     * Sets the resources model.
     *
     * @param resourcesModel the resources model.
     */
    public void setResourcesModel(ResourcesModel resourcesModel) {
        // resourcesModel must not be null, because its properties model is read just below.
        this.resourcesModel = resourcesModel;

        // The listener is moved from the old properties model to the new one, so at most one model
        // drives the label after repeated calls.
        if (propertiesModel != null) {
            propertiesModel.removePropertiesListener(propertiesListener);
        }

        propertiesModel = resourcesModel.getPropertiesModel();

        if (propertiesModel != null) {
            propertiesModel.addPropertiesListener(propertiesListener);
        }

        // Sets the label at once instead of waiting for the first change event.
        updateProperties(propertiesModel);
    }

    /**
     * Sets the license model.
     *
     * @param licenseModel The license model.
     */
    private void setLicenseModel(LicenseModel licenseModel) {
        applicationModel.setLicenseModel(licenseModel);
    }

    /**
     * Called when the action is performed by the user.
     *
     * @param e the action event.
     */
    public final void actionPerformed(ActionEvent e) {
        // Nothing happens until setMainFrame has been called. propertiesModel must also be set by
        // then, or reading the title throws.
        if (mainFrame != null) {
            final JDialog dialog = new JDialog(mainFrame, (String)propertiesModel.getValue("action.register.title", "Enter License Data"), true);
            // The window close box is ignored, so the dialog closes only when Cancel is pressed or
            // checkLicense accepts a valid key.
            dialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

            final RegistrationView registrationView = new RegistrationView(tryIt, propertiesModel);
            dialog.setContentPane(registrationView);
            registrationView.getOkButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    checkLicense(registrationView, dialog);
                }
            });
            registrationView.getCancelButton().addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.dispose();
                }
            });

            if (tryIt) {
                // Loading the stored pair goes through setData, so a still-valid saved license is
                // installed on the application as a side effect.
                LicenseModel loadedLicenseModel = loadLicenseData(propertiesModel);
                LicenseModel.State state = loadedLicenseModel.verify();

                registrationView.getTryButton().setVisible(true);
                // The Try button stays visible in every case. It only gets a listener while the
                // stored license is not expired; otherwise the user sees the expired message and
                // the button is disabled.
                if (state != LicenseModel.State.Expired) {
                    registrationView.getTryButton().addActionListener(new ActionListener() {
                        public void actionPerformed(ActionEvent e) {
                            String username = registrationView.getUsername().trim();

                            // Only a username that is non-empty after trimming gets a generated
                            // key; blank input shows the empty-username message instead.
                            if (username != null && username.length() > 0) {
                                ApplicationModel application = applicationModel;

                                // Epoch
                                Calendar epoch = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
                                epoch.setTime(new Date());
                                epoch.set(Calendar.YEAR, 2000);
                                epoch.set(Calendar.MONTH, 0);
                                // Calendar is lenient, so day 0 rolls back to the last day of the
                                // month before the one set.
                                epoch.set(Calendar.DAY_OF_MONTH, 0);
                                epoch.set(Calendar.HOUR_OF_DAY, 0);
                                epoch.set(Calendar.MINUTE, 0);
                                epoch.set(Calendar.SECOND, 0);
                                epoch.set(Calendar.MILLISECOND, 0);

                                // Calculate expiration date
                                Calendar expiration = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
                                expiration.setTime(new Date());
                                expiration.set(Calendar.HOUR_OF_DAY, 0);
                                expiration.set(Calendar.MINUTE, 0);
                                expiration.set(Calendar.SECOND, 0);
                                expiration.set(Calendar.MILLISECOND, 0);
                                // The trial expiry is midnight today plus one calendar month in
                                // the same time zone as the epoch, so both ends of the day count
                                // share one clock.
                                expiration.add(Calendar.MONTH, 1);
                                Date expirationDate = expiration.getTime();

                                Calendar calendarExpireDate = Calendar.getInstance(TimeZone.getTimeZone("Europe/Zurich"));
                                calendarExpireDate.setTime(expirationDate);

                                // The day count becomes the payload: it is shifted left one bit,
                                // the low bit is set for trial keys, then it is shifted left four
                                // more bits. For 100 days: 100 << 1 = 200, +1 = 201, 201 << 4 =
                                // 3216.
                                int day = DayCounter.daysUntil(epoch, calendarExpireDate);
                                int data = day << 1;
                                if (tryIt) {
                                    data = data + 1;
                                }
                                data = data << 4;

                                String licenseData = MD5.toASCII(MD5.toBooleans(data));
                                // The hash covers username, application name, major version and
                                // the encoded payload, so a key fits only that user and major
                                // version.
                                String digest = username + application.getName() + application.getVersionModel().getMajor() + licenseData;
                                MD5 md5 = new MD5(digest);
                                md5.calc();
                                String ehash = md5.toASCII();
                                // The key is the hash text followed by the payload text. The
                                // generated key goes into the text field and is then checked
                                // exactly like a typed one.
                                String licensekey = ehash + licenseData;

                                registrationView.setLicenseKey(licensekey);
                                checkLicense(registrationView, dialog);
                            } else {
                                JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.empty.username", "The username is empty"));
                            }
                        }
                    });
                }
                else {
                    showLicenseExpiredMessage(mainFrame);
                    registrationView.getTryButton().setEnabled(false);
                }
            }

            dialog.pack();
            dialog.setLocationRelativeTo(mainFrame);
            dialog.setVisible(true);
        }
    }

    /**
     * Checks the license.
     *
     * @param registrationView the registration view.
     * @param dialog the dialog.
     */
    private void checkLicense(RegistrationView registrationView, JDialog dialog) {
        // setData has already installed the model on the application if it is valid, so this only
        // handles persisting the key or reporting an error.
        LicenseModel licenseModel = setData(registrationView.getUsername(), registrationView.getLicenseKey());
        LicenseModel.State state = licenseModel.verify();
        if (state == LicenseModel.State.Valid) {
            // Saves the pair under the "username" and "licensekey" keys, which loadLicenseData
            // reads back on a later start.
            PropertiesModel propertiesModel = resourcesModel.getPropertiesModel();
            propertiesModel.setValue("username", registrationView.getUsername());
            propertiesModel.setValue("licensekey", registrationView.getLicenseKey());
            resourcesModel.savePreferences();

            dialog.dispose();
        } else {
            // Each failure state maps to its own localized message, and the dialog stays open so
            // the user can correct the input.
            switch (state) {
                case InvalidLength:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.invalid.length", "The length of the key is invalid"));
                    break;
                case InvalidKey:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.invalid.key", "The key is invalid"));
                    break;
                case EmptyUsername:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.empty.username", "The username is empty"));
                    break;
                case EmptyKey:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.empty.key", "The key is empty"));
                    break;
                case Expired:
                    showLicenseExpiredMessage(registrationView);
                    break;
                default:
                    JOptionPane.showMessageDialog(registrationView, propertiesModel.getValue("action.register.unknown.error", "Unknown error"));
                    break;
            }
        }
    }

    /**
     * Notifies the user that the license is expired.
     *
     * @param parent the parent component.
     */
    public void showLicenseExpiredMessage(Component parent) {
        // Public so callers outside the dialog can report an expired license with the same
        // localized text.
        JOptionPane.showMessageDialog(parent, propertiesModel.getValue("action.register.expired", "The key has expired"));
    }

    /**
     * Sets the data.
     *
     * @param username the username.
     * @param licensekey the licensekey.
     * @return the license model.
     */
    public LicenseModel setData(String username, String licensekey) {
        // Every call builds a fresh model from the given pair; verify runs again in callers such
        // as checkLicense.
        LicenseModel licenseModel = new SimpleLicenseModel(applicationModel, username, licensekey);

        final LicenseModel.State state = licenseModel.verify();
        // Only a valid model replaces the application's license model; an invalid pair leaves the
        // previous one in place.
        if (state == LicenseModel.State.Valid) {
            setLicenseModel(licenseModel);
        }

        return licenseModel;
    }

    private void refresh() {
    }

    private void save() {
    }

    /**
     * Updates the action name from the properties.
     *
     * @param propertiesModel The properties.
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        // The default label is "Register", so with no properties model the action reads
        // "Register...". The ellipsis is always appended after lookup.
        String s = "Register";
        if (propertiesModel != null) {
            s = (String) propertiesModel.getValue("action.register.label", s);
        }

        s += "...";
        putValue(NAME, s);
    }

    /**
     * Reads the pair that checkLicense saved and validates it through setData.
     */
    public LicenseModel loadLicenseData(PropertiesModel propertiesModel) {
        String username = (String) propertiesModel.getValue("username");
        String licensekey = (String) propertiesModel.getValue("licensekey");

        return setData(username, licensekey);
    }

    /**
     * Same validation path for a pair supplied directly by the caller.
     */
    public LicenseModel loadLicenseData(String username, String licensekey) {
        return setData(username, licensekey);
    }

}
