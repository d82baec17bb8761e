/*
 * Stand-in for GeoTools' FeatureIterator (GeoTools is not served here).
 */
package org.geotools.feature;

public interface FeatureIterator<F> {

    boolean hasNext();

    F next();

    void close();
}
