/*
 * Registers the Geometry value kind with its name and value class, and hands each pattern to a new
 * GeometryParser.
 */
package com.daltevex.data.parsers;

import com.vividsolutions.jts.geom.Geometry;

class GeometryType implements ValueType {

    public GeometryParser createParser(String pattern) {
        return new GeometryParser(pattern);
    }

    public String getName() {
        return "Geometry";
    }

    public Class getValueClass() {
        return Geometry.class;
    }
}
