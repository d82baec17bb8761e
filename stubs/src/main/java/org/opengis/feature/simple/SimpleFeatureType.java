/*
 * Stand-in for OpenGIS' SimpleFeatureType (GeoTools is not served here): the attribute types of
 * a feature, in order.
 */
package org.opengis.feature.simple;

import java.util.List;

import org.opengis.feature.type.AttributeType;

public class SimpleFeatureType {

    private final List<AttributeType> types;

    public SimpleFeatureType(List<AttributeType> types) {
        this.types = types;
    }

    public AttributeType getType(int index) {
        return types.get(index);
    }

    public int getAttributeCount() {
        return types.size();
    }
}
