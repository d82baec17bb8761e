/*
 * Stand-in for GeoTools' ShapefileDataStore (GeoTools is not served here). It reads an ESRI
 * shapefile itself: the geometries of the .shp file as JTS geometries (attribute "the_geom":
 * Point, MultiPoint, MultiLineString or MultiPolygon; Z and M values are dropped) and the fields
 * of the .dbf file beside it (C as String, N without decimals as Integer below 10 digits, else
 * Long, N with decimals and F as Double, D as Date, L as Boolean).
 * Records marked deleted in the .dbf are left out.
 */
package org.geotools.data.shapefile;

import com.vividsolutions.jts.algorithm.CGAlgorithms;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryFactory;
import com.vividsolutions.jts.geom.LineString;
import com.vividsolutions.jts.geom.LinearRing;
import com.vividsolutions.jts.geom.MultiLineString;
import com.vividsolutions.jts.geom.MultiPoint;
import com.vividsolutions.jts.geom.MultiPolygon;
import com.vividsolutions.jts.geom.Point;
import com.vividsolutions.jts.geom.Polygon;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.geotools.data.FeatureSource;
import org.geotools.feature.FeatureCollection;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;
import org.opengis.feature.type.AttributeType;

public class ShapefileDataStore {

    private final URL shpURL;
    private final GeometryFactory factory = new GeometryFactory();

    public ShapefileDataStore(URL shpURL) {
        this.shpURL = shpURL;
    }

    /**
     * The one type name: the file name without its suffix.
     */
    public String[] getTypeNames() {
        String path = shpURL.getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        return new String[]{dot > 0 ? name.substring(0, dot) : name};
    }

    /**
     * This stub ignores the typeName argument, so any name returns the features of this one file;
     * GeoTools data stores instead reject a name that is not among their type names with an
     * IOException.
     */
    public FeatureSource<SimpleFeatureType, SimpleFeature> getFeatureSource(String typeName) {
        return new FeatureSource<SimpleFeatureType, SimpleFeature>() {
            public FeatureCollection<SimpleFeatureType, SimpleFeature> getFeatures() throws IOException {
                return read();
            }
        };
    }

    /**
     * Nothing to release: each read loads the files whole and closes them.
     */
    public void dispose() {
    }

    private FeatureCollection<SimpleFeatureType, SimpleFeature> read() throws IOException {
        ByteBuffer shp = load(shpURL);
        String external = shpURL.toExternalForm();
        String suffix = external.substring(external.length() - 3);
        ByteBuffer dbf = load(new URL(external.substring(0, external.length() - 3)
                + (suffix.equals(suffix.toUpperCase()) ? "DBF" : "dbf")));

        List<AttributeType> types = new ArrayList<AttributeType>();
        shp.order(ByteOrder.LITTLE_ENDIAN);
        types.add(new AttributeType("the_geom", getBinding(shp.getInt(32))));

        // dBASE header: record count, header and record lengths, then 32-byte field descriptors
        // up to the 0x0D terminator.
        dbf.order(ByteOrder.LITTLE_ENDIAN);
        int recordCount = dbf.getInt(4);
        int headerLength = dbf.getShort(8) & 0xFFFF;
        int recordLength = dbf.getShort(10) & 0xFFFF;
        List<char[]> fields = new ArrayList<char[]>();
        for (int offset = 32; dbf.get(offset) != 0x0D; offset += 32) {
            byte[] name = new byte[11];
            dbf.position(offset);
            dbf.get(name);
            int end = 0;
            while (end < name.length && name[end] != 0) {
                end++;
            }
            char type = (char) dbf.get(offset + 11);
            int length = dbf.get(offset + 16) & 0xFF;
            int decimals = dbf.get(offset + 17) & 0xFF;
            fields.add(new char[]{type, (char) length, (char) decimals});
            types.add(new AttributeType(new String(name, 0, end, StandardCharsets.ISO_8859_1), getBinding(type, length, decimals)));
        }

        List<SimpleFeature> features = new ArrayList<SimpleFeature>();
        int position = 100;
        for (int record = 0; record < recordCount && position < shp.limit(); record++) {
            shp.order(ByteOrder.BIG_ENDIAN);
            int contentLength = shp.getInt(position + 4) * 2;
            shp.order(ByteOrder.LITTLE_ENDIAN);
            Geometry geometry = readGeometry(shp, position + 8);
            position += 8 + contentLength;

            int offset = headerLength + record * recordLength;
            if (dbf.get(offset) == '*') {
                continue;
            }
            Object[] values = new Object[types.size()];
            values[0] = geometry;
            offset++;
            for (int f = 0; f < fields.size(); f++) {
                char[] field = fields.get(f);
                byte[] bytes = new byte[field[1]];
                dbf.position(offset);
                dbf.get(bytes);
                offset += field[1];
                values[f + 1] = parse(new String(bytes, StandardCharsets.ISO_8859_1).trim(), field[0], field[1], field[2]);
            }
            features.add(new SimpleFeature(values));
        }
        return new FeatureCollection<SimpleFeatureType, SimpleFeature>(new SimpleFeatureType(types), features);
    }

