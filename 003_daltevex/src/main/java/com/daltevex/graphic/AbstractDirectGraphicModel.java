/*
 * Builds every shape from drawPoint and drawHorizontalLine, so a subclass that supplies drawPoint
 * and the colormap gets lines, rectangles and circles. A subclass may replace the line and
 * rectangle methods with faster ones, as the AWT model does. Each int-colour overload looks the
 * colour up in getColormapModel() and calls its ColorModel twin. Rectangle, span and clip bounds
 * are inclusive, and a range whose start exceeds its end draws nothing. Circles use an integer
 * midpoint walk over one octant, mirrored eight ways and shared by the outline, clipped and filled
 * forms.
 */
package com.daltevex.graphic;

import com.daltevex.color.ColorModel;

public abstract class AbstractDirectGraphicModel extends AbstractGraphicModel implements DirectGraphicModel {

    public void drawPoint(int x, int y, int color) {
        drawPoint(x, y, getColormapModel().getColorModel(color));
    }

    public void clearImage(int color) {
        clearImage(getColormapModel().getColorModel(color));
    }

    public void drawRect(int x1, int y1, int x2, int y2, int color) {
        drawRect(x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    /**
     * Top and bottom rows are drawn in full and the rows between get only their two end pixels, so
     * no pixel is drawn twice; for (0,0)-(2,2) that is 3+2+3 = 8 points.
     */
    public void drawRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        for (int y = y1; y <= y2; y++) {
            if (y == y1 || y == y2) {
                for (int x = x1; x <= x2; x++) {
                    drawPoint(x, y, colorModel);
                }
            } else {
                drawPoint(x1, y, colorModel);
                drawPoint(x2, y, colorModel);
            }
        }
    }

    /**
     * One inclusive horizontal line for each row from y1 to y2.
     */
    public void fillRect(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        for (int y = y1; y <= y2; y++) {
            drawHorizontalLine(x1, x2, y, colorModel);
        }
    }

    public void drawHorizontalLine(int x1, int x2, int y, int color) {
        drawHorizontalLine(x1, x2, y, getColormapModel().getColorModel(color));
    }

    /**
     * Inclusive of both ends; nothing is drawn when x1 > x2, which is how a span clipped away
     * entirely by drawClippedSpans ends up empty.
     */
    public void drawHorizontalLine(int x1, int x2, int y, ColorModel colorModel) {
        for (int x = x1; x <= x2; x++) {
            drawPoint(x, y, colorModel);
        }
    }

    public void drawVerticalLine(int x, int y1, int y2, int color) {
        drawVerticalLine(x, y1, y2, getColormapModel().getColorModel(color));
    }

    public void drawVerticalLine(int x, int y1, int y2, ColorModel colorModel) {
        for (int y = y1; y <= y2; y++) {
            drawPoint(x, y, colorModel);
        }
    }


    public void drawLine(int x1, int y1, int x2, int y2, int color) {
        drawLine(x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    /**
     * Integer Bresenham: the axis with the larger length steps on every pixel and the other steps
     * when criteria is positive. The loop draws exactly that many points starting at (x1,y1), so
     * the end point is not drawn and a zero-length line draws nothing. Equal lengths take the
     * y-major branch.
     */
    public void drawLine(int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // drawing algorithm according to Bresenham
        int x = x1;
        int y = y1;
        int longX = x2 - x1;
        int longY = y2 - y1;
        int incX;
        int incY;
        int const1;
        int const2;
        int criteria;
        int i;

        // Lengths are made non-negative and the direction kept in incX and incY, so one loop
        // serves every octant.
        if (longX >= 0) {
            incX = 1;
        } else {
            incX = -1;
            longX = -longX;
        }

        if (longY >= 0) {
            incY = 1;
        } else {
            incY = -1;
            longY = -longY;
        }

        if (longY < longX) {
            const1 = 2 * (longY - longX);
            const2 = 2 * longY;
            criteria = const2 - longX;

            // Example (0,0)-(3,1): longX 3, const1 -4, const2 2, criteria -1; the loop draws (0,0)
            // and (1,0), then criteria 1 > 0 moves y, giving (2,1).
            for (i = 1; i <= longX; i++) {
                drawPoint(x, y, colorModel);
                if (criteria > 0) {
                    y += incY;
                    criteria += const1;
                } else {
                    criteria += const2;
                }
                x += incX;
            }

            return;
        } else {
            const1 = 2 * (longX - longY);
            const2 = 2 * longX;
            criteria = const2 - longY;

            for (i = 1; i <= longY; i++) {
                drawPoint(x, y, colorModel);
                if (criteria > 0) {
                    x += incX;
                    criteria += const1;
                } else {
                    criteria += const2;
                }
                y += incY;
            }

            return;
        }
    }

    public void drawCircle(int cx, int cy, int r, int color) {
        drawCircle(cx, cy, r, getColormapModel().getColorModel(color));
    }

    /**
     * deltaC1 tracks 4x + 6 and deltaC2 tracks 4(1 - y) for the current y, so criteria >= deltaC1
     * after the add means the value before it was non-negative and y must drop. The walk stops
     * once x passes y, the end of the octant. For r = 1 it draws (cx, cy±1) and (cx±1, cy); for r
     * = 0 it draws nothing.
     */
    public void drawCircle(int cx, int cy, int r, ColorModel colorModel) {
        int x;
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);


        for (x = 0; x <= y; x++) {
            drawSymPoints(cx, cy, x, y, colorModel);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }

    }

    public void drawClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color) {
        drawClippedCircle(cx, cy, r, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    /**
     * Same walk as drawCircle, with each mirrored point tested against the inclusive rectangle
     * x1..x2, y1..y2.
     */
    public void drawClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        int x;
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);


        for (x = 0; x <= y; x++) {
            drawClippedSymPoints(cx, cy, x, y, x1, y1, x2, y2, colorModel);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }

    }

    public void fillCircle(int cx, int cy, int r, int color) {
        fillCircle(cx, cy, r, getColormapModel().getColorModel(color));
    }

    /**
     * The widest int bounds make the clip test pass for every pixel.
     */
    public void fillCircle(int cx, int cy, int r, ColorModel colorModel) {
        fillClippedCircle(cx, cy, r, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, colorModel);
    }

    public void fillClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, int color) {
        fillClippedCircle(cx, cy, r, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    /**
     * Same octant walk as drawCircle, drawn as spans: rows cy-x and cy+x at each step, rows cy-y
     * and cy+y at the last x before y drops, so each row is drawn once at its full width.
     */
    public void fillClippedCircle(int cx, int cy, int r, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        int x;
        int y = r;
        int criteria = 3 - 2 * r;
        int deltaC1 = 6;
        int deltaC2 = 4 * (1 - y);

        for (x = 0; x <= y; x++) {
            // Rows at distance x from the centre get half width y, the current outer extent.
            drawClippedSpans(cx, cy, y, x, x1, y1, x2, y2, colorModel);
            criteria += deltaC1;
            if (criteria >= deltaC1) {
                // Rows at distance y get half width x only here, at the last x before y shrinks,
                // which is their widest; when x equals y those rows were just drawn. For r = 1
                // this gives row cy from cx-1 to cx+1, then single pixels above and below.
                if (x != y) {
                    drawClippedSpans(cx, cy, x, y, x1, y1, x2, y2, colorModel);
                }
                criteria += deltaC2;
                deltaC2 += 4;
                y--;
            }
            deltaC1 += 4;
        }

    }

    /**
     * Rows cy-dy and cy+dy (one row when dy is 0) from cx-halfWidth to cx+halfWidth, inside the
     * inclusive clip rectangle.
     */
    private void drawClippedSpans(int cx, int cy, int halfWidth, int dy, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        // The step 2*dy jumps from cy-dy straight to cy+dy; when dy is 0 the step is 1, so the
        // loop runs once instead of forever.
        for (int row = cy - dy; row <= cy + dy; row += Math.max(2 * dy, 1)) {
            if (row >= y1 && row <= y2) {
                drawHorizontalLine(Math.max(cx - halfWidth, x1), Math.min(cx + halfWidth, x2), row, colorModel);
            }
        }
    }

    private void drawSymPoints(int ax, int ay, int x, int y, int color) {
        drawSymPoints(ax, ay, x, y, getColormapModel().getColorModel(color));
    }

    /**
     * Mirrors (x, y) into all eight octants; the first group is skipped when x equals y and the
     * second when x is 0, because there the two groups land on the same pixels.
     */
    private void drawSymPoints(int ax, int ay, int x, int y, ColorModel colorModel) {
        if (x != y) {
            drawPoint(ax + x, ay + y, colorModel);
            drawPoint(ax + y, ay - x, colorModel);
            drawPoint(ax - x, ay - y, colorModel);
            drawPoint(ax - y, ay + x, colorModel);
        }

        if (x != 0) {
            drawPoint(ax + x, ay - y, colorModel);
            drawPoint(ax - y, ay - x, colorModel);
            drawPoint(ax - x, ay + y, colorModel);
            drawPoint(ax + y, ay + x, colorModel);
        }

    }

    private void drawClippedSymPoints(int ax, int ay, int x, int y, int x1, int y1, int x2, int y2, int color) {
        drawClippedSymPoints(ax, ay, x, y, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    /**
     * Same mirroring and duplicate skipping as drawSymPoints, with each point passed through
     * drawClippedPoint.
     */
    private void drawClippedSymPoints(int ax, int ay, int x, int y, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        if (x != y) {
            drawClippedPoint(ax + x, ay + y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax + y, ay - x, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - x, ay - y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - y, ay + x, x1, y1, x2, y2, colorModel);
        }

        if (x != 0) {
            drawClippedPoint(ax + x, ay - y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - y, ay - x, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax - x, ay + y, x1, y1, x2, y2, colorModel);
            drawClippedPoint(ax + y, ay + x, x1, y1, x2, y2, colorModel);
        }

    }

    private void drawClippedPoint(int x, int y, int x1, int y1, int x2, int y2, int color) {
        drawClippedPoint(x, y, x1, y1, x2, y2, getColormapModel().getColorModel(color));
    }

    /**
     * The clip rectangle is inclusive on all four edges.
     */
    private void drawClippedPoint(int x, int y, int x1, int y1, int x2, int y2, ColorModel colorModel) {
        if (x >= x1 && x <= x2 && y >= y1 && y <= y2) {
            drawPoint(x, y, colorModel);
        }
    }
}
