/*
 * Turns three polygon file formats into layer models. Each loader fills two parallel lists,
 * polygons and attribute rows, so that entry i of one belongs to entry i of the other. It then
 * hands both lists to createDataModel and SimpleLayerModel. The loaders keep no state between
 * calls. The gen and shapefile loaders wrap an IOException in a RuntimeException that names the
 * file.
 */
package com.daltevex.geo.map;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.util.java2d.RenderingHintsModel;
import com.vividsolutions.jts.geom.Coordinate;
import com.vividsolutions.jts.geom.Geometry;
import com.vividsolutions.jts.geom.GeometryCollection;
import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads polygon layers from files and builds views of them. Each layer's data model has one row
 * per polygon.
 */
public final class LayerFactory {
    private LayerFactory() {
    }

    /**
     * Reads an ungenerate (.gen) file: per polygon an id line, one "x y" line per corner and an
     * END line; one more END line ends the file. The data model has one Integer column "ID".
     */
    public static LayerModel loadGenMap(File file) {
        final List<Polygon> polygons = new ArrayList<Polygon>();
        final List<Object[]> rows = new ArrayList<Object[]>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                // Null between polygons: the next non-blank line that is not END is read as an id,
                // and each later line up to END is read as a corner.
                SimplePolygon polygon = null;
                String line;
                while ((line = reader.readLine()) != null) {
                    // Commas and whitespace both separate tokens. A blank line trims to an empty
                    // string, splits into one empty token and is skipped below.
                    String[] tokens = line.trim().split("[\\s,]+");
                    if (tokens[0].length() == 0) {
                        continue;
                    }
                    if (tokens[0].toUpperCase().startsWith("END")) {
                        // An END with no open polygon is taken as the closing END of the file, so
                        // reading stops even if more lines follow.
                        if (polygon == null) {
                            break;
                        }
                        polygons.add(polygon);
                        polygon = null;
                    } else if (polygon == null) {
                        // The row is added at the id line, but the polygon only at its END. The id
                        // must parse as an int.
                        rows.add(new Object[]{Integer.valueOf(tokens[0])});
                        polygon = new SimplePolygon();
                    } else {
                        // A corner line needs at least two tokens, x then y.
                        polygon.addPoint(new SimplePoint(Double.parseDouble(tokens[0]), Double.parseDouble(tokens[1])));
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read file " + file, e);
        }
        return new SimpleLayerModel<Polygon>(polygons, createDataModel(new Object[]{"ID"}, new Class[]{Integer.class}, rows));
    }

    /**
     * Reads the polygons of an ESRI shapefile and the attributes of the .dbf file beside it. A
     * feature of several polygons gives one polygon (its outer ring) and one row each.
     */
    public static LayerModel loadShpMap(File file) {
        final List<Polygon> polygons = new ArrayList<Polygon>();
        final List<Object[]> rows = new ArrayList<Object[]>();
        final SimpleFeatureType type;
        try {
            // The store is disposed in the outer finally, after the feature iterator has been
            // closed in the inner one.
            ShapefileDataStore store = new ShapefileDataStore(file.toURI().toURL());
            try {
            // Only the store's first type name is read.
            FeatureSource<SimpleFeatureType, SimpleFeature> source = store.getFeatureSource(store.getTypeNames()[0]);
            FeatureCollection<SimpleFeatureType, SimpleFeature> features = source.getFeatures();
            type = features.getSchema();
            FeatureIterator<SimpleFeature> iterator = features.features();
            try {
                while (iterator.hasNext()) {
                    SimpleFeature feature = iterator.next();
                    // Attribute 0 is taken as the geometry, so the row holds attributes 1 onward.
                    // For a schema [geometry, NAME, POP] the row is {NAME, POP}.
                    Object[] row = new Object[type.getAttributeCount() - 1];
                    for (int a = 1; a < type.getAttributeCount(); a++) {
                        row[a - 1] = feature.getAttribute(a);
                    }
                    Geometry geometry = (Geometry) feature.getAttribute(0);
                    // A null geometry adds nothing. A plain polygon reports one geometry and is
                    // used as it is, while a collection is walked part by part.
                    for (int g = 0; geometry != null && g < geometry.getNumGeometries(); g++) {
                        Geometry part = geometry instanceof GeometryCollection ? geometry.getGeometryN(g) : geometry;
                        // Parts that are not polygons are skipped. Only the exterior ring's
                        // coordinates are kept.
                        if (part instanceof com.vividsolutions.jts.geom.Polygon) {
                            SimplePolygon polygon = new SimplePolygon();
                            for (Coordinate c : ((com.vividsolutions.jts.geom.Polygon) part).getExteriorRing().getCoordinates()) {
                                polygon.addPoint(new SimplePoint(c.x, c.y));
                            }
                            polygons.add(polygon);
                            // Every polygon of one feature gets the same row array. A two-part
                            // multipolygon therefore gives two polygons and two rows that share
                            // one array.
                            rows.add(row);
                        }
                    }
                }
            } finally {
                iterator.close();
            }
            } finally {
                store.dispose();
            }
        } catch (IOException e) {
            throw new RuntimeException("Cannot read file " + file, e);
        }
        // Column names and classes come from the schema and skip the geometry attribute, just as
        // the rows do. They are built after the store is disposed.
        Object[] names = new Object[type.getAttributeCount() - 1];
        Class[] classes = new Class[names.length];
        for (int a = 1; a < type.getAttributeCount(); a++) {
            names[a - 1] = type.getType(a).getName();
            classes[a - 1] = type.getType(a).getBinding();
        }
        return new SimpleLayerModel<Polygon>(polygons, createDataModel(names, classes, rows));
    }

    /**
     * Reads a Daltevex tab file whose first three columns are a polygon id, x and y, one corner a
     * row; consecutive rows with the same id form one polygon. The data model holds the id column.
     */
    public static LayerModel loadTxtMap(File file) {
        final DataModel points = DataHelper.loadTxt(file);
        final List<Polygon> polygons = new ArrayList<Polygon>();
        final List<Object[]> rows = new ArrayList<Object[]>();
        SimplePolygon polygon = null;
        Object id = null;
        // A new polygon starts whenever the id differs from the previous row's id. So ids A, A, B,
        // A give three polygons, and the last A is kept apart from the first.
        for (int row = 0; row < points.getRowCount(); row++) {
            Object rowId = points.getObject(row, 0);
            if (polygon == null || !rowId.equals(id)) {
                id = rowId;
                polygon = new SimplePolygon();
                polygons.add(polygon);
                rows.add(new Object[]{id});
            }
            // Columns 1 and 2 must hold Numbers; they give x and y.
            polygon.addPoint(new SimplePoint(((Number) points.getObject(row, 1)).doubleValue(), ((Number) points.getObject(row, 2)).doubleValue()));
        }
        // The single data column copies the name and class of the file's id column.
        return new SimpleLayerModel<Polygon>(polygons, createDataModel(new Object[]{points.getColumnName(0)}, new Class[]{points.getClass(0)}, rows));
    }

    public static LayerView createLayerView(LayerModel layerModel, RenderingHintsModel renderingHintsModel) {
        return new SimpleLayerView(layerModel, renderingHintsModel);
    }

    /**
     * Wraps each row, in list order, in a SimpleRowModel that shares the one names array and the
     * one classes array. This keeps data row i aligned with polygon i.
     */
    private static DataModel createDataModel(Object[] names, Class[] classes, List<Object[]> rows) {
        RowMajorDataModel dataModel = new RowMajorDataModel(names, classes);
        for (Object[] row : rows) {
            dataModel.addRowModel(new SimpleRowModel(row, classes, names));
        }
        return dataModel;
    }
}
