/*
 * A version made of four Integer parts, with an ordering between versions.
 */
package com.daltevex.application;

public interface VersionModel extends Comparable<VersionModel> {

    // Public Methods

    public Integer getMajor();

    public Integer getMinor();

    public Integer getPatch();

    public Integer getBuild();
}
