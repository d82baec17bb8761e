/*
 * Stand-in for OpenGIS' SimpleFeature (GeoTools is not served here): one record's values, in the
 * order of its SimpleFeatureType.
 */
package org.opengis.feature.simple;

public class SimpleFeature {

    private final Object[] values;

    public SimpleFeature(Object[] values) {
        this.values = values;
    }

    public Object getAttribute(int index) {
        return values[index];
    }
}
