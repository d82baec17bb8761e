/*
 * Computes a density-equalizing deformation of a polygon map on a grid of (LX+1)×(LY+1) nodes and
 * uses it to move points. run() groups the input polygons into regions by their related data row
 * and marks which region each node lies in. It turns each region's value per unit area into a grid
 * density and keeps that density's cosine coefficients in rho_0. nonlinvoltra() blurs the density
 * with a Gaussian and moves every node with the velocity −∇ρ/ρ of the diffusing density, using
 * implicit trapezoid steps solved by Newton iteration, until moves become tiny or a step or time
 * limit is reached; run() calls it again with a wider blur whenever it returns false. All grids
 * are fields shared by these steps, so the steps must run in that order, and transf() reads the
 * final node positions in x and y to carry any original map point to its new place.
 */
package com.daltevex.application.cartorama.gram;

import com.daltevex.application.cartorama.math.Matrix;
import com.daltevex.application.cartorama.math.NumRec;
import com.daltevex.application.cartorama.math.Tensor;
import com.daltevex.data.matrix.vector.VectorModel;
import com.daltevex.geo.map.LayerModel;
import com.daltevex.geo.map.Point;
import com.daltevex.geo.map.Polygon;
import com.daltevex.geo.map.RelationModel;
import com.daltevex.geo.map.SimplePoint;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.JComponent;
import javax.swing.JTextArea;

/**
 * One instance holds one computation: run() reallocates every grid, and transf() reads whatever
 * the last run() left in x and y.
 */
public final class Engine {

    /**
     * Base Gaussian width in grid cells; each blur uses sigma·SIGMAFAC^nblurs, so with sigma 0.1
     * after two widenings the width is 0.1·1.2² = 0.144.
     */
    private double sigma = 0.1;
    /**
     * Compared with the largest squared displacement of any node during one accepted step, not
     * with its square root.
     */
    private final static double CONVERGENCE = 1.0e-100; // Lower bound for L-inf-norm
    /**
     * Starting step of the time integration; each accepted step multiplies h by 1.2 and each
     * rejected one divides it by 10.
     */
    private final static double HINITIAL = 1.0e-4; // Initial time step
    private final static int IMAX = 50; // Maximum number of newt2 iterations
    private final static double INFTY= 1.0e100; // An infinite number.
    private final static int MAXINTSTEPS = 3000; // Maximum number of time steps in drift velocity integration
    private final static double MINH = 1.0e-5; // Minimum time step in nonlinvoltra()
    /**
     * Example: if the smallest positive region value is 50, regions with no usable value get 5.
     */
    private final static double MINPOPFAC = 0.1; // Factor applied to the smallest population for regions without population
    private final static double SIGMAFAC = 1.2; // Factor for increase in SIGMA on non-convergence
    /**
     * Integration stops once t reaches this even if the nodes still move.
     */
    private final static double TIMELIMIT = 1.0e8; // Increase this for low background
    /**
     * Compared with the squared Newton residual fx²+fy².
     */
    private final static double TOLF = 1.0e-3; // Convergence criterion for Newton iteration in newt2.
    private final static double TOLINT = 1.0e-3; // Tolerance for the step size check in nonlinvoltra()
    /**
     * Compared with the squared Newton step in newt2; transf also uses it as slack when checking
     * that t and u lie in [0,1].
     */
    private final static double TOLX = 1.0e-3; // Step length greater than this at end of Newton iteration
    /**
     * Eulerian velocity on the fixed grid nodes at the time last passed to calcv; like every grid
     * field it has LX+1 by LY+1 entries.
     */
    private double gridvx[][];
    private double gridvy[][];
    /**
     * Smallest blurred grid density found by initcond; nonlinvoltra keeps re-blurring while it is
     * negative. digdens uses its own local variable of the same name.
     */
    private double minpop;
    /**
     * Grid density at the time last passed to calcv, used as the divisor of the velocity.
     */
    private double rho[][];
    /**
     * Holds coefficients except inside initcond, where it briefly holds grid values for the blur;
     * later blurs start from the earlier blurred values.
     */
    private double rho_0[][]; // original population, Fourier transformed
    private double vx[][]; // drift velocity (Lagrangian)
    private double vy[][];
    /**
     * Current position of the node that started at grid point (j, k), in grid units.
     */
    private double x[][];
    /**
     * Newton solution for the end of the current step, copied into x only when the step is
     * accepted.
     */
    private double xappr[][]; // approximated new positions
    private double y[][];
    private double yappr[][];
    /**
     * Filled by interior and read by digdens to pick each node's region density.
     */
    private int within[][]; // region index of each grid point, or -1
    /**
     * Number of widenings so far, the exponent of SIGMAFAC; run() never resets it, so a second
     * run() starts from the width the first one reached.
     */
    private int nblurs = 0;
    /**
     * Supplies the grid size LX, LY and the map bounds and step sizes used to convert between map
     * and grid coordinates.
     */
    private InputLayerModel map;
    private RegionMap regionMap;
    private final RelationModel relationModel;
    private final VectorModel vectorModel;
    private final LayerModel originalLayer;
    /**
     * Stays null until run() finishes.
     */
    private OutputLayerModel outputMap;
    private final JComponent parent;
    private final JTextArea statusArea;


    public double getSigma() {
        return sigma;
    }

    /**
     * A new value affects only blurs performed after the call; within run() the width grows
     * through nblurs, not by changing sigma.
     */
    public void setSigma(double sigma) {
        this.sigma = sigma;
    }

    public Engine(LayerModel originalLayer, RelationModel relationModel, VectorModel vectorModel, JTextArea statusArea, JComponent parent) {
        this.originalLayer = originalLayer;
        this.relationModel = relationModel;
        this.vectorModel = vectorModel;
        this.statusArea = statusArea;
        this.parent = parent;
    }

