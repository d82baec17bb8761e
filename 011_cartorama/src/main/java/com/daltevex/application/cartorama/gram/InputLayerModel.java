/*
 * Rescales a polygon layer into the coordinate system of a grid whose cell counts lx by ly are
 * powers of two chosen to follow the layer's aspect ratio. The constructor fixes the grid, then
 * pads the source bounds to a box made of square cells. It then maps every source point into grid
 * units and stores the copies through addPolygon, which keeps the running bounds. Afterwards the
 * model answers like any LayerModel, in the source's polygon order, and exposes the grid size, box
 * and step sizes so callers can relate grid results to source coordinates.
 */
package com.daltevex.application.cartorama.gram;

import com.daltevex.data.DataModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.Point;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.SimplePoint;
import com.daltevex.geo.map.SimplePolygon;

import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

public class InputLayerModel implements LayerModel {
    private final LinkedList<Polygon> polygons;
    /**
     * Union of the stored polygons' bounds in grid units; stays null until the first addPolygon
     * call.
     */
    private Rectangle2D bounds;

    private LayerModel layer;

    /**
     * Field initialisers run before the constructor body, so the constructor can use this value;
     * the padded box spans PADDING times the source extent along the limiting axis.
     */
    double PADDING = 1.5;
    double MAXNSQLOG = 18; // max size for grid is 2**(MAXNSQLOG/2) times 2**(MAXNSQLOG/2); i.e. square root of max grid size, but logarithmically

    private final int lx;
    private final int ly;
    private final double xstepsize;
    private final double ystepsize;
    private final double maxx;
    private final double maxy;
    private final double minx;
    private final double miny;

    public InputLayerModel(LayerModel<? extends Polygon> layer) {
        this.layer = layer;

        polygons = new LinkedList<Polygon>();
        bounds = null;

        // this code adapts the gridding to the aspect ration of the polygons
        double polymaxx = layer.getBounds().getMaxX();
        double polymaxy = layer.getBounds().getMaxY();
        double polyminx = layer.getBounds().getMinX();
        double polyminy = layer.getBounds().getMinY();
        // Worked values: a width/height ratio of 4 gives log2 2 and ratiolog 2. Ratio 2.5 gives
        // about 1.32, where ceil plus floor is 3, above 2.64, so floor 1 is taken. Ratio 3 gives
        // about 1.58, where 3 is not above 3.17, so ceil 2 is taken.
        double ratiolog;
        // round log_2 of the aspect ratio to the nearest integer
        if (Math.ceil(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0)) +
                Math.floor(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0))
                > 2.0 * Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0))
            ratiolog = (int) Math.floor(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0));
        else
            ratiolog = (int) Math.ceil(Math.log((polymaxx - polyminx) / (polymaxy - polyminy)) / Math.log(2.0));

        // Splits the exponent budget MAXNSQLOG between the axes by ratiolog, and the int cast
        // drops the half for odd sums: ratiolog 2 gives lx 2^10 = 1024 and ly 2^8 = 256, while
        // ratiolog 1 gives lx 2^9 = 512 and ly 2^8 = 256.
        lx = (int) Math.pow(2, (int) (0.5 * (ratiolog + MAXNSQLOG)));
        ly = (int) Math.pow(2, (int) (0.5 * (MAXNSQLOG - ratiolog)));

        // Picks the axis that needs the larger cell size. That axis is padded to PADDING times its
        // extent around its centre, and the other axis gets the same cell size, so cells come out
        // square. Example: bounds x 0..100 and y 0..50 with lx 512 and ly 256 give equal sizes, so
        // the else branch yields y -12.5..62.5 and then x -25..125.
        if ((polymaxx - polyminx) / lx > (polymaxy - polyminy) / ly) {
            // With PADDING 1.5 this is 1.25*maxx - 0.25*minx, that is, the centre plus 0.75 times
            // the width.
            this.maxx = 0.5 * ((PADDING + 1) * polymaxx + (1 - PADDING) * polyminx);
            this.minx = 0.5 * ((1 - PADDING) * polymaxx + (PADDING + 1) * polyminx);
            this.maxy = 0.5 * (polymaxy + polyminy + ((maxx - minx) * ly / lx));
            this.miny = 0.5 * (polymaxy + polyminy - ((maxx - minx) * ly / lx));
        } else {
            this.maxy = 0.5 * ((PADDING + 1) * polymaxy + (1 - PADDING) * polyminy);
            this.miny = 0.5 * ((1 - PADDING) * polymaxy + (PADDING + 1) * polyminy);
            this.maxx = 0.5 * (polymaxx + polyminx + ((maxy - miny) * lx / ly));
            this.minx = 0.5 * (polymaxx + polyminx - ((maxy - miny) * lx / ly));
        }

        // final trafo: (x -> (x-minx)/xstepsize etc. to get floats for the grid points
        this.xstepsize = (maxx - minx) / lx;
        this.ystepsize = (maxy - miny) / ly;

        // Compares the relative difference of the two steps with 0.1%; it only prints and carries
        // on.
        if (Math.abs(xstepsize / ystepsize - 1.0) > 1e-3)
            System.err.println("WARNING: Area elements are not square: " + xstepsize + " : " + ystepsize);

        // Source polygons are copied in order, so geometry i here is the grid-unit copy of the
        // source's geometry i; a point at (minx, miny) maps to (0, 0) and one at (maxx, maxy) to
        // (lx, ly).
        for (Polygon po : layer.getGeometries()) {
            SimplePolygon polygon = new SimplePolygon();
            for (Point p : po.getPoints()) {
                // the 'traffo' (x-minx)/xstepsize:
                Point point = new SimplePoint((p.getX() - minx) / xstepsize, (p.getY() - miny) / ystepsize);
                polygon.addPoint(point);
            }
            addPolygon(polygon);
        }
    }

    /**
     * The first polygon's bounds are copied into a new rectangle, so later add calls grow this
     * copy instead of the rectangle the polygon returned.
     */
    public void addPolygon(Polygon polygon) {
        if (bounds == null) {
            Rectangle2D b = polygon.getBounds();
            bounds = new Rectangle2D.Double(b.getMinX(), b.getMinY(), b.getWidth(), b.getHeight());
        } else {
            bounds.add(polygon.getBounds());
        }

        polygons.add(polygon);
    }

    public Rectangle2D getBounds() {
        return bounds;
    }

    public Iterable<Polygon> getGeometries() {
        return polygons;
    }

    /**
     * LinkedList.get walks the list, so indexed access takes time linear in the index.
     */
    public Polygon getGeometry(int index) {
        return polygons.get(index);
    }

    public int getGeometryCount() {
        return polygons.size();
    }

    /**
     * Delegates to the source layer; the polygons here keep the source order.
     */
    public DataModel getDataModel() {
        return layer.getDataModel();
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

    public double getXstepsize() {
        return xstepsize;
    }

    public double getYstepsize() {
        return ystepsize;
    }
}
