/*
 * Draws a horizontal time-axis strip for a plot. It takes the visible time range from a
 * CoordinateAxisModel and lets a JFreeChart DateAxis choose the tick dates and label text. Each
 * tick is then placed on screen with the model's worldToScreen, so the strip lines up with
 * whatever that model maps. Paint, drawGrid and computeSpace all share one lazily created axis and
 * axis state. A listener repaints the strip when the range changes and asks the owning
 * AxisPlotPanel to recompute its axis sizes.
 */
package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.DateFormat;
import java.text.Format;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.DateTick;
import org.jfree.ui.RectangleEdge;

public class DateGuide extends Guide {
    /**
     * The calendar is fixed to UTC, so night bands start at UTC midnight rather than local
     * midnight. It is reused and changed on every paint.
     */
    private final Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    private CoordinateAxisModel coordinateAxis;
    private DateAxis axis;
    private AxisState axisState;
    private DateFormat format;
    private Color labelColor = Color.black;
    private Color gridLinesColor = new Color(199, 199, 196);
    private Color frameColor = new Color(215, 215, 211);
    private boolean drawFrame = false;
    private boolean drawNight = true;
    /**
     * 24*60*60*1000 = 86,400,000 ms, which fits in int arithmetic before widening to long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000;

    private Type type;

    private AxisPlotPanel panel;

    /**
     * valideAxis calls computeSpace again, so a new range can resize the strip as well as redraw
     * it.
     */
    private CoordinateAxisListener coordinateAxisListener = new CoordinateAxisListener() {
        public void rangeChanged(CoordinateAxisEvent e) {
            repaint();
            if (panel != null) {
                panel.valideAxis();
            }
        }
    };

    public DateGuide(Type type) {
        this.type = type;
    }

    public DateGuide(Type type, CoordinateAxisModel coordinateAxis) {
        this(type);
        setCoordinateAxis(coordinateAxis);
    }

    /**
     * The old model is detached before the new one is attached, so only the current model triggers
     * repaints. Passing null leaves the strip blank.
     */
    public void setCoordinateAxis(CoordinateAxisModel coordinateAxis) {
        if (this.coordinateAxis != null) {
            this.coordinateAxis.removeCoordinateListener(coordinateAxisListener);
        }

        this.coordinateAxis = coordinateAxis;

        if (this.coordinateAxis != null) {
            this.coordinateAxis.addCoordinateListener(coordinateAxisListener);
        }

        repaint();
    }

    public void setPanel(AxisPlotPanel panel) {
        this.panel = panel;
    }

