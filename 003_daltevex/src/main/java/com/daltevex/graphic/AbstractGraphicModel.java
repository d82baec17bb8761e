/*
 * Shape drawing built on a single per-pixel drawPoint, so a subclass that can write one pixel gets
 * rectangles, lines, circles and filled circles. Lines keep an integer error term and step one
 * pixel along the longer axis per iteration. Circles walk one octant with the same kind of
 * incremental criterion and mirror each step into the other seven. Clipped variants test every
 * point or span against an inclusive rectangle, and fillCircle reuses the clipped filler with a
 * rectangle as wide as int allows. toString reads the size through getWidth and getHeight.
 */
package com.daltevex.graphic;

public abstract class AbstractGraphicModel implements GraphicModel {

    /**
     * Top and bottom rows are drawn across their full width and the rows between get only their
     * two edge pixels, so y1 == y2 gives one full row; all bounds are inclusive.
     */
    public void drawRect( int x1, int y1, int x2, int y2, int color ) {
        for ( int y = y1 ; y <= y2; y++ ) {
            if ( y == y1 || y == y2 )
                for ( int x = x1 ; x <= x2 ; x++ )
                    drawPoint( x, y, color );
            else {
                drawPoint( x1, y, color );
                drawPoint( x2, y, color );
            }
        }
    }

    /**
     * Fills the inclusive box row by row; nothing is drawn when y1 > y2 or x1 > x2.
     */
    public void fillRect( int x1, int y1, int x2, int y2, int color ) {
        for ( int y = y1 ; y <= y2; y++ )
            drawHorizontalLine( x1, x2, y, color );
    }

    public void drawHorizontalLine( int x1, int x2, int y, int color ) {
        for ( int x = x1 ; x <= x2 ; x++ )
            drawPoint( x, y, color );
    }

    public void drawVerticalLine( int x, int y1, int y2, int color ) {
        for ( int y = y1 ; y <= y2 ; y++ )
            drawPoint( x, y, color );
    }


    /**
     * Plots one pixel per step along the longer axis, starting at (x1, y1), for as many steps as
     * that axis is long; for (0,0) to (3,1) the steps plot (0,0), (1,0) and (2,1), with criteria
     * at -1, 1 and -3 before each test.
     */
    public void drawLine( int x1, int y1, int x2, int y2, int color ) {
        int x = x1;
        int y = y1;
        int longX  = x2 - x1;
        int longY  = y2 - y1;

        // The signs are moved into incX and incY so that both loops work on non-negative lengths.
        int incX;
        if (longX >= 0)
            incX = 1;
        else {
            incX = -1;
            longX = -longX;
        }

        int incY;
        if (longY >= 0)
            incY = 1;
        else {
            incY = -1;
            longY = -longY;
        }

        int criteria, const1;

        // Equal lengths fall to the y-major branch, which also handles a 45-degree line.
        if (longY < longX) {
            // x is the major axis: step along x, adjust y by the error term
            const1 = 2 * (longY - longX);
            int const2 = 2 * longY;
            criteria = const2 - longX;

            for (int i=1; i<=longX; i++) {
                drawPoint( x, y, color);
                // A positive criteria moves the minor coordinate one step and adds the negative
                // const1; otherwise the positive const2 is added, so the minor axis advances longY
                // times per longX steps.
                if (criteria > 0) {
                    y += incY;
                    criteria += const1;
                } else
                    criteria += const2;

                x += incX;
            }

        } else {
            // y is the major axis: step along y, adjust x by the error term
            const1 = 2 * (longX - longY);
            int const2 = 2 * longX;
            criteria = const2 - longY;

            for (int i=1; i<=longY; i++) {
                drawPoint( x, y, color);
                if (criteria > 0) {
                    x += incX;
                    criteria += const1;
                } else
                    criteria += const2;

                y += incY;
            }
        }
    }

    /**
     * Midpoint circle: only one octant is computed, the other seven are
     * obtained by symmetry.
     */
    public void drawCircle( int cx, int cy, int r, int color ) {
        int x = 0;
        int y = r;
        // The criterion and both deltas change only by addition: deltaC1 grows by 4 per x step and
        // deltaC2 by 4 per y step.
        int criteria = 3 - 2 * r;

        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);

