/*
 * Checks how a layer view fits two side-by-side 50-unit squares into its area and finds the
 * polygon under a pixel. It also checks how numeric and categorical renderers colour polygons,
 * including rows that have no value or no match.
 */
package com.daltevex.geo.map;

import static org.junit.Assert.assertEquals;

import com.daltevex.color.LinearColormapModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.vector.ColumnVectorModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class SimpleLayerViewTest {

    /**
     * Closed ring of five points whose last point equals the first; it runs up the left side
     * first.
     */
    static SimplePolygon rectangle(double x, double y, double w, double h) {
        return new SimplePolygon(new Point[]{new SimplePoint(x, y), new SimplePoint(x, y + h), new SimplePoint(x + w, y + h), new SimplePoint(x + w, y), new SimplePoint(x, y)});
    }

    private static LayerModel layer(DataModel data) {
        List<Polygon> polygons = new ArrayList<Polygon>();
        polygons.add(rectangle(0, 0, 50, 50));
        polygons.add(rectangle(50, 0, 50, 50));
        return new SimpleLayerModel<Polygon>(polygons, data);
    }

    @Test
    public void fitsTheLayerWithItsAspectAndYUpAndFindsThePolygonUnderAPixel() {
        SimpleLayerView view = new SimpleLayerView(layer(null), new SimpleRenderingHintsModel());
        view.setSize(200, 200);
        AffineTransform transform = view.worldToScreenTransform(view.getLayerModel(), view.getSize());
        // The layer is 100 by 50, so the scale is the smaller of 200/100 and 200/50, which is 2;
        // this keeps the aspect, and y is negated so world y runs up. The map is 100 pixels tall
        // and centred in 200 rows, so world y 0 lands on row 150.
        assertEquals(2, transform.getScaleX(), 0);
        assertEquals(-2, transform.getScaleY(), 0);
        assertEquals(150, transform.getTranslateY(), 0);
        assertEquals(0, view.getRow(50, 100));
        assertEquals(1, view.getRow(150, 100));
        // Pixel (50,100) is world (25,25) in the left square and (150,100) is world (75,25) in the
        // right square. Row 20 is above the map, which gives −1.
        assertEquals(-1, view.getRow(50, 20));
    }

    @Test
    public void numericalRendererFillsByColormapPositionAndGreysMissingValues() {
        DataModel data = SimpleRelationModelTest.table(new Object[]{"V"}, new Class[]{Double.class}, new Object[]{10.0}, new Object[]{null});
        SimpleLayerView view = new SimpleLayerView(layer(data), new SimpleRenderingHintsModel());
        view.setPolygonRenderer(new NumericalPolygonRenderer(new ColumnVectorModel(data.getColumnModel(0)), new LinearColormapModel(Color.black, Color.blue, 10), 0, 10));
        view.setSize(200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        view.paint(image.getGraphics());
        // Value 10 sits at the top of the range 0..10 and takes the colormap's end colour. The
        // null value in the second row is painted light grey.
        assertEquals(Color.blue.getRGB(), image.getRGB(50, 100));
        assertEquals(Color.lightGray.getRGB(), image.getRGB(150, 100));
    }

    @Test
    public void categoricalRendererGreysPolygonsWithoutAMatch() {
        DataModel data = SimpleRelationModelTest.table(new Object[]{"ID"}, new Class[]{Integer.class}, new Object[]{1});
        DataModel keys = SimpleRelationModelTest.table(new Object[]{"ID"}, new Class[]{Integer.class}, new Object[]{1}, new Object[]{2});
        CategoricalPolygonRenderer renderer = new CategoricalPolygonRenderer(new SimpleRelationModel(data.getColumnModel(0), keys.getColumnModel(0), data));
        assertEquals(Color.lightGray, renderer.getColor(rectangle(0, 0, 1, 1), 1, null));
        // Key row 1, with ID 2, has no matching data row, so it is grey; row 0 matches and gets a
        // category colour.
        assertEquals(false, Color.lightGray.equals(renderer.getColor(rectangle(0, 0, 1, 1), 0, null)));
    }
}
