/*
 * Loads every feature of the shapefile's first feature type into memory and serves it as a table
 * with one row per feature and one column per schema attribute. The constructor reads the schema,
 * copies all features into a list, closes the iterator and disposes the store. After that, column
 * and cell queries are answered from the schema and the list by index. main shows the model in a
 * JTable window.
 */
package com.daltevex.data.table;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableModel;

import org.geotools.data.FeatureSource;
import org.geotools.data.shapefile.ShapefileDataStore;
import org.geotools.feature.FeatureCollection;
import org.geotools.feature.FeatureIterator;
import org.opengis.feature.simple.SimpleFeature;
import org.opengis.feature.simple.SimpleFeatureType;

/**
 * Implements a {@link javax.swing.table.TableModel} based on a Shapefile
 *
 * <p>List includes all attributes of the Shapefile, one column per attribute of its schema.
 */
public class ShapefileTableModel extends AbstractTableModel {

    private SimpleFeatureType schema;
    private List<SimpleFeature> features;

    public ShapefileTableModel(URL shapeURL) throws IOException {
        ShapefileDataStore store = new ShapefileDataStore(shapeURL);
        try {
            // Only the first type name is used; an empty name array would throw here before
            // anything is read.
            String name = store.getTypeNames()[0];
            FeatureSource<SimpleFeatureType, SimpleFeature> source = store.getFeatureSource(name);
            FeatureCollection<SimpleFeatureType, SimpleFeature> collection = source.getFeatures();
            schema = collection.getSchema();

            features = new ArrayList<SimpleFeature>();
            // The iterator is closed in a finally block, so a failure part-way through reading
            // still releases it.
            FeatureIterator<SimpleFeature> iterator = collection.features();
            try {
                while (iterator.hasNext()) {
                    SimpleFeature feature = iterator.next();
                    features.add(feature);
                }
            } finally {
                iterator.close();
            }
        } finally {
            // Runs whether reading succeeded or threw; on success every feature is already in the
            // list.
            store.dispose();
        }
    }

    public String getColumnName(int column) {
        // Column indexes are schema attribute positions, the same order getAttribute(int) uses in
        // getValueAt.
        return schema.getType(column).getName().toString();
    }

    public Class<?> getColumnClass(int columnIndex) {
        return schema.getType(columnIndex).getBinding();
    }

    public int getRowCount() {
        return features.size();
    }

    public int getColumnCount() {
        return schema.getAttributeCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // Row index follows the order in which the collection iterator returned the features.
        return features.get(rowIndex).getAttribute(columnIndex);
    }

    public static void main(String[] args) {
        try {
            TableModel tableModel = new ShapefileTableModel(new URL("file:/Users/user/project/dataset/treemap/cshapes.shp"));

            JFrame frame = new JFrame();
            // Wrapping the table in a JScrollPane makes the column header visible.
            frame.getContentPane().add(new JScrollPane(new JTable(tableModel)));
            frame.setSize(800, 600);
            frame.setVisible(true);
        } catch (IOException e) {
            // If loading fails, the trace is printed and no window is opened.
            e.printStackTrace();
        }
    }
}
