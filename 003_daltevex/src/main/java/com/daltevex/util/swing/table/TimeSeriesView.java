/*
 * Plots a TimeSeries in a panel, with x given by each item's time. A numerical series is drawn as
 * a dark gray line through its values; for any other series, small 4x4 squares are placed halfway
 * up the panel at each item's time. setTimeSeries maps the x world range to the series' min and
 * max time and, when both value bounds exist, the y range to the min and max value. paintComponent
 * sizes the axes to the panel each time it paints, then converts each item. Items that fall into
 * one pixel column are merged through RangePoint into a single vertical stroke that spans their
 * range.
 */
package com.daltevex.util.swing.table;

import com.daltevex.data.type.timeseries.NumericalTimeSeries;
import com.daltevex.data.type.timeseries.TimeSeries;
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

public class TimeSeriesView extends JPanel {

    private TimeSeries timeSeries;

    private CoordinateAxisModel xCoordinateAxis = new OptimizedCoordinateAxisModel(0, 1);
    private CoordinateAxisModel yCoordinateAxis = new OptimizedCoordinateAxisModel(0, 1);

    public TimeSeriesView() {

        // setTimeSeries changes only the world range, so this setting lasts for the life of the
        // view.
        yCoordinateAxis.setWorldCoordinatesInverted(true);

    }

    public void setTimeSeries(TimeSeries timeSeries) {

        this.timeSeries = timeSeries;

        if (timeSeries != null) {

            // Items are placed by their time rather than their index, so uneven time gaps show as
            // uneven horizontal spacing.
            xCoordinateAxis.setWorldMin(timeSeries.getMinTime());
            xCoordinateAxis.setWorldMax(timeSeries.getMaxTime());

            if (timeSeries instanceof NumericalTimeSeries) {
                NumericalTimeSeries numericalTimeSeries = (NumericalTimeSeries) timeSeries;
                Number minValue = numericalTimeSeries.getMinValue();
                Number maxValue = numericalTimeSeries.getMaxValue();

                // With a missing bound the previous y range stays, which is 0 to 1 if no numerical
                // series has set it.
                if (minValue != null && maxValue != null) {
                    yCoordinateAxis.setWorldMin(minValue.doubleValue());
                    yCoordinateAxis.setWorldMax(maxValue.doubleValue());
                }

            }

        }

    }


    protected void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (timeSeries != null) {

            Graphics2D g2 = (Graphics2D) g;

            Dimension d = getSize();

            // Done on each paint because the panel size can change between paints.
            xCoordinateAxis.setScreenSize(d.width);
            yCoordinateAxis.setScreenSize(d.height);

            GeneralPath markerPath = new GeneralPath();

            RangePoint previous = null;

            if (timeSeries instanceof NumericalTimeSeries) {

                NumericalTimeSeries<Number> numericalTimeSeries = (NumericalTimeSeries) timeSeries;

                GeneralPath linePath = new GeneralPath();
                for (int i = 0; i < timeSeries.getItemCount(); i++) {

                    int x = xCoordinateAxis.worldToScreen(timeSeries.getTime(i));
                    int y = yCoordinateAxis.worldToScreen(numericalTimeSeries.getValue(i).doubleValue());

                    if (previous != null) {

                        // Points that land in the column already being tracked add no segment;
                        // setValue only folds them into its range.
                        if (x != previous.x) {

                            // Leaving a column whose points differ in y adds a vertical run from
                            // min to max and back to the last y. For instance, y values 40, 55 and
                            // 48 at x = 7 add (7,40), (7,55) and (7,48), and then the line goes on
                            // to the new x.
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

                        // Starting the path and adding a zero-length segment ensures that a series
                        // with a single item still leaves something in the path.
                        linePath.moveTo(x, y);
                        linePath.lineTo(x, y);
                    }

                }

                // No later x arrives to close the final column, so its vertical range is added
                // after the loop.
                if (previous != null && previous.yMin != previous.yMax) {
                    linePath.lineTo(previous.x, previous.yMin);
                    linePath.lineTo(previous.x, previous.yMax);
                    linePath.lineTo(previous.x, previous.y);
                }

                g2.setColor(Color.darkGray);
                g2.draw(linePath);

            } else {

                for (int i = 0; i < timeSeries.getItemCount(); i++) {

                    int x = xCoordinateAxis.worldToScreen(timeSeries.getTime(i));
                    // These items carry no value to plot, so markers sit at half the panel height,
                    // each square centered on its time.
                    int y = d.height / 2;

                    Shape shape = new Rectangle2D.Float(x - 2, y - 2, 4,4);
                    markerPath.append(shape, false);
                }

            }


            // After the numerical branch markerPath has no shapes, so this second draw adds
            // nothing.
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
            // The same x keeps extending yMin and yMax and remembers the latest y; a different x
            // resets all three to the new y.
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
