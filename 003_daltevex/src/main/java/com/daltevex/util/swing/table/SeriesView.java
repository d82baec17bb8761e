/*
 * Draws a small plot of a Series. A numerical series becomes a dark gray polyline of value against
 * item index; any other series becomes a row of 4x4 square markers at mid-height. setSeries sets
 * the x world range to 0 through the item count and, for a numerical series with both bounds
 * known, the y range to its min and max. paintComponent sizes both axes to the panel on every
 * paint and maps values to pixels. When several items fall into the same pixel column, a
 * RangePoint gathers their lowest, highest and last y so that column is drawn as one vertical
 * stroke.
 */
package com.daltevex.util.swing.table;

import com.daltevex.data.type.series.NumericalSeries;
import com.daltevex.data.type.series.Series;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;
import com.daltevex.soom.lens.coordinate.OptimizedCoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;

import javax.swing.JPanel;

public class SeriesView extends JPanel {

    private Series series;

    private CoordinateAxisModel xCoordinateAxis = new OptimizedCoordinateAxisModel(0, 1);
    private CoordinateAxisModel yCoordinateAxis = new OptimizedCoordinateAxisModel(0, 1);

    public SeriesView() {

        // Set only once; setSeries changes the world range but never this setting.
        yCoordinateAxis.setWorldCoordinatesInverted(true);

    }

    public void setSeries(Series series) {

        this.series = series;

        if (series != null) {

            xCoordinateAxis.setWorldMin(0);
            // The world maximum is the item count rather than the last index, so for 4 items the
            // indices 0 to 3 lie within a range of 0 to 4.
            xCoordinateAxis.setWorldMax(series.getItemCount());

            if (series instanceof NumericalSeries) {
                NumericalSeries numericalSeries = (NumericalSeries) series;
                Number minValue = numericalSeries.getMinValue();
                Number maxValue = numericalSeries.getMaxValue();

                // If either bound is null, the y axis keeps its earlier range, which is 0 to 1 or
                // the range of the previous series.
                if (minValue != null && maxValue != null) {
                    yCoordinateAxis.setWorldMin(minValue.doubleValue());
                    yCoordinateAxis.setWorldMax(maxValue.doubleValue());
                }

            }

        }

    }


    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (series != null) {

            Graphics2D g2 = (Graphics2D) g;

            Dimension d = getSize();

            // Screen sizes are refreshed on every paint so that a resized panel is mapped
            // correctly.
            xCoordinateAxis.setScreenSize(d.width);
            yCoordinateAxis.setScreenSize(d.height);

            GeneralPath markerPath = new GeneralPath();

            RangePoint previous = null;

            if (series instanceof NumericalSeries) {

                NumericalSeries<Number> numericalSeries = (NumericalSeries) series;

                GeneralPath linePath = new GeneralPath();
                for (int i = 0; i < series.getItemCount(); i++) {

                    int x = xCoordinateAxis.worldToScreen(i);
                    int y = yCoordinateAxis.worldToScreen(numericalSeries.getValue(i).doubleValue());

                    if (previous != null) {

                        // While x stays in the same column, only setValue below records the point
                        // and no segment is added.
                        if (x != previous.x) {

                            // Before moving on from a column with spread, the path runs up and
                            // down its range and back to its last y. For example, y values 30, 20
                            // and 25 at x = 10 add points (10,20), (10,30) and (10,25), and the
                            // next segment starts from there.
                            if (previous.yMin != previous.yMax) {
                                linePath.lineTo(previous.x, previous.yMin);
                                linePath.lineTo(previous.x, previous.yMax);
                                linePath.lineTo(previous.x, previous.y);
                            }

                            linePath.lineTo(x, y);

                        }

                        previous.setValue(x, y);

                    } else {

                        previous = new RangePoint();

                        previous.setValue(x, y);

                        // The zero-length lineTo gives the path a segment even when the series has
                        // only one item.
                        linePath.moveTo(x, y);
                        linePath.lineTo(x, y);
                    }

                }

                // The last column is never followed by a new x, so its range is flushed here.
                if (previous != null && previous.yMin != previous.yMax) {
                    linePath.lineTo(previous.x, previous.yMin);
                    linePath.lineTo(previous.x, previous.yMax);
                    linePath.lineTo(previous.x, previous.y);
                }

                g2.setColor(Color.darkGray);
                g2.draw(linePath);

            } else {

                for (int i = 0; i < series.getItemCount(); i++) {

                    int x = xCoordinateAxis.worldToScreen(i);
                    // Non-numerical items have no value, so each marker is centered vertically and
                    // the square is centered on x.
                    int y = d.height / 2;

                    Shape shape = new Rectangle2D.Float(x - 2, y - 2, 4,4);
                    markerPath.append(shape, false);
                }

            }


            // For a numerical series markerPath stays empty, so this draw paints nothing.
            g2.setColor(Color.darkGray);
            g2.draw(markerPath);


        }
    }

    private class RangePoint {
        // Starts off any screen column so the first setValue always initializes the range
        public int x = Integer.MIN_VALUE;
        public int y;
        public int yMin;
        public int yMax;

        void setValue(int x, int y) {
            // A repeated column widens the min/max range and updates the last y; a new column
            // restarts the range at that single y.
            if (this.x == x) {
                if (y < yMin) {
                    yMin = y;
                }
                if (y > yMax) {
                    yMax = y;
                }
                this.y = y;

            } else {

                this.x = x;
                this.y = y;
                yMin = y;
                yMax = y;

            }
        }

    }

}