    /**
     * The order matters: interior needs regionMap, digdens needs within, and nonlinvoltra needs
     * the coefficients digdens leaves in rho_0.
     */
    public void run() {
        long time = System.currentTimeMillis();

        map = new InputLayerModel(originalLayer);

    	// Each grid gets LX+1 rows of LY+1 entries so both boundary lines, index 0 and index LX or
    	// LY, are valid nodes.
    	gridvx = new double[map.getLX()+1][];
    	gridvy = new double[map.getLX()+1][];
    	rho = new double[map.getLX()+1][];
    	rho_0 = new double[map.getLX()+1][];
    	vx = new double[map.getLX()+1][];
    	vy = new double[map.getLX()+1][];
    	x = new double[map.getLX()+1][];
    	xappr = new double[map.getLX()+1][];
    	y = new double[map.getLX()+1][];
    	yappr = new double[map.getLX()+1][];
    	within = new int[map.getLX()+1][];
        for (int i=0; i<=map.getLX(); i++) {
            gridvx[i] = new double[map.getLY()+1];
            gridvy[i] = new double[map.getLY()+1];
            rho[i] = new double[map.getLY()+1];
            rho_0[i] = new double[map.getLY()+1];
            vx[i] = new double[map.getLY()+1];
            vy[i] = new double[map.getLY()+1];
            x[i] = new double[map.getLY()+1];
            xappr[i] = new double[map.getLY()+1];
            y[i] = new double[map.getLY()+1];
            yappr[i] = new double[map.getLY()+1];
            within[i] = new int[map.getLY()+1];
        }

        regionMap = new RegionMap(map, relationModel);

        interior();

        digdens(); // read density from the vector model

        boolean n;

        // Each false return has already raised nblurs, so the next pass blurs wider; this loop
        // ends only when nonlinvoltra returns true.
        do {
            // Main time integration loop with convergence
            n = nonlinvoltra(); // perform time integration
        } while (!n);

        outputMap = new OutputLayerModel(originalLayer, map, this);

        statusArea.append("Elapsed: "+(System.currentTimeMillis()-time)/1000 +" sec.\n");
    }

    /**
     * Fills within by parity: on every integer row each polygon edge toggles all nodes from the
     * polygon's left bound up to its crossing, so a node left of an odd number of crossings ends
     * up marked with the region index. Polygon coordinates serve directly as node indices, so they
     * must already be in grid units within 0..LX and 0..LY.
     */
    private void interior() {
        // Calculates which map region each grid point is in.
        // Quick and dirty version: Consider horizontal lines and
        // integer values for boundary points.

        int is[] = new int[2];

        // Initialize within to -1
        int i;
        for (i=0; i<=map.getLX(); i++) {
            for (int j=0; j<=map.getLY(); j++) {
                within[i][j]=-1;
            }
        }
        for (i=0; i<regionMap.getRegionCount(); i++) {
            for (int j=0; j<regionMap.getPolygonCount(i); j++) {
                // Horizontal lines only
                int k = 1;
                // n is the previous vertex; for the first edge it is the last vertex, which
                // matches vertex k-1 = 0 only when the ring repeats its first point at the end.
                int n = regionMap.getPolygon(i, j).getPointCount()-1;
                while (k < regionMap.getPolygon(i, j).getPointCount()) {
                    // Look at each edge.
                    // Determine start and increment of m-loop first.
                    for (int l=(int)Math.ceil(Math.min(regionMap.getPolygon(i, j).getPoint(k-1).getY(),
                            regionMap.getPolygon(i, j).getPoint(k).getY()));
                            l<Math.max(regionMap.getPolygon(i, j).getPoint(k-1).getY(),
                                    regionMap.getPolygon(i, j).getPoint(k).getY());
                            l++) {
                        // Rows run over ceil(min y) ≤ l < max y, so a vertex lying exactly on a
                        // row counts once where the boundary passes through it and zero or two
                        // times at a local extreme. The upper bound is the edge's x at row l: for
                        // an edge from (10,2) to (14,6) and l = 4 it is 12, so nodes from the left
                        // bound up to 11 are toggled.
                        for (int m=(int)Math.floor(regionMap.getPolygon(i, j).getBounds().getMinX());
                                m<(regionMap.getPolygon(i, j).getPoint(n).getX()-regionMap.getPolygon(i, j).getPoint(k).getX())*
                                (l-regionMap.getPolygon(i, j).getPoint(k).getY())/
                                (regionMap.getPolygon(i, j).getPoint(n).getY()-regionMap.getPolygon(i, j).getPoint(k).getY())+
                                regionMap.getPolygon(i, j).getPoint(k).getX();
                                m++) {
                            // i-within-1 toggles between -1 and i: for region 3, -1 becomes 3 and
                            // 3 becomes -1 again.
                            within[m][l]=i-within[m][l]-1; // This works because there is an odd number
                                // of "crossings" for each line.
                        }
                    }
                    // Advances to the next edge, keeping the old k as its start vertex.
                    n=k++;
                }
            }
        }
    }

