package com.daltevex.plot.guide;

import com.daltevex.plot.AxisPlotPanel;

import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.text.Format;

import javax.swing.JComponent;

/**
 * An axis strip of an AxisPlotPanel: it paints tick marks and labels for one coordinate axis,
 * reports the space its labels need and draws the matching grid lines into the plot.
 */
public abstract class Guide extends JComponent {
    /**
     * @return the height (horizontal guides) or width (vertical guides) the labels need
     */
    public abstract double computeSpace(Graphics2D g2, Rectangle dataArea);

    public abstract void setFormat(Format format);

    /**
     * Draws one grid line per tick across an area of the given size, in the caller's colour.
     */
    public abstract void drawGrid(Graphics2D g2, Dimension d);

    /**
     * The panel whose axis strips are re-sized when the guide's range changes.
     */
    public abstract void setPanel(AxisPlotPanel panel);
}
