/*
 * Builds the license-entry form that RegisterAction places in its modal dialog. It has a message
 * line, username and key fields, and an OK/Cancel row with an optional Try button. The caller
 * attaches all button behaviour through the getters and reads or fills the fields through the
 * string accessors. A listener on the given properties model rewrites every visible label whenever
 * that model changes, overriding the defaults set in setupUI.
 */
package com.daltevex.util.registration;

import com.intellij.uiDesigner.core.GridConstraints;
import com.intellij.uiDesigner.core.GridLayoutManager;
import com.intellij.uiDesigner.core.Spacer;
import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Form panel wrapping the grid-built contentPane in a BorderLayout centre.
 */
public class RegistrationView extends JPanel {

    private JPanel contentPane;
    private JButton okButton;
    private JButton cancelButton;
    private JTextField licenseKeyTextField;
    private JTextField usernameTextField;
    private JButton tryButton;
    private JLabel messageLabel;
    private JPanel licenseDataPanel;
    private JLabel userLabel;
    private JLabel keyLabel;

    /**
     * setupUI must run first because every line after it touches components it creates.
     */
    public RegistrationView(boolean tryIt, final PropertiesModel propertiesModel) {
        super(new BorderLayout());

        setupUI();

        // Overrides the hidden default from setupUI with the caller's choice.
        tryButton.setVisible(tryIt);

        add(contentPane, BorderLayout.CENTER);

        // Keeps the texts in step with later property changes; the listener holds this view and
        // the properties model.
        propertiesModel.addPropertiesListener(new PropertiesListener() {
            public void propertiesChanged(PropertiesEvent e) {
                updateProperties(propertiesModel);
            }
        });

        // Applies translated texts immediately, replacing the builder defaults.
        updateProperties(propertiesModel);
    }

    public JButton getOkButton() {
        return okButton;
    }

    public JButton getCancelButton() {
        return cancelButton;
    }

    public JButton getTryButton() {
        return tryButton;
    }

    public void setUsername(String username) {
        usernameTextField.setText(username);
    }

    public void setLicenseKey(String licenseKey) {
        licenseKeyTextField.setText(licenseKey);
    }

    /**
     * Returns the raw text without trimming, so surrounding spaces reach the license check.
     */
    public String getUsername() {
        return usernameTextField.getText();
    }

    public String getLicenseKey() {
        return licenseKeyTextField.getText();
    }

    /**
     * Each text comes from a property key with a built-in fallback. The two field labels get a
     * colon appended, so "User name" is shown as "User name:".
     */
    private void updateProperties(PropertiesModel propertiesModel) {
        okButton.setText((String) propertiesModel.getValue("action.register.ok.label", "Ok"));
        cancelButton.setText((String) propertiesModel.getValue("action.register.cancel.label", "Cancel"));
        tryButton.setText((String) propertiesModel.getValue("action.register.try.label", "Try"));
        userLabel.setText((String) propertiesModel.getValue("action.register.username.label", "User name") + ":");
        keyLabel.setText((String) propertiesModel.getValue("action.register.key.label", "License key") + ":");
        // The border is rebuilt rather than retitled, so each update swaps in a new titled etched
        // border.
        licenseDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), (String) propertiesModel.getValue("action.register.panel.title", "License data")));
        messageLabel.setText((String) propertiesModel.getValue("action.register.message", "To purchase a commercial license, please visit http://www.vendor.example/"));
    }

    /**
     * Builds the form layout: message, license data panel, spacer and button row.
     */
    private void setupUI() {
        contentPane = new JPanel();
        // Four rows in one column: message in row 0, license data in row 1, a stretching spacer in
        // row 2 and the button row in row 3.
        contentPane.setLayout(new GridLayoutManager(4, 1, new Insets(5, 5, 5, 5), -1, -1, false, false));

        JPanel bottomPanel = new JPanel();
        bottomPanel.setLayout(new GridLayoutManager(1, 1, new Insets(0, 0, 0, 0), -1, -1, false, false));
        contentPane.add(bottomPanel, new GridConstraints(3, 0, 1, 1, 0, 3, 3, 0, null, null, null));

        JPanel buttonPanel = new JPanel();
        // Four columns: a leading spacer in column 0 pushes Try, OK and Cancel (columns 1 to 3) to
        // the right.
        buttonPanel.setLayout(new GridLayoutManager(1, 4, new Insets(0, 0, 0, 0), -1, -1, false, false));
        bottomPanel.add(buttonPanel, new GridConstraints(0, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        buttonPanel.add(new Spacer(), new GridConstraints(0, 0, 1, 1, 0, 1, 6, 1, null, null, null));

        cancelButton = new JButton();
        cancelButton.setText("Cancel");
        buttonPanel.add(cancelButton, new GridConstraints(0, 3, 1, 1, 0, 1, 3, 0, null, null, null));

        okButton = new JButton();
        okButton.setSelected(false);
        okButton.setText("Ok");
        buttonPanel.add(okButton, new GridConstraints(0, 2, 1, 1, 0, 1, 3, 0, null, null, null));

        tryButton = new JButton();
        tryButton.setText("Try");
        tryButton.setEnabled(true);
        // Hidden by default; the constructor sets the real visibility from tryIt.
        tryButton.setVisible(false);
        buttonPanel.add(tryButton, new GridConstraints(0, 1, 1, 1, 0, 1, 3, 0, null, null, null));

        contentPane.add(new Spacer(), new GridConstraints(2, 0, 1, 1, 0, 2, 1, 6, null, null, null));

        licenseDataPanel = new JPanel();
        // A two by two grid with labels in column 0 and text fields in column 1, username on row 0
        // and key on row 1.
        licenseDataPanel.setLayout(new GridLayoutManager(2, 2, new Insets(5, 5, 5, 5), -1, -1, false, false));
        contentPane.add(licenseDataPanel, new GridConstraints(1, 0, 1, 1, 0, 3, 3, 3, null, null, null));
        licenseDataPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "License data", 0, 0, null, null));

        keyLabel = new JLabel();
        keyLabel.setText("License key:");
        licenseDataPanel.add(keyLabel, new GridConstraints(1, 0, 1, 1, 8, 0, 0, 0, null, null, null));

        userLabel = new JLabel();
        userLabel.setText("User name:");
        licenseDataPanel.add(userLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));

        usernameTextField = new JTextField();
        // Preferred width 150, height left unspecified.
        licenseDataPanel.add(usernameTextField, new GridConstraints(0, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));

        licenseKeyTextField = new JTextField();
        // Thirty-five columns make the key field wider than the username field.
        licenseKeyTextField.setColumns(35);
        licenseDataPanel.add(licenseKeyTextField, new GridConstraints(1, 1, 1, 1, 8, 1, 6, 0, null, new Dimension(150, -1), null));

        messageLabel = new JLabel();
        messageLabel.setText("To purchase a commercial license, please visit http://www.vendor.example/");
        contentPane.add(messageLabel, new GridConstraints(0, 0, 1, 1, 8, 0, 0, 0, null, null, null));
    }

    /**
     * Returns the inner grid panel, not this wrapper.
     */
    public JComponent $$$getRootComponent$$$() {
        return contentPane;
    }

}