    /**
     * Builds the starting density: each region's value divided by its total polygon area, the
     * overall mean for nodes outside every region, then transforms the grid into cosine
     * coefficients in rho_0.
     */
    private void digdens() {
        // Reads population from the vector model.
        // Computes original n-cells, r, rho_0.
        int i, j = 0;
        // If no region has a value above 1e-12, minpop stays INFTY and the fallback below becomes
        // 0.1·1e100.
        double ncases = 0.0, minpop = INFTY, totarea, totpop;
        double area[], dens[], avgdens;
        int regctr;
        double cases[] = new double[regionMap.getRegionCount()];

        totarea = 0;
        totpop = 0;
        for (int w = 0; w < regionMap.getRegionCount(); w++) {
            // Find smallest population > 0
            int row = regionMap.getRow(w);
            // Only regions with a non-negative row and an available value count; values at or
            // below 1e-12 are treated as missing.
            if (row >= 0 && vectorModel.isAvailable(row)) {
                ncases = vectorModel.getDouble(row);
                if (ncases < minpop && ncases > 1e-12) minpop = ncases;
            }
        }
        cases = new double[regionMap.getRegionCount()];
        for (int w = 0; w < regionMap.getRegionCount(); w++) {
            int row = regionMap.getRow(w);
            ncases = row >= 0 && vectorModel.isAvailable(row) ? vectorModel.getDouble(row) : 0.0;
            if (ncases > 1e-12) {
                cases[w] = ncases;
                totpop += ncases;
            } else {
                // Zero, very small or no population count. Assume some small population.
                cases[w] = MINPOPFAC*minpop;
                totpop += cases[w];
            }
        }
        for (regctr=0; regctr<regionMap.getRegionCount(); regctr++) {
            if (cases[regctr]<0) System.err.println("ERROR: No density for region "+regctr);
        }
        area = new double[regionMap.getRegionCount()];
        // Areas come from the same grid-unit polygons that interior uses, so dens and avgdens
        // share units.
        for (regctr=0; regctr<regionMap.getRegionCount(); regctr++ ) {
            area[regctr] = 0.0;
            for (int p = 0; p < regionMap.getPolygonCount(regctr); p++) {
                area[regctr] += regionMap.getPolygon(regctr, p).getArea();
            }
            totarea += area[regctr];
        }
        dens = new double[regionMap.getRegionCount()];
        for (regctr=0; regctr<regionMap.getRegionCount(); regctr++) dens[regctr] = cases[regctr]/area[regctr];
        // Nodes outside all regions get this mean; e.g. values 100 and 300 over areas 10 and 30
        // give 400/40 = 10.
        avgdens = totpop/totarea;
        for (i = 0; i <= map.getLX(); i++) {
            for (j = 0; j <= map.getLY(); j++) {
                rho_0[i][j] = 0.0;
            }
        }
        statusArea.append("digitizing density ...\n");
        // Only nodes 0..LX-1 and 0..LY-1 are set here; the last row and column are filled from the
        // first ones below.
        for (i = 0; i < map.getLX(); i++) {
            for (j = 0; j < map.getLY(); j++) {
                if (within[i][j] == -1) {
                    rho_0[i][j] = avgdens;
                } else {
                    rho_0[i][j] = dens[within[i][j]];
                }
            }
        }

        // Folds the values on the far edges (index LX or LY) into the near ones; the two copy
        // loops that follow then copy the near edges back so the last row and column repeat the
        // first.
        rho_0[0][0] += rho_0[0][map.getLY()] + rho_0[map.getLX()][0] + rho_0[map.getLX()][map.getLY()];
        for (i=1; i<map.getLX(); i++) {
            rho_0[i][0] += rho_0[i][map.getLY()];
        }
        for (j=1; j<map.getLY(); j++) {
            rho_0[0][j] += rho_0[map.getLX()][j];
        }
        for (i=0; i<map.getLX(); i++) {
            rho_0[i][map.getLY()] = rho_0[i][0];
        }
        for (j=0; j<=map.getLY(); j++) {
            rho_0[map.getLX()][j] = rho_0[0][j];
        }
        // Forward transform; from here on rho_0 holds the coefficients that initcond and calcv
        // expect.
        NumRec.coscosft(rho_0, 1, 1, map.getLX(), map.getLY());
    }

