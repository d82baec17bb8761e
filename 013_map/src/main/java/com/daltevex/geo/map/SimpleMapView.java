/*
 * Draws every layer of a map model through fisheye-zoomable x and y coordinate axes, with an
 * optional renderer per layer. getShape turns each geometry into a screen shape by projecting its
 * points through the two axes, and caches the result per geometry. An axis range change or a new
 * zoom focus clears that cache and repaints, so shapes are rebuilt against the current axis state
 * on the next paint. Component resizes pass the new width and height to the axes.
 */
package com.daltevex.geo.map;

import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.SimpleCoordinateAxisModel;
import com.daltevex.soom.lens.zoom.CartesianFisheyeZoom;
import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Ellipse2D;
import java.awt.geom.GeneralPath;
import java.util.HashMap;
import java.util.Map;

public class SimpleMapView extends MapView {
  private final MapModel map;
  private final boolean maintainAspectRatio;
  private PolygonRenderer polygonRenderer;
  private final RenderingHintsModel renderingHintsModel;
  private final CoordinateAxisModel xCoordinateAxis;
  private final CoordinateAxisModel yCoordinateAxis;
  private final CartesianFisheyeZoom xZoom;
  private final CartesianFisheyeZoom yZoom;
  /**
   * Per-layer renderer overrides, keyed by layer model. A layer with no entry falls back to
   * polygonRenderer.
   */
  private final Map<LayerModel, PolygonRenderer> renderers;
  /**
   * Shapes in screen coordinates for the current axis and lens state. They go stale when either
   * changes, which is why every such change clears this map.
   */
  private final Map<Geometry, Shape> shapeCache;

  public SimpleMapView(MapModel map, final RenderingHintsModel renderingHintsModel) {
    this.map = map;
    this.maintainAspectRatio = true;
    this.polygonRenderer = new DefaultPolygonRenderer();
    this.renderingHintsModel = renderingHintsModel;
    shapeCache = new HashMap<Geometry, Shape>();

    // The map's bounds must be non-null when the view is built, since they set both axes' world
    // ranges.
    double x1 = map.getBounds().getMinX();
    double x2 = map.getBounds().getMaxX();
    double y1 = map.getBounds().getMinY();
    double y2 = map.getBounds().getMaxY();

    xCoordinateAxis = new SimpleCoordinateAxisModel(x1, x2);
    yCoordinateAxis = new SimpleCoordinateAxisModel(y1, y2);

    // The y axis is marked world-inverted because screen y grows downward.
    yCoordinateAxis.setWorldCoordinatesInverted(true);

    xZoom = new CartesianFisheyeZoom();
    xCoordinateAxis.setZoomStrategy(xZoom);

    yZoom = new CartesianFisheyeZoom();
    yCoordinateAxis.setZoomStrategy(yZoom);

    xCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {
      public void rangeChanged(CoordinateAxisEvent e) {
        // Cached shapes hold old screen positions, so they are dropped before the repaint.
        shapeCache.clear();
        repaint();
      }
    });
    yCoordinateAxis.addCoordinateListener(new CoordinateAxisListener() {
      public void rangeChanged(CoordinateAxisEvent e) {
        shapeCache.clear();
        repaint();
      }
    });
    addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        Dimension size = getSize();
        // Each axis receives only its own dimension: width for x, height for y.
        xCoordinateAxis.setScreenSize(size.width);
        yCoordinateAxis.setScreenSize(size.height);
      }
    });

    renderers = new HashMap<LayerModel, PolygonRenderer>();
  }

  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g2 = (Graphics2D)graphics;

    g2.setRenderingHints(renderingHintsModel.getRenderingHints());

    if (map.getBounds() != null) {
      g2.setColor(Color.black);
      for (LayerModel<Geometry> layer : map.getLayers()) {
        // Reset per layer, so row is the geometry's row in its own layer's data model.
        int row = 0;
        PolygonRenderer renderer;
        // A per-layer renderer takes precedence over the shared default for this layer's
        // geometries.
        if (renderers.containsKey(layer)) {
          renderer = renderers.get(layer);
        } else {
          renderer = polygonRenderer;
        }
        for (Geometry geometry : layer.getGeometries()) {
          renderer.paint(g2, xCoordinateAxis, yCoordinateAxis, geometry, row, layer);
          row++;
        }
      }
    } else {
      System.err.println("Empty map " + map);
    }
  }

  public void setPolygonRenderer(LayerModel layerModel, PolygonRenderer polygonRenderer) {
    renderers.put(layerModel, polygonRenderer);
    repaint();
  }

  public void setPolygonRenderer(PolygonRenderer polygonRenderer) {
    this.polygonRenderer = polygonRenderer;
    repaint();
  }

  public PolygonRenderer getPolygonRenderer() {
    return polygonRenderer;
  }

  public class DefaultPolygonRenderer implements PolygonRenderer {
    public Color getColor(Geometry geometry, int row, LayerModel layerModel) {
      return Color.black;
    }

    public void paint(Graphics2D g, CoordinateAxisModel xCoordinateAxis, CoordinateAxisModel yCoordinateAxis, Geometry geometry, int row, LayerModel layerModel) {
      g.setColor(getColor(geometry, row, layerModel));
      // The axes passed in are not used here. The shape comes from the enclosing view's cache,
      // built from its own axes.
      g.draw(SimpleMapView.this.getShape(geometry));
    }
  }

  public void setZoomFocus(int x, int y) {
    // Each lens is centered on the given screen coordinate, converted first to world and then to
    // the axis's normalized position.
    xZoom.setLensNormalized(xCoordinateAxis.worldToNormalized(xCoordinateAxis.screenToWorld(x)), 0.05);
    xZoom.setZoomFactor(3);

    yZoom.setLensNormalized(yCoordinateAxis.worldToNormalized(yCoordinateAxis.screenToWorld(y)), 0.05);
    yZoom.setZoomFactor(3);

    // Cleared here so that shapes cached under the previous lenses are rebuilt on repaint.
    shapeCache.clear();

    repaint();
  }

  public Shape getShape(Geometry geometry) {
    // The lookup uses the geometry's equals and hashCode, so equal geometries share one cached
    // shape.
    if (shapeCache.containsKey(geometry)) {
      return shapeCache.get(geometry);
    }

    if (geometry instanceof Polygon) {
      Polygon polygon = (Polygon)geometry;
      GeneralPath shape = new GeneralPath();
      // A polygon needs at least one point. The path visits points in index order, and closePath
      // joins the last point back to the first.
      Point firstPoint = polygon.getPoint(0);
      shape.moveTo(xCoordinateAxis.worldToScreen(firstPoint.getX()), yCoordinateAxis.worldToScreen(firstPoint.getY()));
      for (int pi = 1; pi < polygon.getPointCount(); pi++) {
        Point p = polygon.getPoint(pi);
        shape.lineTo(xCoordinateAxis.worldToScreen(p.getX()), yCoordinateAxis.worldToScreen(p.getY()));
      }
      shape.closePath();
      shapeCache.put(geometry, shape);

      return shape;
    } else if (geometry instanceof Point) {
      Point p = (Point)geometry;
      // A point becomes a 1 by 1 ellipse whose top-left corner sits at the projected screen
      // position.
      Ellipse2D shape = new Ellipse2D.Double(
          xCoordinateAxis.worldToScreen(p.getX()), yCoordinateAxis.worldToScreen(p.getY()),
          1, 1);

      shapeCache.put(geometry, shape);
      return shape;
    } else {
      // Other geometry types get null and are not cached.
      return null;
    }
  }
}
