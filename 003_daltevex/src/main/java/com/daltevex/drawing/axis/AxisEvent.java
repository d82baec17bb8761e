/*
 * Carries the object that raised an axis change and the axis model involved, and is handed to
 * AxisListener callbacks; both fields are final and set once by the constructor.
 */
package com.daltevex.drawing.axis;

import com.daltevex.util.idiom.Event;

/**
 * Passed to an AxisListener when the axis changes.
 */

public class AxisEvent implements Event {

  public AxisEvent(Object source, AxisModel axisModel) {
    this.source = source;
    this.axisModel = axisModel;
  }

  public Object getSource() {
    return source;
  }

  public AxisModel getAxisModel() {
    return axisModel;
  }

  public String toString() {
    return getClass().getName() + "[source=" + source + ", axisModel=" + axisModel + "]";
  }

  private final Object source;
  private final AxisModel axisModel;

}
