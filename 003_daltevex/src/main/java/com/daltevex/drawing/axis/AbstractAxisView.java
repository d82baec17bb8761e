/*
 * Abstract axis view that repaints whenever its AxisModel reports a range or full-range change. It
 * paints tick marks first, then the axis line, then tick labels, so each later step draws over the
 * earlier ones.
 */
package com.daltevex.drawing.axis;

import java.awt.Graphics;

/**
 * Abstract view of an axis.
 *
 */
public abstract class AbstractAxisView extends AxisView {

  public AbstractAxisView(AxisModel axisModel) {
    this.axisModel = axisModel;
    axisModel.addAxisListener(new AxisListener() {
      public void rangeChanged(AxisEvent event) {
        repaint();
      }

      public void fullRangeChanged(AxisEvent event) {
        repaint();
      }
    });    
  }

  public void paint(Graphics g) {
    drawTickMarks(g);
    drawAxis(g);
    drawTickLabels(g);
  }

  protected abstract void drawAxis(Graphics g);
  protected abstract void drawTickMarks(Graphics g);
  protected abstract void drawTickLabels(Graphics g);

  private final AxisModel axisModel;

}
