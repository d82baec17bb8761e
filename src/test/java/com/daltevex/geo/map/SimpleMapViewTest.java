/*
 * Builds a map of stacked layers and shows it in a 200-pixel view. It checks that the zoom focus
 * magnifies geometry around a pixel, that a renderer set for one layer sees only that layer's rows
 * counted from 0, and that a renderer set for the map fills polygons from a colormap.
 */
package com.daltevex.geo.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.color.LinearColormapModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.matrix.vector.ColumnVectorModel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.util.java2d.SimpleRenderingHintsModel;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class SimpleMapViewTest {

    private static LayerModel layer(Polygon... polygons) {
        return new SimpleLayerModel<Polygon>(new ArrayList<Polygon>(Arrays.asList(polygons)), null);
    }

    @Test
    public void zoomFocusMagnifiesAroundThePixelAndRowsCountPerLayer() throws Exception {
        SimpleMapModel map = new SimpleMapModel();
        LayerModel first = layer(SimpleLayerViewTest.rectangle(0, 0, 100, 100));
        LayerModel second = layer(SimpleLayerViewTest.rectangle(45, 45, 10, 10), SimpleLayerViewTest.rectangle(80, 80, 10, 10));
        map.addLayer(first);
        map.addLayer(second);
        SimpleMapView view = new SimpleMapView(map, new SimpleRenderingHintsModel());
        view.setSize(200, 200);
        // The axes learn the size from the resize event.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
            }
        });
        Polygon centre = (Polygon) second.getGeometry(0);
        Rectangle2D before = view.getShape(centre).getBounds2D();
        // The map is 100 units in 200 pixels, so the 10-unit centre square is 20 pixels wide.
        assertEquals(20, before.getWidth(), 1);
        view.setZoomFocus(100, 100);
        Rectangle2D after = view.getShape(centre).getBounds2D();
        // Focusing on the pixel over the square widens it past 30 pixels, while its centre stays
        // near 100.
        assertTrue(after.getWidth() > 1.5 * before.getWidth());
        assertEquals(100, after.getCenterX(), 2);

        final List<Integer> rows = new ArrayList<Integer>();
        view.setPolygonRenderer(second, new PolygonRenderer() {
            public void paint(Graphics2D g, CoordinateAxisModel x, CoordinateAxisModel y, Geometry geometry, int row, LayerModel layerModel) {
                rows.add(row);
            }
        });
        view.paint(new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB).getGraphics());
        // Only rows 0 and 1 appear: the second layer's rows are counted on their own, and the
        // first layer's square never reaches this renderer.
        assertEquals(Arrays.asList(0, 1), rows);
    }

    @Test
    public void numericalRendererFillsOnTheMap() throws Exception {
        SimpleMapModel map = new SimpleMapModel();
        map.addLayer(layer(SimpleLayerViewTest.rectangle(0, 0, 100, 100)));
        SimpleMapView view = new SimpleMapView(map, new SimpleRenderingHintsModel());
        view.setSize(200, 200);
        SwingUtilities.invokeAndWait(() -> { });
        DataModel data = SimpleRelationModelTest.table(new Object[]{"V"}, new Class[]{Double.class}, new Object[]{10.0});
        // With no layer given, the renderer covers the map's only layer; value 10 at the top of
        // 0..10 paints the square blue.
        view.setPolygonRenderer(new NumericalPolygonRenderer(new ColumnVectorModel(data.getColumnModel(0)), new LinearColormapModel(Color.black, Color.blue, 10), 0, 10));
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        view.paint(image.getGraphics());
        assertEquals(Color.blue.getRGB(), image.getRGB(100, 100));
    }
}
