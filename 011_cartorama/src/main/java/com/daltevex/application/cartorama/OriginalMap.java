/*
 * Loads polygons from a plain-text file and answers geometric questions about them. The
 * constructor starts three sequential reads of the same file: countpoly counts polygons, countcorn
 * sizes the per-polygon arrays and records the coordinate bounding box, and readcorn fills in ids
 * and points. Each polygon is an id line, then one "x y" line per corner, then a line starting
 * with "E". Areas, containment tests and shapes then index the corn array by polygon position.
 */
package com.daltevex.application.cartorama;

import com.daltevex.geo.map.Point;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.SimplePoint;
import com.daltevex.geo.map.SimplePolygon;

import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

public class OriginalMap implements Map {
   /**
    * Corner count per polygon, built in countcorn; the area and containment methods pass it along
    * with the matching corn row.
    */
   int[] ncorn;
   int[] polygonid;

   int npoly;
   /**
    * One Point array per polygon, allocated in countcorn and filled in readcorn, so it is usable
    * only after both passes have run.
    */
   Point[][] corn;

   /**
    * Extent over every coordinate line in the file, gathered in countcorn.
    */
   double polymaxx;
   double polymaxy;
   double polyminx;
   double polyminy;

   public OriginalMap(File file)
   {
      super();

      // readcorn starts the chained reads; an IOException in any pass is printed and not rethrown.
      readcorn(file);
   }

   public int getPolygonid(int i) { return polygonid[i]; }
   public Polygon getPolygon(int i) { return new SimplePolygon(corn[i]); }

   public Shape getShape(int i) {
      GeneralPath path = new GeneralPath();

      // Starts at the first corner, so every polygon needs at least one point; coordinates are
      // narrowed to float for java.awt.
      path.moveTo((float) corn[i][0].getX(), (float) corn[i][0].getY());
      for (int pi = 1; pi < corn[i].length; pi++) {
         Point p = corn[i][pi];
         path.lineTo((float) p.getX(), (float) p.getY());
      }
      // closePath adds the edge from the last corner back to the first, so the file need not
      // repeat the first point.
      path.closePath();

      return path;
   }

   public int getPolygonCount() {
      return corn.length;
   }

