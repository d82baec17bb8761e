package com.daltevex.slider.range;

import com.daltevex.util.math.histogram.Histogram;

/**
 * This model is at the heart of the slider widget. It encapsulates the state that
 * defines a slider, notably three related range:
 *
 * <pre>
 * |----------------------------|---------------|-------------------------|
 * ^                            ^               ^                         ^
 * min                 lowerValue      (lowerValue + extent)           max
 * </pre>
 */
public interface RangeSliderModel {

  /**
   * The selected range. getMinimum and getMaximum give the whole scale, and per the diagram the
   * current maximum is the current minimum plus the current extent.
   */
  double getCurrentMinimum();

  double getCurrentExtent();

  double getCurrentMaximum();

  double getMinimum();

  double getMaximum();

  double getExtent();
  double getMinimumExtent();
  double getMaximumExtent();

  double getUpperMinimumValue();

  double getUpperMaximumValue();

  double getLowerMinimumValue();

  double getLowerMaximumValue();

  /**
   * Takes the two bounds, not a value and an extent. The source is handed on to listeners.
   */
  void setValues(Object source, double lowerValue, double upperValue);
  void setMinMax(Object source, double minimum, double maximum);

  void reset(Object source);

  void addSliderListener(RangeSliderListener l);

  void removeSliderListener(RangeSliderListener l);

  boolean isInvertedScale();

  /**
   * The distribution of the data along the scale, or null when the model has none.
   */
  default Histogram getHistogram() {
    return null;
  }
}