    /**
     * Only DateFormat is accepted; any other Format, including null, throws. The format is kept so
     * getAxis can apply it if the axis is created later.
     */
    public void setFormat(Format format) {
        if (format instanceof DateFormat) {
            this.format = (DateFormat) format;
            if (axis != null) {
                axis.setDateFormatOverride(this.format);
            }
            repaint();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        final Dimension d = getSize();
        if (coordinateAxis != null) {
            final Graphics2D g2 = (Graphics2D) g;
            final Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);
            final double min = coordinateAxis.getWorldMin();
            final double max = coordinateAxis.getWorldMax();
            // An empty or inverted range skips all tick and band drawing.
            if (min < max) {
                getAxis().setRange(min, max);
                // Ticks are always requested for the bottom edge, whatever the type; only their
                // values and text are used, and their x positions come from coordinateAxis.
                final List ticks = getAxis().refreshTicks(g2, getAxisState(), dataArea, RectangleEdge.BOTTOM);

                g2.setColor(Color.darkGray);
                if (drawNight) {
                    long rangeStart = (long) min;
                    calendar.setTimeInMillis(rangeStart);
                    int y1;
                    int height;
                    // The type chooses which edge gets the 4 px night band. Top draws it on the
                    // strip's bottom edge (y = height-4) and Bottom on its top edge (y = 0).
                    switch (type) {
                        case Top:
                            y1 = d.height - 4;
                            height = 4;
                            break;
                        case Bottom:
                            y1 = 0;
                            height = 4;
                            break;
                        default:
                            y1 = 0;
                            height = 0;
                    }
                    // Each pass shades 00:00–06:00 and 18:00–23:59:59.999 of one UTC day, then
                    // advances a day. The loop stops once that day's 23:59:59.999 is not before
                    // max + DAY. Example: min = day 1 10:00 and max = day 2 08:00 shade days 1 and
                    // 2, then stop at day 3 23:59:59.999. The +1 in each width makes the band
                    // include its end pixel.
                    do {
                        // Night
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        int morning1 = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, 6);
                        int morning2 = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                        g2.fillRect(morning1, y1, morning2 - morning1 + 1, height);

                        calendar.set(Calendar.HOUR_OF_DAY, 18);
                        int evening1 = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                        calendar.set(Calendar.HOUR_OF_DAY, 23);
                        calendar.set(Calendar.MINUTE, 59);
                        calendar.set(Calendar.SECOND, 59);
                        calendar.set(Calendar.MILLISECOND, 999);
                        int evening2 = coordinateAxis.worldToScreen(calendar.getTimeInMillis());
                        g2.fillRect(evening1, y1, evening2 - evening1 + 1, height);

                        // Next day
                        calendar.add(Calendar.DAY_OF_MONTH, 1);
                    } while (calendar.getTimeInMillis() < max + DAY);
                }

                int y1;
                int y2;
                int y;
                // Top puts a 5 px tick at the bottom edge with the label baseline 6 px above it.
                // Bottom puts the tick in the top 5 px with the baseline 2 px above the bottom.
                switch (type) {
                    case Top:
                        y1 = d.height - 5;
                        y2 = d.height;
                        y = d.height - 6;
                        break;
                    case Bottom:
                        y1 = 0;
                        y2 = 5;
                        y = d.height - 2;
                        break;
                    default:
                        y1 = 0;
                        y2 = 0;
                        y = 0;
                }
                for (int i = 0; i < ticks.size(); i++) {
                    DateTick t = (DateTick) ticks.get(i);
                    int x = coordinateAxis.worldToScreen(t.getValue());
                    g2.setColor(gridLinesColor);
                    g2.drawLine(x, y1, x, y2);

                    g2.setColor(labelColor);
                    final String text = t.getText();
                    final int width = g2.getFontMetrics().stringWidth(text);
                    // Shifting by half the string width (width >> 1) centres the label on its
                    // tick.
                    g2.drawString(text, x - (width >> 1), y);
                }

                if (drawFrame) {
                    g.setColor(frameColor);
                    g.drawRect(0, 0, d.width - 1, d.height - 1);
                }
            }
        }
    }

    /**
     * Draws full-height lines at the same tick positions as paintComponent, in whatever colour the
     * caller has set on g2.
     */
    public void drawGrid(Graphics2D g2, Dimension d) {
        if (coordinateAxis != null) {
            final Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);
            final double min = coordinateAxis.getWorldMin();
            final double max = coordinateAxis.getWorldMax();
            if (min < max) {
                getAxis().setRange(min, max);
                final List ticks = getAxis().refreshTicks(g2, getAxisState(), dataArea, RectangleEdge.BOTTOM);

                for (int i = 0; i < ticks.size(); i++) {
                    DateTick t = (DateTick) ticks.get(i);
                    int x = coordinateAxis.worldToScreen(t.getValue());
                    g2.drawLine(x, 0, x, d.height);
                }
            }
        }
    }

    /**
     * The DateAxis reports the space its labels need on a bottom edge, and 4 px more is added for
     * the night band. For example, a reserved bottom of 18 gives 22. A null Graphics, which the
     * panel passes when it cannot get one, gives 0.
     */
    public double computeSpace(Graphics2D g, Rectangle dataArea) {
        if (g != null) {
            final AxisSpace space = new AxisSpace();
            getAxis().reserveSpace(g, null, dataArea, RectangleEdge.BOTTOM, space);
            return space.getBottom() + 4;
        } else {
            return 0;
        }
    }

    public void setLabelColor(Color labelColor) {
        this.labelColor = labelColor;
        repaint();
    }

    public void setGridLinesColor(Color gridLinesColor) {
        this.gridLinesColor = gridLinesColor;
        repaint();
    }

    public void setDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
        repaint();
    }

    public void setDrawNight(boolean drawNight) {
        this.drawNight = drawNight;
        repaint();
    }

    /**
     * Created on first use with a 10-point Dialog font. A format set earlier through setFormat is
     * applied here.
     */
    public DateAxis getAxis() {
        if (axis == null) {
            axis = new DateAxis();
            axis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 10));
            if (format != null) {
                axis.setDateFormatOverride(format);
            }
        }
        return axis;
    }

    /**
     * A single AxisState is reused by every refreshTicks call.
     */
    public AxisState getAxisState() {
        if (axisState == null) {
            axisState = new AxisState();
        }
        return axisState;
    }

    public CoordinateAxisModel getCoordinateAxis() {
        return coordinateAxis;
    }

    public enum Type {
        Top, Bottom
    }
}
