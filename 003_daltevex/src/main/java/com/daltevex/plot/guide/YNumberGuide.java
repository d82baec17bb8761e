/*
 * Draws a vertical number scale beside a plot, with tick marks and vertically centered labels,
 * plus full-width horizontal grid lines when asked. Type chooses the side: a Left guide puts marks
 * and right-aligned labels against its right edge, a Right guide puts them against its left edge.
 * A lazily built JFreeChart NumberAxis, set to the world range of a CoordinateAxisModel, picks the
 * tick values, and the model's worldToScreen maps each one to a pixel row. A listener on the model
 * repaints and invalidates on range changes and, after setPanel, asks the panel to revalidate its
 * axes; computeSpace reports the width the labels need.
 */
package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;
import java.text.Format;
import java.text.NumberFormat;
import java.util.List;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.ui.RectangleEdge;

public class YNumberGuide extends Guide {
    private CoordinateAxisModel coordinateAxis;
    private NumberAxis axis;
    private AxisState axisState;
    private NumberFormat format;
    private Color labelColor = Color.black;
    private Color gridLinesColor = new Color(199, 199, 196);
    private Color frameColor = new Color(215, 215, 211);
    private boolean drawFrame = false;
    /**
     * Set only by the constructors; painting switches on it to choose which edge the marks and
     * labels face.
     */
    private Type type;
    private AxisPlotPanel panel;

    public enum Type {Left, Right}

    /**
     * A single instance, so setCoordinateAxis can remove exactly the listener it added when the
     * model is swapped.
     */
    private CoordinateAxisListener coordinateAxisListener = new CoordinateAxisListener() {
        public void rangeChanged(CoordinateAxisEvent e) {
            repaint();
            invalidate();
            if (panel != null) {
                panel.valideAxis();
            }
        }
    };

    public YNumberGuide(final Type type) {
        this.type = type;
    }

    public YNumberGuide(final Type type, final CoordinateAxisModel coordinateAxis) {
        this(type);

        setCoordinateAxis(coordinateAxis);
    }

    public void setCoordinateAxis(final CoordinateAxisModel coordinateAxis) {
        // Detach from the old model first, so a replaced model no longer triggers repaints of this
        // guide.
        if (this.coordinateAxis != null) {
            this.coordinateAxis.removeCoordinateListener(coordinateAxisListener);
        }

        this.coordinateAxis = coordinateAxis;

        if (this.coordinateAxis != null) {
            this.coordinateAxis.addCoordinateListener(coordinateAxisListener);
        }

        // Only a repaint is requested; the component is not invalidated, so its size is not
        // recomputed by this call.
        repaint();
    }

    public CoordinateAxisModel getCoordinateAxisModel() {
        return coordinateAxis;
    }

    public void setPanel(AxisPlotPanel panel) {
        this.panel = panel;
    }

    public void setFormat(Format format) {
        // Only a NumberFormat is accepted because the axis override takes a NumberFormat; any
        // other Format, null included, throws.
        if (format instanceof NumberFormat) {
            this.format = (NumberFormat)format;
            if (axis != null) {
                axis.setNumberFormatOverride(this.format);
            }
            repaint();
        } else {
            throw new UnsupportedOperationException();
        }
    }

