package com.daltevex.drawing.axis;

import java.awt.Graphics;

/**
 * Draws an axis for one orientation; the alignment tells the side the ticks face.
 */
public interface AxisRenderer {
    void drawAxis(Graphics g, int alignment, boolean drawRangeTrapezoid,
                  double fullRangeMin, double fullRangeMax, int marginLow, int marginHigh);

    void drawTickMarks(Graphics g, int alignment);

    void drawTickLabels(Graphics g, int alignment);

    void drawTickLabelsAndMarks(Graphics g, int alignment);
}
