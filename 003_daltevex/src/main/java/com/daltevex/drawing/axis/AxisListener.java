package com.daltevex.drawing.axis;

import com.daltevex.util.idiom.Listener;

/**
 * Listener interested in axis events.
 */
public interface AxisListener extends Listener {

  /**
   * Called when the visible range changes.
   */
  public void rangeChanged(AxisEvent event);
  /**
   * Called when the full range bounds change.
   */
  public void fullRangeChanged(AxisEvent event);

}
