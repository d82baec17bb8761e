/*
 * Holds a version as four Integer parts: major, minor, patch and build. It is built either by
 * parsing dotted text or from the four parts directly. equals and hashCode use all four parts and
 * accept nulls. compareTo orders versions numerically, part by part, from major down to build.
 * toString prints only the first three parts.
 */
package com.daltevex.application;

import java.util.StringTokenizer;

public class SimpleVersionModel implements VersionModel {

    // Instance Variables

    private final Integer majorVersion;
    private final Integer minorVersion;
    private final Integer patchVersion;
    private final Integer buildVersion;

    // Constructors

    public SimpleVersionModel(String version) {
        StringTokenizer st = new StringTokenizer(version, ".");
        // The major part is required: empty text throws NoSuchElementException. A part that is not
        // a number throws NumberFormatException.
        this.majorVersion = new Integer(st.nextToken());
        if (st.hasMoreTokens()) {
            this.minorVersion = new Integer(st.nextToken());
        } else {
            // Parts that are absent default to 0, so "2.5" gives 2, 5, 0, 0; repeated dots are
            // merged, so "1..2" gives 1, 2, 0, 0.
            this.minorVersion = 0;
        }
        if (st.hasMoreTokens()) {
            this.patchVersion = new Integer(st.nextToken());
        } else {
            this.patchVersion = 0;
        }
        if (st.hasMoreTokens()) {
            this.buildVersion = new Integer(st.nextToken());
        } else {
            this.buildVersion = 0;
        }
    }

    /**
     * No check is made here, so any part can be null; equals and hashCode handle a null part, but
     * compareTo throws NullPointerException on one.
     */
    public SimpleVersionModel(Integer majorVersion, Integer minorVersion, Integer patchVersion, Integer buildVersion) {
        this.majorVersion = majorVersion;
        this.minorVersion = minorVersion;
        this.patchVersion = patchVersion;
        this.buildVersion = buildVersion;
    }

    // Public Methods

    public Integer getBuild() {
        return buildVersion;
    }

    public Integer getMajor() {
        return majorVersion;
    }

    public Integer getMinor() {
        return minorVersion;
    }

    public Integer getPatch() {
        return patchVersion;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another SimpleVersionModel can be equal, even if a different VersionModel has the
        // same four parts.
        if (o == null || getClass() != o.getClass()) return false;

        VersionModel that = (VersionModel) o;

        if (majorVersion != null ? !majorVersion.equals(that.getMajor()) : that.getMajor() != null) return false;
        if (minorVersion != null ? !minorVersion.equals(that.getMinor()) : that.getMinor() != null) return false;
        if (patchVersion != null ? !patchVersion.equals(that.getPatch()) : that.getPatch() != null) return false;
        if (buildVersion != null ? !buildVersion.equals(that.getBuild()) : that.getBuild() != null) return false;

        return true;
    }

    public int hashCode() {
        int result = majorVersion != null ? majorVersion.hashCode() : 0;
        // Every part is mixed in with factor 29, so versions that are equal also have equal
        // hashes.
        result = 29 * result + (minorVersion != null ? minorVersion.hashCode() : 0);
        result = 29 * result + (patchVersion != null ? patchVersion.hashCode() : 0);
        result = 29 * result + (buildVersion != null ? buildVersion.hashCode() : 0);
        return result;
    }

    public int compareTo(VersionModel o) {
        if (this == o) return 0;
        // A null or another VersionModel class gives -1, no matter what its parts are.
        if (o == null || getClass() != o.getClass()) return -1;

        VersionModel that = o;

        // Each part is compared as a number, not as text: 1.2 against 1.10 compares 2 with 10 at
        // the minor step and returns a negative result.
        int major = majorVersion.compareTo(that.getMajor());
        if (major == 0) {
            int minor = minorVersion.compareTo(that.getMinor());
            if (minor == 0) {
                int patch = patchVersion.compareTo(that.getPatch());
                if (patch == 0) {
                    return buildVersion.compareTo(that.getBuild());
                } else {
                    return patch;
                }
            } else {
                return minor;
            }
        } else {
            return major;
        }
    }

    public String toString() {
        // Versions that differ only in build print the same text, even though equals tells them
        // apart.
        return majorVersion + "." + minorVersion + "." + patchVersion;
    }
}
