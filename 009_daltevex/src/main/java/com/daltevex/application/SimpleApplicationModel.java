package com.daltevex.application;

import com.daltevex.util.license.LicenseModel;

public class SimpleApplicationModel implements ApplicationModel {
    private final String name;
    private final String edition;
    private final Class mainClass;
    private final String copyright;
    private final VersionModel versionModel;
    /**
     * Not final and not set by either constructor, so getLicenseModel returns null until a license
     * is supplied.
     */
    private LicenseModel licenseModel;

    public SimpleApplicationModel(String name, String edition, VersionModel versionModel, Class mainClass, String copyright) {
        this.name = name;
        this.edition = edition;
        this.mainClass = mainClass;
        this.copyright = copyright;
        this.versionModel = versionModel;
    }

    /**
     * Builds the version model from the string and the main class's package, so mainClass must be
     * non-null here; the package's implementation version can supply the build number.
     */
    public SimpleApplicationModel(String name, String edition, String version, Class mainClass, String copyright) {
        this(name, edition, new SimpleVersionModel(version, mainClass.getPackage()), mainClass, copyright);
    }

    public String getName() {
        return name;
    }

    public String getEdition() {
        return edition;
    }

    public VersionModel getVersionModel() {
        return versionModel;
    }

    /**
     * Derived on each call from the version model, so it always matches getVersionModel.
     */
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
