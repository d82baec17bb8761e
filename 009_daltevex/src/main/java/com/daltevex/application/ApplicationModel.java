package com.daltevex.application;

import com.daltevex.util.license.LicenseModel;

public interface ApplicationModel {
    /**
     * Returns the application name.
     *
     * @return the application name.
     */
    public String getName();

    /**
     * Returns the edition of the application.
     *
     * @return the edition of the application.
     */
    public String getEdition();

    /**
     * Returns the application version.
     *
     * @return the application version.
     */
    public String getVersion();

    /**
     * Returns the application version model.
     *
     * @return the application version model.
     */
    public VersionModel getVersionModel();

    /**
     * Returns the application copyright.
     * @return the application copyright.
     */
    public String getCopyright();

    /**
     * SimpleApplicationModel reads this class's package to fill in a build number that the version
     * string leaves out.
     */
    public Class getMainClass();

    /**
     * Sets the license
     * @param model the license
     */
    public void setLicenseModel(LicenseModel model);

    /**
     * Returns the license
     * @return the license
     */
    public LicenseModel getLicenseModel();
}
