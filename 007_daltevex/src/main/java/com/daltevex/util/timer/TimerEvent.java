/*
 * Immutable value pairing a source object with the TimerModel it concerns; both are fixed at
 * construction.
 */
package com.daltevex.util.timer;

import com.daltevex.util.idiom.Event;

public final class TimerEvent implements Event {

  public TimerEvent(Object source, TimerModel timerModel) {
    this.source = source;
    this.timerModel = timerModel;
  }

  /**
   * Get the source of this event.
   */
  public Object getSource() {
    return source;
  }

  /**
   * Get the TimerModel.
   */
  public TimerModel getTimerModel() {
    return timerModel;
  }

  @Override
  public String toString() {
    // Output looks like ClassName[source=...,timerModel=...], using each value's own toString or
    // null.
    return new StringBuilder().append(getClass().getName()).append("[")
        .append("source=").append(source)
        .append(",timerModel=").append(timerModel)
        .append("]").toString();
  }

  private final TimerModel timerModel;
  private final Object source;
}
