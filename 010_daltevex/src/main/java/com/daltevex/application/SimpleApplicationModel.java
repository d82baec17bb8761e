package com.daltevex.application;

import com.daltevex.util.license.LicenseModel;

import java.util.StringTokenizer;

public class SimpleApplicationModel implements ApplicationModel {

    // Instance Variables

    private final String name;
    private final String edition;
    private final Class mainClass;
    private final String copyright;
    private final VersionModel versionModel;
    /**
     * Stays null until setLicenseModel is called.
     */
    private LicenseModel licenseModel;

    // Constructors

    public SimpleApplicationModel(String name, String edition, String version, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        // A version that does not start with a number throws NumberFormatException here, so
        // construction fails.
        this.versionModel = new SimpleVersionModel(version);
        this.mainClass = mainClass;
        this.copyright = copyright;

        StringTokenizer st = new StringTokenizer(version, ".");
    }

    // Public Methods

    public String getName() {
        return name;
    }

    public String getEdition() {
        return edition;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    public String getVersion() {
        return versionModel.toString();
    }

    public String getCopyright() {
        return copyright;
    }

    public Class getMainClass() {
        return mainClass;
    }

    public String toString() {
        return name;
    }

    public LicenseModel getLicenseModel() {
        return licenseModel;
    }

    public void setLicenseModel(LicenseModel licenseModel) {
        this.licenseModel = licenseModel;
    }
}
