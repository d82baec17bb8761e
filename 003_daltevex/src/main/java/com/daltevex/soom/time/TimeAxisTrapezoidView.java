/*
 * Draws a filled trapezoid whose top edge covers the selected time range as placed on the macro
 * axis, and whose bottom edge spans the full panel width. It repaints when the macro axis range
 * changes, when the range model changes, and on resize. On each paint the start (value) and end
 * (value + extent) of the range are mapped through the macro axis to screen x positions. Color,
 * optional background and height can be changed at any time, and each change triggers a repaint.
 */
package com.daltevex.soom.time;

import com.daltevex.util.range.MBoundedRangeEvent;
import com.daltevex.util.range.MBoundedRangeListener;
import com.daltevex.util.range.MBoundedRangeModel;
import com.daltevex.soom.lens.coordinate.CoordinateAxisEvent;
import com.daltevex.soom.lens.coordinate.CoordinateAxisListener;
import com.daltevex.soom.lens.coordinate.CoordinateAxisModel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JPanel;

public class TimeAxisTrapezoidView extends JPanel {
    private CoordinateAxisModel macroAxisModel;
    /**
     * Holds the selection in world units: value is its start and value + extent its end.
     */
    private MBoundedRangeModel timeRangeModel;

    private Color trapezoidColor = new Color(91,135, 206);

    /**
     * Null means no background fill is painted.
     */
    private Color backgroundColor = null;

    private int trapezoidHeight = 15;

    /**
     *
     * @param macroAxisModel Coordinate axis model of the macro view of this time axis
     * @param timeRangeModel Model of the time scale selection range
     */
    public TimeAxisTrapezoidView(CoordinateAxisModel macroAxisModel, MBoundedRangeModel timeRangeModel) {
        this.macroAxisModel = macroAxisModel;
        macroAxisModel.addCoordinateListener(new CoordinateAxisListener() {
            @Override
            public void rangeChanged(CoordinateAxisEvent e) {
                repaint();
            }
        });

        this.timeRangeModel = timeRangeModel;
        timeRangeModel.addBoundedRangeListener(new MBoundedRangeListener() {
            public void boundedRangeChanged(MBoundedRangeEvent event) {
                repaint();
            }
        });

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                repaint();
            }
        });
    }

    /** Returns the minimum size for the time axis view panel. */
    public Dimension getMinimumSize() {
        // The height follows trapezoidHeight; a width of 0 leaves the width to the layout.
        return new Dimension(0, trapezoidHeight);
    }

    /** Returns the preferred size for the time axis view panel. */
    public Dimension getPreferredSize() {
        return new Dimension(0, trapezoidHeight);
    }

    public void setTrapezoidColor(Color trapezoidColor) {
        this.trapezoidColor = trapezoidColor;
        repaint();
    }

    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
        repaint();
    }

    public void setTrapezoidHeight(int trapezoidHeight) {
        this.trapezoidHeight = trapezoidHeight;
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        Dimension d = getSize();

        if (backgroundColor != null) {
            g.setColor(backgroundColor);
            g.fillRect(0, 0, d.width, d.height);
        }

        int x1 = macroAxisModel.worldToScreen(timeRangeModel.getValue());
        // One pixel is added so the top edge includes the end pixel. For example, if start and end
        // both map to x = 100, the top edge runs from 100 to 101 instead of collapsing to a point.
        int x2 = macroAxisModel.worldToScreen(timeRangeModel.getValue() + timeRangeModel.getExtent()) + 1;
        // The bottom corners are fixed at 0 and d.width, so the lower edge always spans the whole
        // panel.
        int x3 = d.width;
        int x4 = 0;
        int y1 = 0;
        int y2 = 0;
        int y3 = d.height;
        int y4 = d.height;

        Polygon polygon = new Polygon();
        polygon.addPoint(x1, y1);
        polygon.addPoint(x2, y2);
        polygon.addPoint(x3, y3);
        polygon.addPoint(x4, y4);

        g.setColor(trapezoidColor);
        g.fillPolygon(polygon);
    }


}
