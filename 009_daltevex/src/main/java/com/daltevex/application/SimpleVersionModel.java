/*
 * Parses, stores, compares and formats a four-part version number made of major, minor, patch and
 * build. Release candidates are stored as a negative patch, so "2.1rc3" becomes major 2, minor 1,
 * patch -3. compareTo, isEqualOrHigher and equals all use the four numbers.
 * getMajorMinorPatchString, getBuildString and toString turn a negative patch back into the "rc"
 * form.
 */
package com.daltevex.application;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.StringTokenizer;

public class SimpleVersionModel implements VersionModel {
    private final Integer major;
    private final Integer minor;
    private final Integer patch;
    private final Integer build;

    /**
     * The default number instances follow the default locale, so values of 1000 or more may be
     * printed with grouping separators; the setters and the eight-argument constructor replace
     * these formats.
     */
    private NumberFormat majorNumberFormat = DecimalFormat.getNumberInstance();
    private NumberFormat minorNumberFormat = DecimalFormat.getNumberInstance();
    private NumberFormat patchNumberFormat = DecimalFormat.getNumberInstance();
    private NumberFormat buildNumberFormat = DecimalFormat.getNumberInstance();

	/**
	 * Splits on dots after rewriting the first "RC" or "rc" to ".-", e.g. "2.1RC3" becomes
	 * "2.1.-3", giving major 2, minor 1 and patch -3. Missing minor or patch parts become 0. A
	 * missing build part comes from the package's implementation version when one is set, and is 0
	 * otherwise. A non-numeric part throws NumberFormatException, and an empty string throws
	 * NoSuchElementException.
	 */
	public SimpleVersionModel(String version, Package pkg) {
	    version = version.replaceFirst("RC", ".-");
	    version = version.replaceFirst("rc", ".-");
		StringTokenizer st = new StringTokenizer(version, ".");
		this.major = new Integer(st.nextToken());
        if (st.hasMoreTokens()) {
            this.minor = Integer.valueOf(st.nextToken());
        } else {
            this.minor = 0;
        }
        if (st.hasMoreTokens()) {
            this.patch = Integer.valueOf(st.nextToken());
        } else {
            this.patch = 0;
        }
        if (st.hasMoreTokens()) {
            this.build = Integer.valueOf(st.nextToken());
        } else if (pkg.getImplementationVersion() != null) {
            this.build = Integer.valueOf(pkg.getImplementationVersion());
        } else {
            this.build = 0;
        }
	}

