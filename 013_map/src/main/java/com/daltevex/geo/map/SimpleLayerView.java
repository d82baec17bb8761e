/*
 * Draws one layer's polygon geometries as outlines scaled to fit the component, and maps a mouse
 * position back to the row of the polygon under it. worldToScreenTransform links the two paths.
 * paintComponent appends it to the Graphics transform before handing each polygon to the current
 * PolygonRenderer. getRow inverts it to turn a screen point into world coordinates. Both walk
 * layer.getGeometries() in the same order, so the row a renderer receives matches the row getRow
 * reports.
 */
package com.daltevex.geo.map;

import com.daltevex.util.java2d.RenderingHintsModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class SimpleLayerView extends LayerView {
  private final LayerModel<? extends Polygon> layer;
  private final boolean maintainAspectRatio;
  private PolygonRenderer polygonRenderer;
  private final RenderingHintsModel renderingHintsModel;

  public SimpleLayerView(LayerModel layer, final RenderingHintsModel renderingHintsModel) {
    this.layer = layer;
    this.maintainAspectRatio = true;
    this.polygonRenderer = new DefaultPolygonRenderer();
    this.renderingHintsModel = renderingHintsModel;
  }

  public LayerModel getLayerModel() {
    return layer;
  }

  protected void paintComponent(Graphics graphics) {
    super.paintComponent(graphics);
    Graphics2D g2 = (Graphics2D)graphics;
    Dimension d = getSize();

    g2.setRenderingHints(renderingHintsModel.getRenderingHints());
    
    if (layer.getBounds() != null) {
      if (g2.getTransform() != null) {
        AffineTransform transform = g2.getTransform();
        // Concatenating keeps the transform Swing already put on the Graphics, such as the
        // component's offset, and applies the world-to-screen mapping inside it.
        transform.concatenate(worldToScreenTransform(layer, d));
        g2.setTransform(transform);
      } else {
        g2.setTransform(worldToScreenTransform(layer, d));
      }

      g2.setColor(Color.black);
      int row = 0;
      // row counts geometries in iteration order and is the index handed to the renderer.
      for (Polygon polygon : layer.getGeometries()) {
        polygonRenderer.paint(g2, polygon, row, layer);
        row++;
      }
    } else {
      System.err.println("Empty layer " + layer.getGeometryCount());
    }
  }

  public int getRow(int x, int y) {
    int r = -1;
    if (layer.getBounds() != null) {
      AffineTransform af = worldToScreenTransform(layer, getSize());
      Point2D p = new Point2D.Double(x, y);
      try {
        // The inverted mapping gives a world point that is tested against each polygon's shape.
        // The first containing polygon's row is returned, and -1 is returned when none contains
        // it, when bounds are null, or when the transform cannot be inverted.
        Point2D point = af.inverseTransform(p, null);

        int row = 0;
        for (Polygon polygon : layer.getGeometries()) {
          Shape shape = polygon.getShape();
          if (shape.contains(point)) {
            return row;
          }
          row++;
        }
      } catch (NoninvertibleTransformException e) {
        e.printStackTrace();
      }
    }
    return r;
  }

  /**
   * Fits the layer's bounds into the screen and negates y so larger world y lands higher on
   * screen. With the aspect ratio kept, the smaller of the two scales is used for both axes and
   * the leftover space is split evenly. Example: bounds x 0..10, y 0..5 on 200x200 gives scales 20
   * and 40, so the scale is 20, tx is 0 and ty is 200 - 5*20/2 = 150. World y 0 then maps to
   * screen y 150 and y 5 to 50, which centers the map vertically.
   */
  public AffineTransform worldToScreenTransform(LayerModel layer, Dimension screenSize) {
    double oscaleX = screenSize.getWidth() / layer.getBounds().getWidth();
    double oscaleY = screenSize.getHeight() / layer.getBounds().getHeight();
    double scale = Math.min(oscaleX, oscaleY);
    double scaleX, scaleY;
    if (maintainAspectRatio) {
      scaleX = scaleY = scale;
    } else {
      scaleX = oscaleX;
      scaleY = oscaleY;
    }

    double tx = -layer.getBounds().getMinX() * scaleX + layer.getBounds().getWidth() * ((oscaleX - scaleX) / 2);
    double ty = layer.getBounds().getMinY() * scaleY + screenSize.getHeight() - layer.getBounds().getHeight() * ((oscaleY - scaleY) / 2);
    AffineTransform at = new AffineTransform(scaleX, 0.0, 0.0, -scaleY, tx, ty);
    return at;
  }

  public void setPolygonRenderer(PolygonRenderer polygonRenderer) {
    this.polygonRenderer = polygonRenderer;
    repaint();
  }

  public PolygonRenderer getPolygonRenderer() {
    return polygonRenderer;
  }

  public class DefaultPolygonRenderer implements PolygonRenderer {
    public Color getColor(Polygon polygon, int row, LayerModel layerModel) {
      return Color.black;
    }

    /**
     * The color comes from getColor, so overriding getColor alone changes the outline color.
     */
    public void paint(Graphics2D g, Polygon polygon, int row, LayerModel layerModel) {
      Shape shape = polygon.getShape();
      g.setColor(getColor(polygon, row, layerModel));
      g.draw(shape);
    }
  }
}
