/*
 * Splits off the SRID header, parses the rest as WKB and puts the SRID on the geometry.
 */
package com.daltevex.data.db;

import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.io.ParseException;
import com.vividsolutions.jts.io.WKBReader;

import java.util.Arrays;

/**
 * Reads MySQL's internal geometry format: a 4-byte little-endian SRID followed by WKB.
 */
class MyWKBReader {

  Geometry read(byte[] bytes) throws ParseException {
    if (bytes.length < 4) {
      throw new ParseException("Geometry of " + bytes.length + " bytes");
    }
    // Little-endian: the bytes E6 10 00 00 give 0x10E6 = 4326, and & 0xFF stops bytes above 127
    // from sign-extending.
    int srid = (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    Geometry geometry = new WKBReader().read(Arrays.copyOfRange(bytes, 4, bytes.length));
    geometry.setSRID(srid);
    return geometry;
  }
}