    /**
     * Convolves the grid density with a Gaussian of width sigma·SIGMAFAC^nblurs: density and
     * kernel are both transformed with rlft3, multiplied coefficient by coefficient and
     * transformed back, and the result replaces the first LX by LY values of rho_0.
     */
    private void gaussianblur() {
        // Multiplication with convolution in Fourier space
        int i, j, p, q;
        // These containers are indexed from 1, so node (i-1, j-1) sits at (1, i, j).
        Tensor blur = NumRec.d3tensor(1, map.getLX(), map.getLY()),
            conv = NumRec.d3tensor(1, map.getLX(), map.getLY()),
            pop = NumRec.d3tensor(1, map.getLX(), map.getLY());
        Matrix speqblur = NumRec.dmatrix(1, 2*map.getLX()), speqconv = NumRec.dmatrix(1, 2*map.getLX()),
            speqpop = NumRec.dmatrix(1, 2*map.getLX());

        // Map to interval 0 < x < XMAX, 0 < y < YMAX, then calculate point 
        // value of convolution which is relatively hard (normal distribution 
        // gives a cos transform not in Numerical Recipes).
        for (i=1; i<=map.getLX(); i++) {
            for (j=1; j<=map.getLY(); j++) {
                // Offsets past the half-way index wrap to negative values so the kernel is centred
                // on node 0 with periodic wrap-around: for LX = 8, i = 1..4 gives p = 0..3 and i =
                // 5..8 gives p = -4..-1.
                if (i>map.getLX()/2) {
                    p=i-1-map.getLX();
                } else {
                    p=i-1;
                }
                if (j>map.getLY()/2) {
                    q=j-1-map.getLY();
                } else {
                    q=j-1;
                }
                double value = rho_0[i - 1][j - 1];
                pop.setValue(1, i, j, value);
                // Each kernel value is built from the Gaussian's cumulative mass over the cell
                // [p-0.5, p+0.5] times that over [q-0.5, q+0.5], written as erf differences at the
                // effective width, and divided by LX·LY.
                conv.setValue(1, i, j, (0.5*(NumRec.erf((p+0.5)/(Math.sqrt(2)*(sigma*Math.pow(SIGMAFAC, nblurs))))-
                        NumRec.erf((p-0.5)/(Math.sqrt(2)*(sigma*Math.pow(SIGMAFAC, nblurs))))))*
                        (NumRec.erf((q+0.5)/(Math.sqrt(2)*(sigma*Math.pow(SIGMAFAC, nblurs))))-
                                NumRec.erf((q-0.5)/(Math.sqrt(2)*(sigma*Math.pow(SIGMAFAC, nblurs)))))/
                                (map.getLX()*map.getLY()));
            }
        }
        // Perform FFT's, multiply, and transform back.
        NumRec.rlft3(pop, speqpop.m, 1, map.getLX(), map.getLY(), 1);
        NumRec.rlft3(conv, speqconv.m, 1, map.getLX(), map.getLY(), 1);

        for (i=1; i<=map.getLX(); i++) {
            // Entries 2j-1 and 2j are treated as the real and imaginary parts of one coefficient,
            // and pop is multiplied by conv as complex numbers: (a+bi)(c+di) = (ac-bd) + (ad+bc)i.
            for (j=1; j<=map.getLY()/2; j++) {
                blur.setValue(1, i, 2*j-1,(pop.getValue(1, i, 2*j-1)*conv.getValue(1, i, 2*j-1)-
                        pop.getValue(1, i, 2*j)*conv.getValue(1, i, 2*j)));
                blur.setValue(1, i, 2*j, pop.getValue(1, i, 2*j)*conv.getValue(1, i, 2*j-1)+
                        pop.getValue(1, i, 2*j-1)*conv.getValue(1, i, 2*j));
            }
        }
        // The speq arrays passed to rlft3 with the tensors get the same complex product pairwise.
        for (i=1; i<=map.getLX(); i++) {
            speqblur.m[1][2*i-1] = speqpop.m[1][2*i-1]*speqconv.m[1][2*i-1]-
            speqpop.m[1][2*i]*speqconv.m[1][2*i];
            speqblur.m[1][2*i]=speqpop.m[1][2*i]*speqconv.m[1][2*i-1]+
            speqpop.m[1][2*i-1]*speqconv.m[1][2*i];
        }
        // Transforming the product back gives the convolved density in blur.
        NumRec.rlft3(blur,speqblur.m,1,map.getLX(),map.getLY(),-1);

        // Copy result to rho_0
        for (i=1; i<=map.getLX(); i++) {
            for (j=1; j<=map.getLY(); j++) {
                // Only indices 0..LX-1 and 0..LY-1 are replaced; the last row and column of rho_0
                // keep their earlier values.
                rho_0[i - 1][j - 1] = blur.getValue(1, i, j);
            }
        }
    }

    /**
     * Turns rho_0 back into grid values, blurs it, records the blurred minimum in the minpop field
     * and transforms forward again, so rho_0 holds coefficients before and after.
     */
    private void initcond() {
        int i, j;
        double maxpop;
        NumRec.coscosft(rho_0, -1, -1, map.getLX(), map.getLY());

        // Check rho_0 for negative points
        for (i=0; i<map.getLX(); i++) {
            for (j=0; j<map.getLY(); j++) {
                // Only values below -1e10 are reported here; smaller negatives show up later
                // through minpop.
                if (rho_0[i][j]<-1.0e10) {
                    statusArea.append("ERROR: Negative density in DENSITYFILE.\n");
                }
            }
        }
        // Call smoothing routine
        statusArea.append("Gaussian blur ...\n");
        gaussianblur();
        // In any case, check minimum and maximum populations
        minpop = rho_0[0][0];
        maxpop = rho_0[0][0];
        for (i=0; i<map.getLX(); i++) {
            for (j=0; j<map.getLY(); j++) {
                if (rho_0[i][j]<minpop) {
                    minpop = rho_0[i][j];
                }
            }
        }
        for (i=0; i<map.getLX(); i++) {
            for (j=0; j<map.getLY(); j++) {
                if (rho_0[i][j]>maxpop) {
                    maxpop = rho_0[i][j];
                }
            }
        }
        // Warns only for a positive minimum far below the maximum, e.g. 1e-9 against 1; a negative
        // minimum is handled by nonlinvoltra instead.
        if (0<minpop && minpop<1.0e-8*maxpop) {
            statusArea.append("Minimimum population very small ("+minpop+"). Integrator \n");
            statusArea.append("will probably converge very slowly. You can speed up the\n");
            statusArea.append("process by increasing SIGMA to a value > "+(sigma*Math.pow(SIGMAFAC, nblurs))+".\n");
        }
        // Forward transform again so calcv receives coefficients.
        NumRec.coscosft(rho_0, 1, 1, map.getLX(), map.getLY());
    }

    /**
     * Computes the density at time t under diffusion and its velocity field v = -∇ρ/ρ on the grid
     * nodes, leaving ρ in rho and v in gridvx and gridvy.
     */
    private void calcv(double t) {
        int j;
        for (j = 0; j <= map.getLX(); j++) {
            for (int k = 0; k <= map.getLY(); k++) {
                // Each cosine mode (j, k) decays by exp(-π²(j²/LX² + k²/LY²)·t); mode (0, 0), the
                // mean, never decays, and for j = LX, k = 0 at t = 1 the factor is exp(-π²) ≈
                // 5.2e-5.
                rho[j][k] = Math.exp(-((Math.PI * j / map.getLX() * (Math.PI * j / map.getLX()) +
                        Math.PI * k / map.getLY() *
                                (Math.PI * k / map.getLY())) *
                                t)) *
                                rho_0[j][k];
            }
        }
        for (j = 0; j <= map.getLX(); j++) {
            for (int k = 0; k <= map.getLY(); k++) {
                // Differentiating cos(πjx/LX) gives -(πj/LX)·sin(πjx/LX), so these coefficients,
                // transformed with the matching sine variant, give ∂ρ/∂x and ∂ρ/∂y.
                gridvx[j][k] = -(Math.PI * j / map.getLX()) * rho[j][k];
                gridvy[j][k] = -(Math.PI * k / map.getLY()) * rho[j][k];
            }
        }
        // All three go back to grid values; rho must be transformed too because it is the divisor
        // below.
        NumRec.coscosft(rho, -1, -1, map.getLX(), map.getLY());
        NumRec.sincosft(gridvx, -1, -1, map.getLX(), map.getLY());
        NumRec.cossinft(gridvy, -1, -1, map.getLX(), map.getLY());
        for (j = 0; j <= map.getLX(); j++) {
            for (int k = 0; k <= map.getLY(); k++) {
                // A zero density here would give an infinite velocity, which is why nonlinvoltra
                // does not start while the blurred minimum is negative.
                gridvx[j][k] = -gridvx[j][k] / rho[j][k];
                gridvy[j][k] = -gridvy[j][k] / rho[j][k];
            }
        }
    }