    /**
     * Same parsing as the package-aware constructor, except that a missing build part is always 0.
     */
    public SimpleVersionModel(String version) {
        version = version.replaceFirst("RC", ".-");
        version = version.replaceFirst("rc", ".-");
        StringTokenizer st = new StringTokenizer(version, ".");
        this.major = new Integer(st.nextToken());
        if (st.hasMoreTokens()) {
            this.minor = Integer.valueOf(st.nextToken());
        } else {
            this.minor = 0;
        }
        if (st.hasMoreTokens()) {
            this.patch = Integer.valueOf(st.nextToken());
        } else {
            this.patch = 0;
        }
        if (st.hasMoreTokens()) {
            this.build = Integer.valueOf(st.nextToken());
        } else {
            this.build = 0;
        }
    }

    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
    }

    public SimpleVersionModel(Integer major, Integer minor, Integer patch, Integer build, NumberFormat majorNumberFormat, NumberFormat minorNumberFormat, NumberFormat patchNumberFormat, NumberFormat buildNumberFormat) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
        this.build = build;
        this.majorNumberFormat = majorNumberFormat;
        this.minorNumberFormat = minorNumberFormat;
        this.patchNumberFormat = patchNumberFormat;
        this.buildNumberFormat = buildNumberFormat;
    }

    public Integer getBuild() {
        return this.build;
    }

    public Integer getMajor() {
        return this.major;
    }

    public Integer getMinor() {
        return this.minor;
    }

    public Integer getPatch() {
        return this.patch;
    }

    public void setMajorNumberFormat(NumberFormat majorNumberFormat) {
        this.majorNumberFormat = majorNumberFormat;
    }

    public void setMinorNumberFormat(NumberFormat minorNumberFormat) {
        this.minorNumberFormat = minorNumberFormat;
    }

    public void setPatchNumberFormat(NumberFormat patchNumberFormat) {
        this.patchNumberFormat = patchNumberFormat;
    }

    public void setBuildNumberFormat(NumberFormat buildNumberFormat) {
        this.buildNumberFormat = buildNumberFormat;
    }

    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so a different VersionModel implementation with the same
        // numbers is never equal.
        if (o == null || getClass() != o.getClass()) return false;

        VersionModel that = (VersionModel) o;

        if (major != null ? !major.equals(that.getMajor()) : that.getMajor() != null) return false;
        if (minor != null ? !minor.equals(that.getMinor()) : that.getMinor() != null) return false;
        if (patch != null ? !patch.equals(that.getPatch()) : that.getPatch() != null) return false;
        if (build != null ? !build.equals(that.getBuild()) : that.getBuild() != null) return false;

        return true;
    }

    public int hashCode() {
        int result;
        result = (major != null ? major.hashCode() : 0);
        // Combines the four parts with multiplier 29, and treats null parts as 0, matching the
        // null handling in equals.
        result = 29 * result + (minor != null ? minor.hashCode() : 0);
        result = 29 * result + (patch != null ? patch.hashCode() : 0);
        result = 29 * result + (build != null ? build.hashCode() : 0);
        return result;
    }

    public int compareTo(VersionModel o) {
        if (this == o) return 0;
        // A null argument or another implementation class is ranked as greater than this one.
        if (o == null || getClass() != o.getClass()) return -1;

        VersionModel that = o;

        int major = this.major.compareTo(that.getMajor());
        if (major != 0) return major;
        int minor = this.minor.compareTo(that.getMinor());
        if (minor != 0) return minor;
        int patch;
        // Negative patch numbers denote release candidates
        if (this.patch < 0 && that.getPatch() < 0) {
            final Integer pa1 = Math.abs(this.patch);
            final Integer pa2 = Math.abs(that.getPatch());
            patch = pa1.compareTo(pa2);
        } else {
            patch = this.patch.compareTo(that.getPatch());
        }
        if (patch != 0) return patch;
        return build.compareTo(that.getBuild());
    }

    /**
     * Returns <tt>true</tt> if this version is equal to or higher than the
     * version in the given version model.
     *
     * @return <tt>true</tt> if this version is equal to or higher than the
     * version in the given version model.
     */
    public boolean isEqualOrHigher(VersionModel o) {
        // Returns false for null or for a different class, because compareTo returns -1 in those
        // cases.
        if (compareTo(o) >= 0) return true;
        return false;
    }

    /**
     *
     * @return the major, minor, and patch version
     */
    public String getMajorMinorPatchString() {
        // A patch of 0 or more gives "2.1.0"; patch -3 gives "2.1rc3", with no dot before "rc".
        if (patch >= 0)
            return majorNumberFormat.format(major) + "." + minorNumberFormat.format(minor) + "." + patchNumberFormat.format(patch);
        else
            return majorNumberFormat.format(major) + "." + minorNumberFormat.format(minor) + "rc" + patchNumberFormat.format(Math.abs(patch));
    }

    /**
     *
     * @return the build version
     */
    public String getBuildString() {
        // Only a positive build counts, so 0 (the default when none was parsed) yields null.
        if (build > 0) {
            return buildNumberFormat.format(build);
        } else
            return null;
    }

    public String toString() {
        // Appends the raw build number without buildNumberFormat, e.g. "2.1rc3.57", which the
        // string constructors parse back into the same four parts.
        if (build > 0)
            return getMajorMinorPatchString() + "." + build;
        else
            return getMajorMinorPatchString();
    }
}
