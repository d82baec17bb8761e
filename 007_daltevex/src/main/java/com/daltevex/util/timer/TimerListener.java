package com.daltevex.util.timer;

import com.daltevex.util.idiom.Listener;

/**
 * Callback for timer firings; the event names the source and timer.
 */
public interface TimerListener extends Listener {

  /**
   * Fired whenever the timer fires.
   *
   * @param event Object that describes the change
   */
  public void timerTriggered(TimerEvent event);
}