    /**
     * Bilinear interpolation of a grid array at a point in grid units; x must lie in [0, lx] and y
     * in [0, ly]. Example: at (2.25, 3.5) the weights are 0.375 for [2][3] and [2][4] and 0.125
     * for [3][3] and [3][4].
     */
    private static double intpol(double arr[][], double x, double y, double lx, double ly) {
        // Interpolates arr at position x,y.
        int gaussx = (int) x;
        int gaussy = (int) y;
        double deltax = x - gaussx,
                deltay = y - gaussy;
        // On the last row or column there is no index +1, so the interpolation drops to one
        // dimension or, at the far corner, returns the node value.
        if (gaussx == lx && gaussy == ly) {
            return (arr[gaussx][gaussy]);
        } else if (gaussx == lx) {
            return ((1 - deltay) * arr[gaussx][gaussy] + deltay * arr[gaussx][gaussy + 1]);
        } else if (gaussy == ly) {
            return ((1 - deltax) * arr[gaussx][gaussy] + deltax * arr[gaussx + 1][gaussy]);
        } else {
            return ((1 - deltax) * (1 - deltay) * arr[gaussx][gaussy] +
                    (1 - deltax) * deltay * arr[gaussx][gaussy + 1] +
                    deltax * (1 - deltay) * arr[gaussx + 1][gaussy] +
                    deltax * deltay * arr[gaussx + 1][gaussy + 1]);
        }
    }

    /**
     * Solves the implicit trapezoid step p_new - h/2·v(p_new) = p_old + h/2·v_old for node (j, k)
     * by two-dimensional Newton iteration from the guess, writing into xappr[ix] and yappr[iy];
     * returns false after IMAX iterations without meeting either tolerance.
     */
    private boolean newt2(double h, double xappr[], int ix,
                          double xguess, double yappr[], int iy, double yguess,
                          int j, int k) {

        double fx, fy, deltax, deltay, dfxdx, dfxdy, dfydx, dfydy;
        int i, gaussx, gaussy, gaussxplus, gaussyplus;

        xappr[ix] = xguess;
        yappr[iy] = yguess;
        for (i = 1; i <= IMAX; i++) {
            // Residual of the trapezoid equation, with velocity interpolated from the field for
            // t+h that calcv last computed.
            fx = xappr[ix] - 0.5 * h * intpol(gridvx, xappr[ix], yappr[iy], map.getLX(), map.getLY()) - x[j][k] - 0.5 * h *
                    vx[j][k];
            fy = yappr[iy] - 0.5 * h * intpol(gridvy, xappr[ix], yappr[iy], map.getLX(), map.getLY()) - y[j][k] - 0.5 * h *
                    vy[j][k];
            gaussx = (int) xappr[ix];
            gaussy = (int) yappr[iy];
            // At the last row or column the +1 neighbour wraps to index 0 so the derivative
            // stencil stays inside the array.
            if (gaussx == map.getLX()) {
                gaussxplus = 0;
            } else {
                gaussxplus = gaussx + 1;
            }
            if (gaussy == map.getLY()) {
                gaussyplus = 0;
            } else {
                gaussyplus = gaussy + 1;
            }
            deltax = x[j][k] - gaussx;
            deltay = y[j][k] - gaussy;
            // Jacobian entries: the identity minus h/2 times the bilinear derivatives of the
            // velocity field, with differences taken in the cell of the current guess.
            dfxdx = 1 - 0.5 * h * (((1 - deltay) *
                    (gridvx[gaussxplus][gaussy] - gridvx[gaussx][gaussy])
                    + deltay *
                    (gridvx[gaussxplus][gaussyplus] - gridvx[gaussx][gaussyplus])));
            dfxdy = -0.5 * h * (
                    (1 - deltax) *
                            (gridvx[gaussx][gaussyplus] - gridvx[gaussx][gaussy])
                            + deltax *
                            (gridvx[gaussxplus][gaussyplus] - gridvx[gaussxplus][gaussy]));
            dfydx = -0.5 * h * ((1 - deltay) * (gridvy[gaussxplus][gaussy]
                    -gridvy[gaussx][gaussy])
                            +deltay * (gridvy[gaussxplus][gaussyplus] -gridvy[gaussx][gaussyplus]));
            dfydy = 1 - 0.5 * h * ((1 - deltax) * (gridvy[gaussx][gaussyplus] -gridvy[gaussx][gaussy])
                    +deltax * (gridvy[gaussxplus][gaussyplus] -gridvy[gaussxplus][gaussy]));

            if (fx * fx + fy * fy < TOLF) {
                return true;
            }
            // Cramer's rule for J·(Δx, Δy) = -(fx, fy), using the determinant dfxdx·dfydy -
            // dfxdy·dfydx.
            deltax = (fy * dfxdy - fx * dfydy) / (dfxdx * dfydy - dfxdy * dfydx);
            deltay = (fx * dfydx - fy * dfxdx) / (dfxdx * dfydy - dfxdy * dfydx);
            // A step this short counts as converged and is not applied.
            if (deltax * deltax + deltay * deltay < TOLX) {
                return true;
            }
            xappr[ix] += deltax;
            yappr[iy] += deltay;
        }
        // The value printed is the width the next pass will use, since nblurs was already raised
        // after the last blur.
        statusArea.append("newt2 failed, increasing sigma to "+(sigma*Math.pow(SIGMAFAC, nblurs))+".\n");
        return false;
    }