    private static ByteBuffer load(URL url) throws IOException {
        InputStream in = url.openStream();
        try {
            return ByteBuffer.wrap(in.readAllBytes());
        } finally {
            in.close();
        }
    }

    private static Class<?> getBinding(int shapeType) {
        switch (shapeType % 10) {
            case 1:
                return Point.class;
            case 8:
                return MultiPoint.class;
            case 3:
                return MultiLineString.class;
            case 5:
                return MultiPolygon.class;
            default:
                return Geometry.class;
        }
    }

    private static Class<?> getBinding(char type, int length, int decimals) {
        switch (type) {
            case 'N':
                return decimals > 0 ? Double.class : length < 10 ? Integer.class : Long.class;
            case 'F':
                return Double.class;
            case 'D':
                return java.util.Date.class;
            case 'L':
                return Boolean.class;
            default:
                return String.class;
        }
    }

    private static Object parse(String text, char type, int length, int decimals) throws IOException {
        if (text.isEmpty() || text.startsWith("*")) {
            return null;
        }
        try {
            switch (type) {
                case 'N':
                    return decimals > 0 ? (Object) Double.valueOf(text) : length < 10 ? (Object) Integer.valueOf(text) : (Object) Long.valueOf(text);
                case 'F':
                    return Double.valueOf(text);
                case 'D':
                    return new SimpleDateFormat("yyyyMMdd").parse(text);
                case 'L':
                    return "YyTt".indexOf(text.charAt(0)) >= 0 ? Boolean.TRUE
                            : "NnFf".indexOf(text.charAt(0)) >= 0 ? Boolean.FALSE : null;
                default:
                    return text;
            }
        } catch (NumberFormatException | ParseException e) {
            throw new IOException("Bad " + type + " value " + text, e);
        }
    }

    /**
     * Reads the record content at offset (little-endian; the shape type comes first).
     */
    private Geometry readGeometry(ByteBuffer shp, int offset) {
        int shapeType = shp.getInt(offset);
        if (shapeType == 0) {
            return null;
        }
        if (shapeType % 10 == 1) {
            return factory.createPoint(new Coordinate(shp.getDouble(offset + 4), shp.getDouble(offset + 12)));
        }
        if (shapeType % 10 == 8) {
            int numPoints = shp.getInt(offset + 36);
            return factory.createMultiPoint(readCoordinates(shp, offset + 40, 0, numPoints));
        }
        // PolyLine and Polygon: box, part and point counts, part starts, then the points.
        int numParts = shp.getInt(offset + 36);
        int numPoints = shp.getInt(offset + 40);
        int points = offset + 44 + 4 * numParts;
        List<Coordinate[]> parts = new ArrayList<Coordinate[]>();
        for (int p = 0; p < numParts; p++) {
            int start = shp.getInt(offset + 44 + 4 * p);
            int end = p + 1 < numParts ? shp.getInt(offset + 48 + 4 * p) : numPoints;
            parts.add(readCoordinates(shp, points, start, end));
        }
        if (shapeType % 10 == 3) {
            LineString[] lines = new LineString[parts.size()];
            for (int p = 0; p < lines.length; p++) {
                lines[p] = factory.createLineString(parts.get(p));
            }
            return factory.createMultiLineString(lines);
        }
        // Clockwise rings are shells; the others are holes of the shell that holds them.
        List<LinearRing> shells = new ArrayList<LinearRing>();
        List<List<LinearRing>> holes = new ArrayList<List<LinearRing>>();
        List<LinearRing> looseHoles = new ArrayList<LinearRing>();
        for (Coordinate[] ring : parts) {
            if (CGAlgorithms.isCCW(ring)) {
                looseHoles.add(factory.createLinearRing(ring));
            } else {
                shells.add(factory.createLinearRing(ring));
                holes.add(new ArrayList<LinearRing>());
            }
        }
        for (LinearRing hole : looseHoles) {
            int s = 0;
            while (s < shells.size() && !factory.createPolygon(shells.get(s), null).contains(hole.getStartPoint())) {
                s++;
            }
            if (s < shells.size()) {
                holes.get(s).add(hole);
            } else {
                shells.add(hole);
                holes.add(new ArrayList<LinearRing>());
            }
        }
        Polygon[] polygons = new Polygon[shells.size()];
        for (int s = 0; s < polygons.length; s++) {
            polygons[s] = factory.createPolygon(shells.get(s), holes.get(s).toArray(new LinearRing[0]));
        }
        return factory.createMultiPolygon(polygons);
    }

    private static Coordinate[] readCoordinates(ByteBuffer shp, int points, int start, int end) {
        Coordinate[] coordinates = new Coordinate[end - start];
        for (int i = start; i < end; i++) {
            coordinates[i - start] = new Coordinate(shp.getDouble(points + 16 * i), shp.getDouble(points + 16 * i + 8));
        }
        return coordinates;
    }
}