   void countpoly(File file) {
      try (BufferedReader infile = new BufferedReader(new FileReader(file))) {

         String line;
         while ((line = infile.readLine()) != null) {
            if (line.startsWith("E")) {
               npoly++;
            }
         }

         // One E line is not counted as a polygon: four E lines give npoly 3.
         npoly--;

         infile.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   void countcorn(File file)
   {
      try (BufferedReader infile = new BufferedReader(new FileReader(file))) {
         int polyctr = 0;
         // npoly must be known before the arrays below are sized; countpoly reads the file on its
         // own stream.
         countpoly(file);

         ncorn = new int[npoly];
         corn = new Point[npoly][];

         String line;

         // Skip the id line and read the first point to seed the bounding box
         line = infile.readLine();
         line = infile.readLine();
         StringTokenizer tokenizer = new StringTokenizer(line, " ");
         double x = Double.parseDouble(tokenizer.nextToken());
         double y = Double.parseDouble(tokenizer.nextToken());
         polyminx = x;
         polymaxx = x;
         polyminy = y;
         polymaxy = y;
         // The first point of the first polygon was already read above, so its count starts at one
         // while later polygons start at zero.
         ncorn[0] = 1;
         while ((line = infile.readLine()) != null) {
            if (!line.startsWith("E")) {
               tokenizer = new StringTokenizer(line, " ");
               x = Double.parseDouble(tokenizer.nextToken());
               y = Double.parseDouble(tokenizer.nextToken());
               if (x < polyminx) polyminx = x;
               if (x > polymaxx) polymaxx = x;
               if (y < polyminy) polyminy = y;
               if (y > polymaxy) polymaxy = y;

               ncorn[polyctr]++;
            } else {
               // The line after an E is the next polygon's id line; it is consumed here so it is
               // not counted as a corner.
               line = infile.readLine();

               // The row is allocated only once the polygon's E line shows that its count is
               // complete.
               corn[polyctr] = new Point[ncorn[polyctr]];

               polyctr++;
            }

         }
         infile.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   void readcorn(File file)
   {
      try (BufferedReader infile = new BufferedReader(new FileReader(file))) {
         int polyctr = 0;
         countcorn(file);

         polygonid = new int[npoly];

         // The first line holds the first polygon's id as its leading token.
         String line = infile.readLine();
         StringTokenizer tokenizer = new StringTokenizer(line, " ");
         int polyindex = Integer.parseInt(tokenizer.nextToken());
         polygonid[polyctr] = polyindex;
         int i = 0;
         while ((line = infile.readLine()) != null) {
            if (!line.startsWith("E")) {
               tokenizer = new StringTokenizer(line, " ");
               double xcoord = Double.parseDouble(tokenizer.nextToken());
               double ycoord = Double.parseDouble(tokenizer.nextToken());
               // i indexes corners within the current polygon and restarts at zero with each new
               // id.
               corn[polyctr][i] = new SimplePoint();
               corn[polyctr][i].setX(xcoord);
               corn[polyctr][i++].setY(ycoord);
            } else {

               line = infile.readLine();
               // A second E directly after an E starts no new polygon, so no id is read.
               if (!line.startsWith("E")) {
                  tokenizer = new StringTokenizer(line, " ");
                  polyindex = Integer.parseInt(tokenizer.nextToken());
                  i = 0;
                  polyctr++;
                  // Keeps the id write within the npoly slots sized from the E count.
                  if (polyctr < npoly) {
                     polygonid[polyctr] = polyindex;
                  }
               }
            }
         }
         infile.close();
      } catch (IOException e) {
         e.printStackTrace();
      }
   }

   public double polygonarea(int index)
   {
      return polygonarea(ncorn[index], corn[index]);
   }

   private double polygonarea(int ncrns, Point[] polygon) {
      double area = 0.0;
      // Trapezoid (shoelace) sum over consecutive corners, with the closing edge added after the
      // loop; Math.abs removes the sign that corner order gives. For the unit square
      // (0,0),(1,0),(1,1),(0,1), only the edge from (1,0) to (1,1) contributes: 0.5*(1+1)*(1-0) =
      // 1.
      for(int i=0; i<ncrns-1; i++) {
         area += 0.5*(polygon[i].getX() + polygon[i+1].getX())*(polygon[i+1].getY() - polygon[i].getY());
      }

      area += 0.5*(polygon[ncrns-1].getX()+polygon[0].getX())*(polygon[0].getY()-polygon[ncrns-1].getY());
      return Math.abs(area);
   }

   public boolean crnmbr(double x, double y, int index)
   {
      return crnmbr( x, y, ncorn[index], corn[index]);
   }

   boolean crnmbr(double x, double y, int ncrns, Point[] array) {
      boolean result = false;
      int i, j;

      // Even-odd ray test: j trails i, starting at the last corner so the closing edge is
      // included, and each edge crossed by the horizontal ray to the right of (x, y) flips result.
      // The half-open y test counts a shared vertex once and skips horizontal edges, so the
      // division never sees zero. For the unit square and (0.5, 0.5), only the edge at x = 1 lies
      // right of the point, giving true.
      for (i = 0, j = ncrns - 1; i < ncrns; j = i++) {
         if ((array[i].getY() <= y && y < array[j].getY()) || (array[j].getY() <= y && y < array[i].getY())) {
            if (x < (array[j].getX() - array[i].getX()) * (y - array[i].getY())
                    / (array[j].getY() - array[i].getY())
                     + array[i].getX())
               result = !result;
         }
      }

      return result;
   }

   /**
    * Returns a constant; the loaded bounds are reported only through the getPoly* accessors.
    */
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
}
