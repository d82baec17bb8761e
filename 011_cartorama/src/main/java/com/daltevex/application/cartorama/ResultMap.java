/*
 * Presents another Map as seen through an Engine. When a shape is built, each corner of the
 * wrapped map's polygons is passed through transf, while counts and ids come straight from the
 * wrapped map. The constructor transforms every corner once and logs each original and image to
 * standard error. Its final bounding box is the wrapped map's own.
 */
package com.daltevex.application.cartorama;

import com.daltevex.application.cartorama.gram.Engine;
import com.daltevex.geo.map.Point;
import com.daltevex.geo.map.Polygon;

import java.awt.Shape;
import java.awt.geom.GeneralPath;

public class ResultMap implements Map {
   private final Map map;
   private final Engine cartogram;

   double polymaxx;
   double polymaxy;
   double polyminx;
   double polyminy;

   /**
    * this.map must be set before the loop below, since getPolygonCount reads it.
    */
   public ResultMap(Engine cartogram, Map map) {
      this.cartogram = cartogram;
      this.map = map;

      // Compute bounding box
      Point firstPoint = cartogram.transf(map.getPolygon(0).getPoint(0));
      polyminx = firstPoint.getX();
      polymaxx = firstPoint.getX();
      polyminy = firstPoint.getY();
      polymaxy = firstPoint.getY();
      for (int p = 0; p < getPolygonCount(); p++) {
         Polygon polygon = map.getPolygon(p);

         for (int po = 0; po < polygon.getPointCount(); po++) {
            Point original = polygon.getPoint(po);

            Point point = cartogram.transf(original);
            System.err.println("Original: " + original);
            System.err.println("Image:    " + point);
            double x = point.getX();
            double y = point.getY();

            if (x < polyminx) polyminx = x;
            if (x > polymaxx) polymaxx = x;
            if (y < polyminy) polyminy = y;
            if (y > polymaxy) polymaxy = y;
         }
      }

      // Bounding box unverändert
      polyminx = this.map.getPolyminx();
      polymaxx = this.map.getPolymaxx();
      polyminy = this.map.getPolyminy();
      polymaxy = this.map.getPolymaxy();
   }

   public boolean crnmbr(double x, double y, int index)
   {
      return false;
   }

   public int getLX()
   {
      return 0;
   }

   public int getLY()
   {
      return 0;
   }

   public double getMaxx()
   {
      return 0;
   }

   public double getMaxy()
   {
      return 0;
   }

   public double getMinx()
   {
      return 0;
   }

   public double getMiny()
   {
      return 0;
   }

   /**
    * Transformed outlines are available only as Shapes through getShape.
    */
   public Polygon getPolygon(int i)
   {
      return null;
   }

   /**
    * Points are transformed on every call rather than cached, so each shape costs one transf call
    * per corner.
    */
   public Shape getShape(int i) {
      Polygon polygon = map.getPolygon(i);

      GeneralPath path = new GeneralPath();
      Point point = cartogram.transf(polygon.getPoint(0));
      path.moveTo((float) point.getX(), (float) point.getY());

      for (int pi = 1; pi < polygon.getPointCount(); pi++) {
         Point original = polygon.getPoint(pi);
         point = cartogram.transf(original);
         path.lineTo((float) point.getX(), (float) point.getY());
      }
      // Closing the path joins the last transformed corner back to the first.
      path.closePath();

      return path;
   }

   public int getPolygonCount()
   {
      return map.getPolygonCount();
   }

   /**
    * Ids pass through unchanged, so a polygon keeps its id across the transformation.
    */
   public int getPolygonid(int i)
   {
      return map.getPolygonid(i);
   }

   public double getPolymaxx()
   {
      return polymaxx;
   }

   public double getPolymaxy()
   {
      return polymaxy;
   }

   public double getPolyminx()
   {
      return polyminx;
   }

   public double getPolyminy()
   {
      return polyminy;
   }

   public double getXstepsize()
   {
      return 0;
   }

   public double getYstepsize()
   {
      return 0;
   }

   public double polygonarea(int i)
   {
      return 0;
   }
}
