/*
 * Loads polygons from a text file in which each polygon starts with an integer id line, continues
 * with one "x y" line per corner and ends with a line starting with E, and one extra E line closes
 * the file. The constructor makes three passes: readcorn calls countcorn, which first calls
 * countpoly to count polygons, then sizes each polygon and derives the bounding box and grid;
 * readcorn then stores every corner converted to grid units. Later queries for shapes, areas,
 * point-in-polygon tests and bounds all work in those grid units.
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

public class GenMap implements Map {        
    
    /**
     * Factor applied to the bounding box along the axis that fills the grid first, stretching it
     * to 1.5 times its extent around the same midpoint.
     */
    double PADDING = 1.5;
    /**
     * Log base 2 of the grid cell budget: lx times ly is 2^18 when ratiolog is even and 2^17 when
     * it is odd.
     */
    double  MAXNSQLOG = 18.0;
    
    int[] ncorn;
    int[] polygonid;
    int npoly;
    Point[][] corn;
     
    double polymaxx, polymaxy, polyminx, polyminy;
    double xstepsize, ystepsize;
    int lx, ly;
    double maxx, maxy, minx, miny;
    
    public GenMap(File file) {
        readcorn(file);
    }
    
    public int getPolygonid(final int i) {
	return polygonid[i];
    }
    
    public Polygon getPolygon(final int i) {
        return new SimplePolygon(corn[i]);
    }

    public Shape getShape(int i) {
        GeneralPath path = new GeneralPath();
        path.moveTo((float) corn[i][0].getX(), (float) corn[i][0].getY());
        for (int pi = 1; pi < corn[i].length; pi++) {
            Point p =corn[ i][pi];
            path.lineTo((float) p.getX(), (float) p.getY());
        }
        path.closePath();

        return path;
    }

    public int getPolygonCount() {
         return corn.length;
    }
    
    /**
     * Counts lines starting with E and subtracts one for the extra closing line; for example,
     * three polygons end with four E lines and give npoly 3.
     */
    void countpoly(File file) {
		
	try{
            String line;
            BufferedReader infile = new BufferedReader(new FileReader(file));
            while ( ( line = infile.readLine() ) != null )
            {
                if (line.startsWith("E")) npoly++;
            }
            npoly--;
            infile.close();
	}
	catch (IOException e){ e.printStackTrace();} 
		
    }


    void countcorn(File file) {
	int polyctr = 0;
	double x,y;
		
	try
	{
            String line;
            BufferedReader infile = new BufferedReader(new FileReader(file));
            try {
            countpoly(file);
            ncorn = new int[npoly];
            corn = new Point[npoly][];
            line = infile.readLine();
            line = infile.readLine();
            StringTokenizer tokenizer = new StringTokenizer(line," ");
            x = Double.parseDouble(tokenizer.nextToken());
            y = Double.parseDouble(tokenizer.nextToken());
            polyminx = x;
            polymaxx = x;
            polyminy = y;
            polymaxy = y;
            // The second line is the first corner and was consumed above, so the first polygon's
            // count starts at one; every later polygon starts at zero.
            ncorn[0] = 1;
            while((line = infile.readLine())!= null)
            {	
		if (!(line.startsWith("E"))) {		//not new polygon
                    tokenizer = new StringTokenizer(line," ");
                    x = Double.parseDouble(tokenizer.nextToken());
                    y = Double.parseDouble(tokenizer.nextToken());
                    if (x < polyminx) polyminx = x;
                    if (x > polymaxx) polymaxx = x;
                    if (y < polyminy) polyminy = y;
                    if (y > polymaxy) polymaxy = y;
                    ncorn[polyctr]++;
		}
		else {
                    // Skips the next line, which is either the following polygon's id or the
                    // closing E line, and allocates the finished polygon's array at its final
                    // size.
                    line = infile.readLine();
                    corn[polyctr] = new Point[ncorn[polyctr]];
                    polyctr++;
		}
            }
	
            int ratiolog;

            // Rounds log2 of the box's width/height ratio to the nearest integer, choosing floor
            // only when the value lies below the midpoint of floor and ceil. For ratio 3, log2 is
            // 1.585 and ceil plus floor is 3, which is not above 3.17, so ratiolog is 2; for ratio
            // 1.2, ratiolog is 0.
            if (Math.ceil(Math.log((polymaxx-polyminx)/(polymaxy-polyminy))/Math.log(2)) + Math.floor(Math.log((polymaxx-polyminx)/(polymaxy-polyminy))/Math.log(2)) > (2 * (Math.log((polymaxx-polyminx)/(polymaxy-polyminy))/Math.log(2))))
            ratiolog = (int) Math.floor(Math.log((polymaxx-polyminx)/(polymaxy-polyminy))/Math.log(2));
            else 
            ratiolog  = (int) Math.ceil(Math.log((polymaxx-polyminx)/(polymaxy-polyminy))/Math.log(2));

            // Splits the exponent between the axes so the grid's shape follows the ratio: ratiolog
            // 0 gives 512 by 512, and ratiolog 2 gives 1024 by 256.
            lx = (int) Math.pow(2,(int) (0.5 *(ratiolog + MAXNSQLOG)));
            ly = (int) Math.pow(2,(int) (0.5 *(MAXNSQLOG - ratiolog)));
            System.out.println("lx="+lx+", ly="+ly);
	
            // Pads the axis that needs more world units per cell, then sizes the other axis so
            // that cells are square. For a box from 0 to 100 on both axes and a 512 by 512 grid,
            // the else branch runs and both ranges become -25 to 125.
            if ((polymaxx-polyminx)/lx > (polymaxy-polyminy)/ly)
            {
                maxx = 0.5 * ((1. + PADDING) * polymaxx + (1. - PADDING) * polyminx) ;
                minx = 0.5 * ((1. - PADDING) * polymaxx + (1. + PADDING) * polyminx) ;
                maxy = 0.5 * (polymaxy + polyminy + (maxx - minx) * ly/lx);
                miny = 0.5 * (polymaxy + polyminy - (maxx - minx) * ly/lx);	
            }
            else 
            {
                maxy = 0.5 * ((1. + PADDING) * polymaxy + (1. - PADDING) * polyminy);
                miny = 0.5 * ((1. - PADDING) * polymaxy + (1. + PADDING) * polyminy);
                maxx = 0.5 * (polymaxx + polyminx + (maxy - miny) * lx/ly);
                minx = 0.5 * (polymaxx + polyminx - (maxy - miny) * lx/ly);	
            }
		
            } finally {
                infile.close();
            }
	}
	catch (IOException e){ e.printStackTrace();} 
	
    }
    
    
    /**
     * Opens its own reader before the counting passes run, so a missing file fails here with a
     * RuntimeException naming the file, while read errors inside countpoly and countcorn are only
     * printed.
     */
    void readcorn(File file) {
        int polyctr = 0;
        double xcoord,ycoord;
	int id, i;
	
	try{
            String line;
            BufferedReader infile = new BufferedReader(new FileReader(file));
            try {
            countcorn(file); 
            polygonid = new int[npoly];
            xstepsize = (maxx - minx) / lx;
            ystepsize = (maxy - miny) / ly;
            if (Math.abs(xstepsize/ystepsize - 1.)  > 0.001) System.err.println("WARNING: Area elements are not square: " + xstepsize + " : " + ystepsize);

            line = infile.readLine();
            StringTokenizer tokenizer = new StringTokenizer(line," ");
            id = Integer.parseInt(tokenizer.nextToken());
            polygonid[polyctr] = id;
            i = 0;
            while((line = infile.readLine())!= null)
            {
		if (!(line.startsWith("E"))) {		//not new polygon
                    tokenizer = new StringTokenizer(line," ");
                    xcoord = Double.parseDouble(tokenizer.nextToken());
                    ycoord = Double.parseDouble(tokenizer.nextToken());
                    corn[polyctr][i] = new SimplePoint();
                    // Converts to grid units: with the -25 to 125 range on 512 cells, x 0 becomes
                    // 25 / (150/512), about 85.3.
                    corn[polyctr][i].setX((xcoord - minx) / xstepsize);
                    corn[polyctr][i++].setY((ycoord -  miny) / ystepsize);
		}
		else
                {
                    line = infile.readLine();
                    // An E line directly after another E is the file's closing line, so input ends
                    // without starting a new polygon.
                    if (!(line.startsWith("E")))
                    { 
                        tokenizer = new StringTokenizer(line," ");
                        id = Integer.parseInt(tokenizer.nextToken());
                        i = 0;
                        polyctr++;
                        if (polyctr < npoly) polygonid[polyctr] = id;
                    }
	          
                }
            }
            // From here on the polygon bounds are in grid units like the corners, which is what
            // MapView's scaling works from.
            polyminx = (polyminx - minx) / xstepsize;
            polyminy = (polyminy - miny) / ystepsize;
            polymaxx = (polymaxx - minx) / xstepsize;
            polymaxy = (polymaxy - miny) / ystepsize;
            
            } finally {
                infile.close();
            }
	}
	catch (IOException e){ throw new RuntimeException("Cannot read file " + file, e);} 
		
    }

	
    public double polygonarea(int index)
    {	
        return polygonarea(ncorn[index], corn[index]) ;
    }
    
    /**
     * Trapezoid (shoelace) sum over all edges including the closing one, made positive so that
     * winding order does not matter; the unit square (0,0),(1,0),(1,1),(0,1) gives 1, measured in
     * grid cells.
     */
    private double polygonarea(int ncrns, Point[] polygon)
    {
	double area = 0.0;
	int i;
		
        for (i = 0; i < (ncrns - 1); i++) {
            area += 0.5 *  (polygon[i].getX() + polygon[i+1].getX()) * (polygon[i+1].getY() - polygon[i].getY());
        }
	area += 0.5 * (polygon[ncrns-1].getX() + polygon[0].getX()) * (polygon[0].getY() - polygon[ncrns-1].getY());
	area = Math.abs(area);
	return area;
    }
    
    public boolean crnmbr(double x, double y, int index)
    {	
        return crnmbr(x, y, ncorn[index], corn[index]) ;
    }
    
    
    /**
     * Even-odd ray test: counts edges whose half-open y span contains y and that cross the
     * rightward ray from x, and the half-open span keeps a shared vertex from counting twice. For
     * (0.5, 0.5) in the unit square only the edge at x = 1 qualifies, so the result is true; x and
     * y must be given in grid units.
     */
    boolean crnmbr(double x, double y, int ncrns, Point[] polygon)
    {
 	boolean c = false;
	int i, j;

        j = ncrns - 1;
        for ( i = 0; i < ncrns; j = i++)
        {
            if ( (((polygon[i].getY() <= y) && (y < polygon[j].getY())) || ((polygon[j].getY() <= y) && (y < polygon[i].getY()))) && (x < (polygon[j].getX() - polygon[i].getX())  * (y - polygon[i].getY()) /  (polygon[j].getY() - polygon[i].getY())  + polygon[i].getX()))
            {
                c = !c;
            }
        }
	return c;
    }
    
    public int getLX() {
        return lx;
    }

    public int getLY() {
        return ly;
    }

    public double getMaxx() {
        return maxx;
    }

    public double getMaxy() {
        return maxy;
    }

    public double getMinx() {
        return minx;
    }

    public double getMiny() {
        return miny;
    }

    public double getPolymaxx() {
        return polymaxx;
    }

    public double getPolymaxy() {
        return polymaxy;
    }

    public double getPolyminx() {
        return polyminx;
    }

    public double getPolyminy() {
        return polyminy;
    }

    public double getXstepsize() {
        return xstepsize;
    }

    public double getYstepsize() {
        return ystepsize;
    }
}
