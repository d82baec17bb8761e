/*
 * Contract for a runnable timer that can be restarted and notifies ActionListeners.
 */
package com.daltevex.util.timer;

import java.awt.event.ActionListener;

public interface TimerModel extends Runnable {

  /*
   * Suspends and restarts the timer
   */
  public void restart();

  public void addActionListener(ActionListener listener);

  public void removeActionListener(ActionListener listener);
}