        // For r = 1 the criterion starts at 1 and deltaC2 at 0; the first pass plots the four axis
        // points, then x becomes 1, y becomes 0 and the loop ends.
        while ( x <= y ) {
            drawSymPoints( cx, cy, x, y, color );
            x++;
            criteria += deltaC1;
            // criteria was just raised by deltaC1, so this test holds when criteria was
            // non-negative before the step; y then moves one pixel inward.
            if (criteria >= deltaC1) {
                y--;
                criteria += deltaC2;
                deltaC2 += 4;
            }
            deltaC1 += 4;
        }
    }

    /**
     * Same walk as drawCircle, but each mirrored point is dropped unless it lies within x1..x2 and
     * y1..y2.
     */
    public void drawClippedCircle( int cx, int cy, int r, int x1, int y1, int x2, int y2, int color ) {
        int x = 0;
        int y = r;
        int criteria = 3 - 2 * r;

        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);

        while ( x <= y ) {
            drawClippedSymPoints( cx, cy, x, y, x1, y1, x2, y2, color );
            x++;
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                y--;
                criteria += deltaC2;
                deltaC2 += 4;
            }
            deltaC1 += 4;
        }
    }

    public void fillCircle( int cx, int cy, int r, int color ) {
        // Integer.MIN_VALUE to MAX_VALUE lets every span pass the clip test, so the result is an
        // unclipped filled circle.
        fillClippedCircle( cx, cy, r, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, color );
    }

    /**
     * Same octant walk as drawCircle, drawn as spans: rows cy-x and cy+x at each step, rows cy-y
     * and cy+y at the last x before y drops, so each row is drawn once at its full width.
     */
    public void fillClippedCircle( int cx, int cy, int r, int x1, int y1, int x2, int y2, int color ) {
        int x = 0;
        int y = r;
        int criteria = 3 - 2 * r;

        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);

        while ( x <= y ) {
            // Rows cy-x and cy+x are drawn at half-width y on every step.
            drawClippedSpans( cx, cy, y, x, x1, y1, x2, y2, color );
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                // When x equals y, those rows were just drawn by the call above at the same width,
                // so they are skipped rather than drawn twice.
                if ( x != y )
                    drawClippedSpans( cx, cy, x, y, x1, y1, x2, y2, color );
                y--;
                criteria += deltaC2;
                deltaC2 += 4;
            }
            // x is increased only after the span calls, because both of them need its value from
            // before the step.
            x++;
            deltaC1 += 4;
        }
    }

    /**
     * Rows cy-dy and cy+dy (one row when dy is 0) from cx-halfWidth to cx+halfWidth, inside the
     * inclusive clip rectangle.
     */
    private void drawClippedSpans( int cx, int cy, int halfWidth, int dy, int x1, int y1, int x2, int y2, int color ) {
        // Stepping by 2*dy visits only cy-dy and cy+dy, for dy = 3 rows cy-3 and cy+3; with dy = 0
        // the step is 1 and the loop stops after row cy. The horizontal ends are clamped to
        // x1..x2, and a span wholly outside gives start > end, so drawHorizontalLine draws
        // nothing.
        for ( int row = cy - dy ; row <= cy + dy ; row += Math.max( 2 * dy, 1 ) )
            if ( row >= y1 && row <= y2 )
                drawHorizontalLine( Math.max( cx - halfWidth, x1 ), Math.min( cx + halfWidth, x2 ), row, color );
    }

    private void drawSymPoints( int ax, int ay, int x, int y, int color ) {
        // The first group is skipped when x == y and the second when x == 0, because in those
        // cases both groups name the same four pixels; this way no pixel is plotted twice.
        if ( x != y ) {
            drawPoint( ax+x, ay+y, color );
            drawPoint( ax+y, ay-x, color );
            drawPoint( ax-x, ay-y, color );
            drawPoint( ax-y, ay+x, color );
        }
        if ( x != 0 ) {
            drawPoint( ax+x, ay-y, color );
            drawPoint( ax-y, ay-x, color );
            drawPoint( ax-x, ay+y, color );
            drawPoint( ax+y, ay+x, color );
        }
    }

    private void drawClippedSymPoints( int ax, int ay, int x, int y, int x1, int y1, int x2, int y2, int color ) {
        // Same duplicate skipping as drawSymPoints, with the clip test applied to each point.
        if ( x != y ) {
            drawClippedPoint( ax+x, ay+y, x1, y1, x2, y2, color );
            drawClippedPoint( ax+y, ay-x, x1, y1, x2, y2, color );
            drawClippedPoint( ax-x, ay-y, x1, y1, x2, y2, color );
            drawClippedPoint( ax-y, ay+x, x1, y1, x2, y2, color );
        }
        if ( x != 0 ) {
            drawClippedPoint( ax+x, ay-y, x1, y1, x2, y2, color );
            drawClippedPoint( ax-y, ay-x, x1, y1, x2, y2, color );
            drawClippedPoint( ax-x, ay+y, x1, y1, x2, y2, color );
            drawClippedPoint( ax+y, ay+x, x1, y1, x2, y2, color );
        }
    }


    private void drawClippedPoint( int x, int y, int x1, int y1, int x2, int y2, int color ) {
        // The clip rectangle is inclusive on all four sides.
        if ( x >= x1 && x <= x2 && y >= y1 && y <= y2 )
            drawPoint( x, y, color );
    }
    
    /**
     * Being final, it reports every model's class name and size in the same form.
     */
    @Override
    public final String toString() {
        return getClass().getName() + "[width=" + getWidth() + ",height=" + getHeight() + "]";
    }

}