    protected void paintComponent(final Graphics g) {
        super.paintComponent(g);
        final Dimension d = getSize();

        if (coordinateAxis != null) {
            // The model's ends may be stored in either order; for example worldMin 10 and worldMax
            // 2 give min 2 and max 10.
            double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
            double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());

            // A zero-height or NaN range draws no ticks, so the axis is never given an empty or
            // inverted range; the frame below is still drawn.
            if (min < max) {
                Graphics2D g2 = (Graphics2D)g;
                Rectangle2D dataArea = new Rectangle2D.Float(0, 0, getWidth(), getHeight());

                // The shared axis is reset to the current range on every paint, because drawGrid
                // uses the same axis and the range may have changed since.
                getAxis().setRange(min, max);
                // Ticks are computed for the LEFT edge for both types; Type only changes where
                // marks and labels are drawn.
                List ticks = getAxis().refreshTicks(g2, getAxisState(), dataArea, RectangleEdge.LEFT);

                for (int i = 0; i < ticks.size(); i++) {
                    final NumberTick t = (NumberTick)ticks.get(i);
                    // Positions come from the model's own world-to-screen mapping, not from the
                    // NumberAxis, so labels line up with what the model maps.
                    final int y = coordinateAxis.worldToScreen(t.getValue());

                    g2.setColor(gridLinesColor);
                    // A 5 pixel mark: at the right edge for Left, at the left edge for Right.
                    switch (type) {
                        case Left:
                            g2.drawLine(d.width - 5, y, d.width, y);
                            break;
                        case Right:
                            g2.drawLine(0, y, 5, y);
                            break;
                    }

                    g2.setColor(labelColor);
                    String text = t.getText();
                    FontMetrics fontMetrics = g2.getFontMetrics();
                    int width = fontMetrics.stringWidth(text);
                    switch (type) {
                        case Left:
                            // Right-aligned so the text ends 7 pixels from the right edge, 2
                            // pixels clear of the mark: width 60 and text 20 wide start it at 33.
                            // Adding half the ascent centers it on the tick, e.g. y 50 with ascent
                            // 10 gives baseline 55.
                            g2.drawString(text, d.width - width - 7, y + (fontMetrics.getAscent() >> 1));
                            break;
                        case Right:
                            // Starts 7 pixels in from the left edge, just past the 5 pixel mark,
                            // with the same half-ascent vertical centering.
                            g2.drawString(text, 7, y + (fontMetrics.getAscent() >> 1));
                            break;
                    }
                }
            }
        }

        if (drawFrame) {
            g.setColor(frameColor);
            // Width and height minus one keep the right and bottom edges of the frame inside the
            // component.
            g.drawRect(0, 0, d.width - 1, d.height - 1);
        }
    }

    /**
     * Draws full-width horizontal lines at the same tick positions the labels use, over an area of
     * size d, in whatever color the caller has set on g2.
     */
    @Override
    public void drawGrid(final Graphics2D g2, final Dimension d) {
        if (coordinateAxis != null) {
            final double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
            final double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());

            if (min < max) {
                Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);

                getAxis().setRange(min, max);
                final List ticks = getAxis().refreshTicks(g2, getAxisState(), dataArea, RectangleEdge.LEFT);

                for (int i = 0; i < ticks.size(); i++) {
                    final NumberTick t = (NumberTick)ticks.get(i);
                    final int y = coordinateAxis.worldToScreen(t.getValue());
                    g2.drawLine(0, y, d.width, y);
                }
            }
        }
    }

    /**
     * Returns the left space the axis reserves for its labels for dataArea, with no padding added,
     * for both types; 0 when there is no Graphics2D to measure fonts with.
     */
    public double computeSpace(Graphics2D g2, Rectangle dataArea) {
        if (g2 != null) {
            final AxisSpace space = new AxisSpace();
            getAxis().reserveSpace(g2, null, dataArea, RectangleEdge.LEFT, space);
            return space.getLeft();
        }

        return 0;
    }

    public void setLabelColor(Color labelColor) {
        this.labelColor = labelColor;
        repaint();
    }

    public void setGridLinesColor(Color gridLinesColor) {
        this.gridLinesColor = gridLinesColor;
        repaint();
    }

    public void setFrameColor(Color frameColor) {
        this.frameColor = frameColor;
        repaint();
    }

    public void setDrawFrame(boolean drawFrame) {
        this.drawFrame = drawFrame;
        repaint();
    }

    /**
     * Built on first use and then shared by painting, drawGrid and computeSpace; a format set
     * before creation is applied here.
     */
    public NumberAxis getAxis() {
        if (axis == null) {
            axis = new NumberAxis();
            axis.setTickLabelFont(new Font("Dialog", Font.PLAIN, 10));
            axis.setMinorTickCount(1); // one step per major tick: refreshTicks returns no minor ticks
            if (format != null) {
                axis.setNumberFormatOverride(format);
            }
        }
        return axis;
    }

    /**
     * One AxisState is reused across calls and handed to refreshTicks as its working state.
     */
    public AxisState getAxisState() {
        if (axisState == null) {
            axisState = new AxisState();
        }
        return axisState;
    }
}
