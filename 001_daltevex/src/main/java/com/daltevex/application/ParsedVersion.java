package com.daltevex.application;

import java.util.StringTokenizer;

public class ParsedVersion implements Version {

    private final Integer major;
    private final Integer minor;
    private final Integer patch;
    private final Integer build;

    /**
     * Tokens after the fourth are ignored. An empty string throws NoSuchElementException at the
     * first nextToken, and a non-numeric part throws NumberFormatException, so no partly built
     * version exists.
     */
    public ParsedVersion(String versionString) {
        final StringTokenizer st = new StringTokenizer(versionString, ".");

        major = new Integer(st.nextToken());
        if (st.hasMoreTokens())
            minor = new Integer(st.nextToken());
        else
            minor = 0;

        if (st.hasMoreTokens())
            patch = new Integer(st.nextToken());
        else
            patch = 0;

        if (st.hasMoreTokens())
            build = new Integer(st.nextToken());
        else
            build = 0;

    }

    public Integer getBuild() {
        return build;
    }

    public Integer getMajor() {
        return major;
    }

    public Integer getMinor() {
        return minor;
    }

    public Integer getPatch() {
        return patch;
    }

    /**
     * Equality needs the same runtime class and all four parts equal; the null branches never
     * apply to parsed instances because the constructor fills every part.
     */
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Version pluginVersion = (Version) o;

        if (major != null ? !major.equals(pluginVersion.getMajor()) : pluginVersion.getMajor() != null) return false;
        if (minor != null ? !minor.equals(pluginVersion.getMinor()) : pluginVersion.getMinor() != null) return false;
        if (patch != null ? !patch.equals(pluginVersion.getPatch()) : pluginVersion.getPatch() != null) return false;
        if (build != null ? !build.equals(pluginVersion.getBuild()) : pluginVersion.getBuild() != null) return false;

        return true;
    }

    public int hashCode() {
        int hashCode = major != null ? major.hashCode() : 0;
        hashCode = 29 * hashCode + (minor != null ? minor.hashCode() : 0);
        hashCode = 29 * hashCode + (patch != null ? patch.hashCode() : 0);
        hashCode = 29 * hashCode + (build != null ? build.hashCode() : 0);
        return hashCode;
    }

    /**
     * Null or another class yields -1 whatever the order; otherwise the first differing part
     * decides numerically, so 1.10 sorts after 1.9.
     */
    public int compareVersions(Version version) {
        if (this == version) return 0;
        if (version == null || getClass() != version.getClass()) return -1;

        // major
        int c = major.compareTo(version.getMajor());
        if (c != 0)
            return c;

        // minor
        c = minor.compareTo(version.getMinor());
        if (c != 0)
            return c;

        // patch
        c = patch.compareTo(version.getPatch());
        if (c != 0)
            return c;

        // build
        c = build.compareTo(version.getBuild());
        if (c != 0)
            return c;

        return 0;
    }

    public String toString() {
        return major + "." + minor + "." + patch + (build != null && build.intValue() != 0 ? "." + build : "");
    }

    public int compareTo(Object o) {
        return compareVersions((Version) o);
    }
}
