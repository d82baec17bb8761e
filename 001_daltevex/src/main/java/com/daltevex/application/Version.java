/*
 * Four integer version parts, comparable as a whole through Comparable.
 */
package com.daltevex.application;

public interface Version extends Comparable {
    Integer getMajor();

    Integer getMinor();

    Integer getPatch();

    Integer getBuild();
}