    /**
     * Blurs the density until its minimum is non-negative, then advances all nodes with a
     * predictor guess and a Newton-solved trapezoid step, adapting h, until the largest squared
     * move per step is at most CONVERGENCE or MAXINTSTEPS or TIMELIMIT is reached. Returns false
     * when Newton fails or h would fall below MINH, so the caller retries with a wider blur.
     */
    private boolean nonlinvoltra() {
        // Integrates nonlinear Voltra equation forward in time until
        // convergence to a stationary solution. The time-dependent solution
        // is not needed.

        BufferedWriter displfile = null;
        double t, maxchange = INFTY,
                vxplus, vyplus, xguess, yguess;
        int i, j, k;
        boolean stepsize_ok;

        try {
            // initcond blurs with the width from the current nblurs and nblurs rises afterwards,
            // so each call widens the next blur at least once; since rho_0 keeps the blurred
            // values, a repeat blurs the already blurred density.
            do {
                initcond();
                nblurs++;
                if (minpop<0) {
                    statusArea.append("Minimum population negative, will increase sigma to "+
                            (sigma*Math.pow(SIGMAFAC, nblurs))+"\n");
                }
            }     while (minpop<0);
            double h = HINITIAL;
            t = 0.0;
            // Initialize x and y with the grid points
            for (j=0; j<=map.getLX(); j++) {
                for (k = 0; k <= map.getLY(); k++) {
                    // Nodes start at their own grid indices.
                    x[j][k] = j;
                    y[j][k] = k;
                }
            }
            // Velocity at t = 0 seeds each node's Lagrangian velocity.
            calcv(0.0);
            // Initialize drift velocity with Eulerian drift
            for (j = 0; j <= map.getLX(); j++) {
                for (k = 0; k <= map.getLY(); k++) {
                    vx[j][k] = gridvx[j][k];
                    vy[j][k] = gridvy[j][k];
                }
            }
            // i counts accepted steps.
            i = 1;
            while (true) {
                stepsize_ok = true;
                // Field at the end of the trial step, used by the predictor and by newt2.
                calcv(t + h);
                for (j = 0; j <= map.getLX(); j++) {
                    for (k = 0; k <= map.getLY(); k++) {
                        // Predictor: velocity at the explicit Euler end point x + h·v.
                        vxplus = intpol(gridvx, x[j][k] + h * vx[j][k],
                                        y[j][k] + h * vy[j][k],
                                        map.getLX(), map.getLY());
                        vyplus = intpol(
                                gridvy, x[j][k] + h * vx[j][k], y[j][k] + h * vy[j][k],
                                map.getLX(), map.getLY());
                        // Trapezoid average of start and predicted velocities gives the Newton
                        // start guess.
                        xguess = x[j][k] + 0.5 * h * (vx[j][k] + vxplus);
                        yguess = y[j][k] + 0.5 * h * (vy[j][k] + vyplus);
                        // xappr[j] and yappr[j] are passed as arrays with index k so newt2 writes
                        // straight into node (j, k).
                        if (!(newt2(h, xappr[j], k, xguess, yappr[j], k, yguess, j, k))) {
            // If newt2() fails, start over with a wider blur
                            return false;
                        }
                        // If Newton moved the result more than sqrt(TOLINT) ≈ 0.032 grid units
                        // from the guess, the step is too long.
                        if ((xguess - xappr[j][k]) * (xguess - xappr[j][k])+
                                (yguess - yappr[j][k]) * (yguess - yappr[j][k])>TOLINT) {
                            if (h<MINH) {
                                statusArea.append("Time step below + "+h+", increasing SIGMA to "+(sigma*Math.pow
                                        (SIGMAFAC, nblurs))+"\n");
                                // This raises nblurs a second time on top of the rise after the
                                // blur, so the retry widens by SIGMAFAC².
                                nblurs++;
                                return false;
                            } else {
                                // A rejected step is retried from the same t and positions with h
                                // ten times smaller.
                                h /= 10;
                                stepsize_ok = false;
                                break;
                            }
                        }
                    }
                }
                // Accepted step: positions advance and t moves to the end time used by calcv.
                if (stepsize_ok) {
                    t += h;
                    // Calculate L-infty-norm of difference vector.
                    maxchange = 0.0;
                    for (j = 0; j <= map.getLX(); j++) {
                        for (k=0; k<=map.getLY(); k++) {
                            if ((x[j][k]-xappr[j][k])*(x[j][k]-xappr[j][k])+
                            (y[j][k]-yappr[j][k])*(y[j][k]-yappr[j][k])>maxchange) {
                                // maxchange is the largest squared move in this step, e.g. a move
                                // of (0.3, 0.4) contributes 0.25.
                                maxchange = (x[j][k]-xappr[j][k])*(x[j][k]-xappr[j][k])+
                                (y[j][k]-yappr[j][k])*(y[j][k]-yappr[j][k]);
                            }
                            x[j][k] = xappr[j][k];
                            y[j][k] = yappr[j][k];
                            // The new velocity is read from the field for the new time t, at the
                            // node's new position.
                            vx[j][k] = intpol(gridvx, xappr[j][k], yappr[j][k], map.getLX(), map.getLY());
                            vy[j][k] = intpol(gridvy, xappr[j][k], yappr[j][k], map.getLX(), map.getLY());
                        }
                    }
                    // PROCEED TO NEXT ITERATION STEP
                    // Try again with larger stepsize!
                    h *= 1.2;
                    // Progress report every tenth accepted step.
                    if (i%10 == 0) {
                        statusArea.append("time "+t+"\n");
                    }
                    i++;
                }
                // maxchange keeps the last accepted step's value, INFTY before the first, so
                // rejected steps never end the loop by convergence.
                if (!(i<MAXINTSTEPS && t<TIMELIMIT && maxchange>CONVERGENCE)) break;
            }
            // Evaluate convergence
            if (maxchange>CONVERGENCE) {
                statusArea.append("WARNING: Insufficient convergence within "+MAXINTSTEPS+" steps, time 1.0E8.\n");
            }
            if (displfile != null) {
                displfile.write("time ");
                displfile.write(t+"\n");
                displfile.write("minx ");
                displfile.write(map.getMinx()+"\n");
                displfile.write("maxx ");
                displfile.write(map.getMaxx()+"\n");
                displfile.write("miny ");
                displfile.write(map.getMiny()+"\n");
                displfile.write("maxy ");
                displfile.write(map.getMaxy()+"\n");
                displfile.write("sigma ");
                displfile.write((sigma*Math.pow(SIGMAFAC, nblurs-1))+"\n");
                displfile.write("background ");
                displfile.write("0\n map.getLX()\nly\n\n");
                for (j = 0; j <= map.getLX(); j++) {
                    for (k = 0; k <= map.getLY(); k++) {
                        displfile.write("j "+j+", k "+k+", x "+x[j][k]+", y "+y[j][k]+"\n");
                    }
                }
                displfile.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return true;
    }


    /**
     * Maps a point in map coordinates through the deformed grid: scales it to grid units, finds
     * its cell, interpolates displaced positions along the cell's four sides at the point's
     * fractions, intersects the two resulting lines and scales the intersection back to map
     * coordinates. Meaningful only after run() has filled x and y.
     */
    public Point transf(Point po) {
        SimplePoint p = new SimplePoint(po.getX(), po.getY());
        SimplePoint a = new SimplePoint(), b = new SimplePoint(), c = new SimplePoint(), d = new SimplePoint(), ptr = new SimplePoint();
        double t, u, den;
        int gaussx, gaussy; // LOWLEFT CORNER
        double deltax, deltay; // discrepancy
        // Map bounds go to 0..LX and 0..LY, e.g. minx 0, maxx 100, LX 64 puts x = 50 at 32.
        p.x = (p.x - map.getMinx()) * map.getLX() / (map.getMaxx() - map.getMinx());
        p.y = (p.y - map.getMiny()) * map.getLY() / (map.getMaxy() - map.getMiny());

        gaussx = (int) p.x;
        gaussy = (int) p.y;
        if (gaussx < 0 || gaussx > map.getLX() || gaussy < 0 || gaussy > map.getLY()) {
            statusArea.append("ERROR: Coordinate limits exceeded in transf.\n");
        }
        deltax = p.x - gaussx;
        deltay = p.y - gaussy;
        // a and b lie on the displaced bottom and top sides at fraction deltax, c and d on the
        // displaced left and right sides at fraction deltay.
        a.x = (1 - deltax) * x[gaussx][gaussy] + deltax * x[gaussx+1][gaussy];
        a.y = (1 - deltax) * y[gaussx][gaussy] + deltax * y[gaussx+1][gaussy];
        b.x = (1-deltax)*x[gaussx][gaussy+1]+deltax*x[gaussx+1][gaussy+1];
        b.y = (1-deltax)*y[gaussx][gaussy+1]+deltax*y[gaussx+1][gaussy+1];
        c.x = (1-deltay)*x[gaussx][gaussy]+deltay*x[gaussx][gaussy+1];
        c.y = (1-deltay)*y[gaussx][gaussy]+deltay*y[gaussx][gaussy+1];
        d.x = (1-deltay)*x[gaussx+1][gaussy]+deltay*x[gaussx+1][gaussy+1];
        d.y = (1-deltay)*y[gaussx+1][gaussy]+deltay*y[gaussx+1][gaussy+1];
        // den is the determinant of the system a + t(b-a) = c + u(d-c); near zero the two lines
        // are parallel.
        if (Math.abs(den = (b.x-a.x)*(c.y-d.y)+(a.y-b.y)*(c.x-d.x))<1.0e-12) {
            statusArea.append("ERROR: Transformed area element has parallel edges.\n");
        }
        // Cramer's rule gives t along a→b and u along c→d. On an undisplaced grid a = (gx+Δx, gy),
        // b = (gx+Δx, gy+1), c = (gx, gy+Δy), d = (gx+1, gy+Δy), so den = 1, t = Δy and the point
        // maps to itself.
        t = ((c.x-a.x)*(c.y-d.y)+(a.y-c.y)*(c.x-d.x))/den;
        u = ((b.x-a.x)*(c.y-a.y)+(a.y-b.y)*(c.x-a.x))/den;
        // t or u outside [0,1] by more than TOLX means the intersection falls outside the
        // displaced cell.
        if (t<-TOLX || t>(1+TOLX) || u<-TOLX || u>(1+TOLX)) {
            statusArea.append("WARNING: Transformed area element non-convex.\n");
        }
        // Evaluates a + t(b-a) and converts from grid units back to map coordinates, the inverse
        // of the scaling at the start.
        ptr.x = (1-(a.x+t*(b.x-a.x))/map.getLX())*map.getMinx()+((a.x+t*(b.x-a.x))/map.getLX())*map.getMaxx();
        ptr.y = (1-(a.y+t*(b.y-a.y))/map.getLY())*map.getMiny()+((a.y+t*(b.y-a.y))/map.getLY())*map.getMaxy();
        return ptr;
    }

    private void pspicture(BufferedReader infile, BufferedWriter outfile) {
        double conv, addx, addy;
        int id=0, maxid=38;
        double xcoord, ycoord;
        double r, g, b;
        String line;


        if (11 *map.getLX() > 8.5*map.getLY()) {
            // x-axis has priority
            conv = (float)612/map.getLX();
            addx = 0.;
            addy = 396-306.0*map.getLY()/map.getLX();
        } else {
            // y-axis has priority
            conv = (float)792/ map.getLY();
            addx = 306.0-396* map.getLX() / map.getLY();
            addy = 0.;
        }
        try {
            // Read first ID
            line = infile.readLine();
            StringTokenizer tokenizer = new StringTokenizer(line, " ");
            id = Integer.parseInt(tokenizer.nextToken());

            // Read first point of first polygon.
            line = infile.readLine();
            tokenizer = new StringTokenizer(line, " ");
            xcoord = Double.parseDouble(tokenizer.nextToken());
            ycoord = Double.parseDouble(tokenizer.nextToken());

            outfile.write("0.001 setlinewidth\n");
            outfile.write("newpath\n");
            outfile.write((xcoord-map.getMinx())*conv/ map.getXstepsize()+addx+" ");
            outfile.write((ycoord-map.getMiny())*conv/ map.getYstepsize()+addy+" ");
            outfile.write("moveto\n");

            // Read following points
            while ((line = infile.readLine()) != null) {
                // Reads until END line
                if (line.startsWith("E")) {
                    // End of polygon.
                    // Now set colours and fill
                    if (id%3==0) {
                        r=(float)id/maxid;
                        g=1-(float)id/maxid;
                        b=Math.abs(1-2*(float)id/maxid);
                    } else if (id %3==1) {
                        b=(float)id/maxid;
                        r=1-(float)id/maxid;
                        g=Math.abs(1-2*(float)id/maxid);
                    } else {
                        g=(float)id/maxid;
                        b=1-(float)id/maxid;
                        r=Math.abs(1-2*(float)id/maxid);
                    }
                    outfile.write("closepath\n");
                    outfile.write(r+" "+g+" "+b+" ");
                    outfile.write("setrgbcolor\n" +
                            "gsave\n" +
                            "fill\n" +
                            "grestore\n" +
                            "0 setgray stroke\n");
                    // Prepare next polygon
                    line = infile.readLine();
                    if (line.startsWith("E")) {
                        break;
                    }
                    tokenizer = new StringTokenizer(line, " ");
                    id = Integer.parseInt(tokenizer.nextToken());
                    // Read first point following next ID.
                    line = infile.readLine();
                    tokenizer = new StringTokenizer(line, " ");
                    xcoord = Double.parseDouble(tokenizer.nextToken());
                    ycoord = Double.parseDouble(tokenizer.nextToken());
                    outfile.write("newpath\n");
                    outfile.write((xcoord-map.getMinx())*conv/ map.getXstepsize()+addx+" ");
                    outfile.write((ycoord-map.getMiny())*conv/ map.getYstepsize()+addy+" ");
                    outfile.write("moveto\n");

                } else {
                    // Normal polygon point
                    tokenizer = new StringTokenizer(line, " ");
                    xcoord = Double.parseDouble(tokenizer.nextToken());
                    ycoord = Double.parseDouble(tokenizer.nextToken());
                    outfile.write((xcoord-map.getMinx())*conv/ map.getXstepsize()+addx+" ");
                    outfile.write((ycoord-map.getMiny())*conv/ map.getYstepsize()+addy+" ");
                    outfile.write("lineto\n");
                }

            }
            outfile.write("showpage\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Null until run() has finished.
     */
    public LayerModel getOutputMap() {
        return outputMap;
    }

    /**
     * Groups polygons into regions by the data row the relation model assigns them, giving each
     * region an index 0..count-1 used by within, cases and dens.
     */
    private final class RegionMap {

        private final List<Polygon>[] regionPolygons;
        private final Integer[] rows;

        public RegionMap(LayerModel<? extends Polygon> layerModel, RelationModel relationModel) {
            // LinkedHashMap keeps first-seen order, so region indices follow the first polygon of
            // each row; all polygons sharing a row, including a negative one, form one region.
            Map<Integer, List<Polygon>> regions = new LinkedHashMap<Integer, List<Polygon>>();
            for (int polyctr = 0; polyctr < layerModel.getGeometryCount(); polyctr++) {
                int primaryRow = relationModel.getPrimaryRow(polyctr);
                if (!regions.containsKey(primaryRow)) {
                    regions.put(primaryRow, new ArrayList<Polygon>());
                }
                Polygon geometry = (Polygon) layerModel.getGeometry(polyctr);
                regions.get(primaryRow).add(geometry);
                // Writes each polygon's row and area to standard output.
                System.out.println(primaryRow + "\t" + geometry.getArea());
            }

            regionPolygons = new List[regions.size()];
            rows = new Integer[regions.size()];
            int i = 0;
            for (Integer key : regions.keySet()) {
                rows[i] = key;
                List<Polygon> l = regions.get(key);
                regionPolygons[i] = l;
                i++;
            }
        }

        public final int getRegionCount() {
            return regionPolygons.length;
        }

        public final int getPolygonCount(int region) {
            return regionPolygons[region].size();
        }

        public final Polygon getPolygon(int region, int index) {
            return regionPolygons[region].get(index);
        }

        /**
         * May be negative; digdens then gives the region the fallback value.
         */
        public final int getRow(int region) {
            return rows[region];
        }
    }
}
