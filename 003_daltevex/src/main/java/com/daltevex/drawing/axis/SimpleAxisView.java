/*
 * Wraps an AxisModel in a component that hands its drawing to an AxisRenderer chosen by
 * orientation, with VerticalAxisRenderer used for vertical axes. A model range change triggers a
 * repaint, and a full-range change first copies the model's full range into the trapezoid fields.
 * A property change reloads the label font. getMinimumSize derives the size from maxLabelWidth,
 * the label font and the coordinate system's screen extent.
 */
package com.daltevex.drawing.axis;

import com.daltevex.data.properties.PropertiesEvent;
import com.daltevex.data.properties.PropertiesListener;
import com.daltevex.data.properties.PropertiesModel;
import com.daltevex.drawing.coordinate.CoordinateSystemModel;
import com.daltevex.font.FontModel;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

/**
 * A simple straight axis view.
 *
 */

public class SimpleAxisView extends AxisView {

  private final AxisModel axisModel;
  private int orientation;
  private AxisRenderer axisRenderer;

  private boolean drawTickLabels = true;
  private boolean drawRangeTrapezoid = false;

  private int alignment;

  private Font labelFont;
  private int maxLabelWidth = 6;
  private double fullRangeMin;
  private double fullRangeMax;
  private int marginLow;
  private int marginHigh;

  public SimpleAxisView(final AxisModel axisModel, int orientation, final PropertiesModel propertiesModel) {
    this.axisModel = axisModel;

    // init orientation (1 = horizontal, 2 = vertical)
    if ((orientation == 1) || (orientation == 2)) {
      // Only 1 and 2 are kept, and any other value is stored as 2. The renderer choice below tests
      // the argument for 1 only, so it also treats such a value as vertical.
      this.orientation = orientation;
    } else {
      this.orientation = 2;
    }

    // create an AxisRenderer plugin_object depending on orientation and alignment
    if (orientation == 1) {
      // init alignment
      alignment = 1;
      axisRenderer = null;
    } else {
      // init alignment
      alignment = 4;
      // Vertical axes start right-aligned (4), and setAlignment later accepts only 3 or 4 for
      // them.
      axisRenderer = new VerticalAxisRenderer(axisModel, this, propertiesModel);
    }

    axisModel.addAxisListener(new AxisListener() {
      public void rangeChanged(AxisEvent event) {
        repaint();
      }

      public void fullRangeChanged(AxisEvent event) {
        // These values overwrite any full range set through setRangeTrapezoidParameters, and paint
        // passes them to the renderer for the trapezoid.
        fullRangeMin = axisModel.getFullRangeMin();
        fullRangeMax = axisModel.getFullRangeMax();
        repaint();
      }
    });

    // Read once here so that labelFont is set before the first layout, and the listener below
    // keeps it current.
    updateProperties(propertiesModel);

    if (propertiesModel != null) {
      propertiesModel.addPropertiesListener(new PropertiesListener() {
        public void propertiesChanged(PropertiesEvent e) {
          updateProperties(propertiesModel);
          repaint();
        }
      });
    }
  }

  public Dimension getMinimumSize() {

    CoordinateSystemModel coordinateSystem = axisModel.getCoordinateSystemModel();

    int width;
    int height;

    final int space_for_ticks_and_stuff = 20;

    if (orientation == 2) { // vertical
      // Width is: space_for_ticks_and_stuff + max. width of label
      if (drawTickLabels) {
        String template = "00000000000000000000";
        String widestLabel = template.substring(0, maxLabelWidth);
        // Measures the widest label as maxLabelWidth zeros in the label font, plus 20 pixels; for
        // example, 6 gives "000000". Without a properties model, labelFont stays null and the
        // component's font is used.
        width = getFontMetrics(labelFont != null ? labelFont : getFont()).stringWidth(widestLabel) + space_for_ticks_and_stuff;
      } else {
        width = space_for_ticks_and_stuff;
      }

      // height == same as coordinateModel
      height = coordinateSystem.getScreenHeight();

    } else { // horizontal
      // Width == same as coordinateModel
      width = coordinateSystem.getScreenWidth();

      height = getFontMetrics(getFont()).getHeight() + space_for_ticks_and_stuff;
    }

    return new Dimension(width, height);
  }

  /**
   * The axis line and the optional trapezoid are drawn first, so the tick marks and labels land on
   * top of them.
   */
  public void paint(Graphics g) {
    // first draw the axis itself
    axisRenderer.drawAxis(g, alignment, drawRangeTrapezoid, fullRangeMin, fullRangeMax, marginLow, marginHigh);

    // The combined call thins labels to the space available and draws long ticks only for labelled
    // values and short ticks for the rest.
    if (drawTickLabels) {
      // draw tick labels and tick marks
      axisRenderer.drawTickLabelsAndMarks(g, alignment);
    } else {
      // draw tick marks
      axisRenderer.drawTickMarks(g, alignment);
    }
  }

  public void setDrawTickLabels(boolean on) {
    if (on != drawTickLabels) {
      drawTickLabels = on;
      repaint();
    }
  }

  public void setDrawRangeTrapezoid(boolean on) {
    if (on != drawRangeTrapezoid) {
      drawRangeTrapezoid = on;
      repaint();
    }
  }

  public void setRangeTrapezoidParameters(double fullRangeMin, double fullRangeMax, int marginLow, int marginHigh) {
    this.fullRangeMin = fullRangeMin;
    this.fullRangeMax = fullRangeMax;
    this.marginLow = marginLow;
    this.marginHigh = marginHigh;
    repaint();
  }

  private void initRangeTrapezoid() {
    drawRangeTrapezoid = false;
  }

  public void setAlignment(int newAlignment) {
    // A new alignment is accepted only if it suits the orientation (1 or 2 for horizontal, 3 or 4
    // for vertical). Any other value is ignored and causes no repaint.
    if (newAlignment != alignment) {
      if (
              (orientation == 1 && (newAlignment == 1 || newAlignment == 2)) ||
                      (orientation == 2 && (newAlignment == 4 || newAlignment == 3))
              ) {
        alignment = newAlignment;
        repaint();
      }
    }
  }

  public double getLargestLabelValue() {
    // Because of the NaN, every "value > largest label value" test in
    // VerticalAxisRenderer.drawTickLabels is false, so that method keeps the default number format
    // for this view.
    return Double.NaN;
  }

  public void setLargestLabelValue(double value) {
  }

  public void setWidestLabel(String newWidestLabel) {
  }

  public void setMaxLabelWidth(int newMaxLabelWidth) {
    maxLabelWidth = newMaxLabelWidth;
    // The cap keeps getMinimumSize's substring within its 20-character template; for example, 25
    // is stored as 20.
    if (maxLabelWidth > 20) maxLabelWidth = 20;
    repaint();
  }

  public int getMaxLabelWidth() {
    return maxLabelWidth;
  }

  public int getOrientation() {
    return orientation;
  }

  private void updateProperties(PropertiesModel propertiesModel) {
    if (propertiesModel != null) {
      // The font is looked up under this class with the key labelFont. Within this view, it only
      // affects the width measured by getMinimumSize.
      FontModel fontModel = (FontModel) propertiesModel.getValue(getClass(), "labelFont");
      labelFont = fontModel.getFont();
    }
  }
}
