/*
 * Builds a two-square layer whose key column joins a data table stored in the opposite row order,
 * runs Engine, and checks that the output keeps the geometry order and gives areas in proportion
 * to the values. square() makes the outlines and table() the attribute tables.
 */
package com.daltevex.application.cartorama.gram;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataModel;
import com.daltevex.data.RowMajorDataModel;
import com.daltevex.data.matrix.SimpleMatrixModel;
import com.daltevex.data.row.SimpleRowModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.Point;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.SimpleLayerModel;
import com.daltevex.geo.map.SimplePoint;
import com.daltevex.geo.map.SimplePolygon;
import com.daltevex.geo.map.SimpleRelationModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;

import org.junit.Test;

public class EngineTest {

    /**
     * Walks the four edges with ten points each, starting and ending at (x0, y0): up the left
     * edge, along the top, down the right and back along the bottom.
     */
    private static Polygon square(double x0, double y0, double side) {
        SimplePolygon polygon = new SimplePolygon();
        for (int i = 0; i <= 40; i++) {
            // With side 10, i = 15 gives t = 15, so x = 5 and y = 10 on the top edge; i = 40 wraps
            // to t = 0 and closes the ring.
            double t = (i % 40) * side / 10;
            double x = t < side ? 0 : t < 2 * side ? t - side : t < 3 * side ? side : 4 * side - t;
            double y = t < side ? t : t < 2 * side ? side : t < 3 * side ? 3 * side - t : 0;
            polygon.addPoint(new SimplePoint(x0 + x, y0 + y));
        }
        return polygon;
    }

    /**
     * Every row is given the model's own names and classes.
     */
    private static DataModel table(Object[] names, Class[] classes, Object[][] rows) {
        RowMajorDataModel model = new RowMajorDataModel(names, classes);
        for (Object[] row : rows) {
            model.addRowModel(new SimpleRowModel(row, classes, names));
        }
        return model;
    }

    @Test
    public void outputKeepsThePolygonOrderAndEqualisesDensity() {
        List<Polygon> polygons = new ArrayList<Polygon>();
        polygons.add(square(0, 0, 10));
        polygons.add(square(0, 10, 10));
        // Polygon 0 (y 0..10) carries key b and polygon 1 (y 10..20) key a, so the join gives the
        // lower square 25 and the upper one 100.
        LayerModel layer = new SimpleLayerModel<Polygon>(polygons, table(new Object[]{"KEY"}, new Class[]{String.class}, new Object[][]{{"b"}, {"a"}}));
        // Data rows are in the other order than the polygons.
        DataModel data = table(new Object[]{"KEY", "N"}, new Class[]{String.class, Double.class}, new Object[][]{{"a", 100.0}, {"b", 25.0}});
        SimpleRelationModel relation = new SimpleRelationModel(data.getColumnModel(0), layer.getDataModel().getColumnModel(0), data);
        JTextArea status = new JTextArea();
        Engine engine = new Engine(layer, relation, new SimpleMatrixModel(data).getColumnVectorModel(0), status, status);
        engine.setSigma(0.1);
        engine.run();
        LayerModel out = engine.getOutputMap();
        assertEquals(2, out.getGeometryCount());
        double lower = ((Polygon) out.getGeometry(0)).getArea();
        double upper = ((Polygon) out.getGeometry(1)).getArea();
        // Values 100 and 25 ask for a 4:1 area ratio, and 0.25 is the error allowed on it.
        assertEquals(4, upper / lower, 0.25);
        // The upper square stays above the lower one.
        Point lowerFirst = ((Polygon) out.getGeometry(0)).getPoint(0);
        Point upperFirst = ((Polygon) out.getGeometry(1)).getPoint(0);
        assertEquals(true, upperFirst.getY() > lowerFirst.getY());
    }
}
