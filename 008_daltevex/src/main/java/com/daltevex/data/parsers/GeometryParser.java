/*
 * Turns a WKT string into a JTS Geometry. Each call uses a fresh WKTReader, and a WKT syntax error
 * is rewrapped as ValueException. GeometryType creates this parser.
 */
package com.daltevex.data.parsers;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKTReader;

import lombok.SneakyThrows;

/**
 * Creates a Geometry value from its WKT representation.
 */
class GeometryParser implements ValueParser {

    /**
     * The pattern matches the common parser constructor shape but is not used.
     */
    GeometryParser(String pattern) {
    }

    @SneakyThrows
    public Geometry parse(String s) {
        try {
            WKTReader reader = new WKTReader();
            return reader.read(s);
        } catch (ParseException e) {
            throw new ValueException("Invalid geometry format", e);
        }
    }

    public String getName() {
        return "Geometry";
    }

    public Class getValueClass() {
        return Geometry.class;
    }

}
