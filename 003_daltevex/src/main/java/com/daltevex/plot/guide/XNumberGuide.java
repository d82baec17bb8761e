/*
 * Draws the horizontal number scale for a plot: tick marks and centered labels along the bottom
 * strip, plus full-height grid lines when asked. A lazily built JFreeChart NumberAxis, set to the
 * world range of a CoordinateAxisModel, picks the tick values, and the model's worldToScreen turns
 * each value into a pixel column. A listener registered on the model repaints and invalidates the
 * component on range changes and, once setPanel has been called, asks the panel to revalidate its
 * axes. computeSpace reports how tall the strip must be for the current labels.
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
import java.text.Format;
import java.text.NumberFormat;
import java.util.List;

import org.jfree.chart.axis.AxisSpace;
import org.jfree.chart.axis.AxisState;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.NumberTick;
import org.jfree.ui.RectangleEdge;

public class XNumberGuide extends Guide {
    private CoordinateAxisModel coordinateAxis;
    private NumberAxis axis;
    private AxisState axisState;
    /**
     * Kept so that an axis created later by getAxis still gets the override; null leaves the
     * NumberAxis default formatting.
     */
    private NumberFormat format;
    private Color labelColor = Color.black;
    private Color gridLinesColor = new Color(199, 199, 196);
    private Color frameColor = new Color(215, 215, 211);
    private boolean drawFrame = false;
    /**
     * Optional; while null, range changes only repaint and invalidate this component.
     */
    private AxisPlotPanel panel;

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

    public XNumberGuide() {
    }

    public XNumberGuide(CoordinateAxisModel coordinateAxis) {
        this();
        
        setCoordinateAxis(coordinateAxis);
    }

    public void setCoordinateAxis(CoordinateAxisModel coordinateAxis) {
        // Detach from the old model first, so a replaced model no longer triggers repaints of this
        // guide.
        if (this.coordinateAxis != null) {
            this.coordinateAxis.removeCoordinateListener(coordinateAxisListener);
        }

        this.coordinateAxis = coordinateAxis;

        if (this.coordinateAxis != null) {
            this.coordinateAxis.addCoordinateListener(coordinateAxisListener);
        }

        // The needed label height may change with the new range, so the layout is marked stale and
        // the parent, if any, lays out again at once.
        invalidate();
        if (getParent() != null) {
            getParent().validate();
        }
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

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        final Dimension d = getSize();

        if (coordinateAxis != null) {
            // The model's ends may be stored in either order; for example worldMin 10 and worldMax
            // 2 give min 2 and max 10.
            double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
            double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());

            // A zero-width or NaN range draws no ticks, so the axis is never given an empty or
            // inverted range; the frame below is still drawn.
            if (min < max) {
                Graphics2D g2 = (Graphics2D)g;
                Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);

                // The shared axis is reset to the current range on every paint, because drawGrid
                // uses the same axis and the range may have changed since.
                getAxis().setRange(min, max);
                List ticks = getAxis().refreshTicks(g2, getAxisState(), dataArea, RectangleEdge.BOTTOM);

                for (int i = 0; i < ticks.size(); i++) {
                    final NumberTick t = (NumberTick)ticks.get(i);
                    // Positions come from the model's own world-to-screen mapping, not from the
                    // NumberAxis, so labels line up with what the model maps.
                    final int x = coordinateAxis.worldToScreen(t.getValue());

                    g2.setColor(gridLinesColor);
                    g2.drawLine(x, 0, x, 5);

                    g2.setColor(labelColor);
                    String text = t.getText();
                    int width = g2.getFontMetrics().stringWidth(text);
                    // The label is centered on the tick: with x 100 and text 24 pixels wide it
                    // starts at 88; the baseline sits 2 pixels above the bottom edge.
                    g2.drawString(text, x - (width >> 1), d.height - 2);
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
     * Draws full-height vertical lines at the same tick positions the label strip uses, over an
     * area of size d, in whatever color the caller has set on g2.
     */
    @Override
    public void drawGrid(final Graphics2D g2, final Dimension d) {
        if (coordinateAxis != null) {
            final double min = Math.min(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());
            final double max = Math.max(coordinateAxis.getWorldMin(), coordinateAxis.getWorldMax());

            if (min < max) {
                Rectangle2D dataArea = new Rectangle2D.Float(0, 0, d.width, d.height);

                getAxis().setRange(min, max);
                List ticks = getAxis().refreshTicks(g2, getAxisState(), dataArea, RectangleEdge.BOTTOM);

                for (int i = 0; i < ticks.size(); i++) {
                    final NumberTick t = (NumberTick)ticks.get(i);
                    final int x = coordinateAxis.worldToScreen(t.getValue());
                    g2.drawLine(x, 0, x, d.height);
                }
            }
        }
    }

    /**
     * Asks the axis how much bottom space its tick labels need for dataArea and adds 4 pixels of
     * padding; returns 0 when there is no Graphics2D yet to measure fonts with.
     */
    public double computeSpace(final Graphics2D g2, final Rectangle dataArea) {
        if (g2 != null) {
            final AxisSpace space = new AxisSpace();
            getAxis().reserveSpace(g2, null, dataArea, RectangleEdge.BOTTOM, space);
            return space.getBottom() + 4.0;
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
