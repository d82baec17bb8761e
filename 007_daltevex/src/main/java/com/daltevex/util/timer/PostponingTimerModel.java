package com.daltevex.util.timer;

import com.daltevex.util.logging.Logging;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

/**
 * Meant to run on its own thread through run(). Each restart releases one trigger after delay
 * milliseconds. A restart during that wait starts the delay over, so a burst of restarts fires the
 * listeners once.
 */
public class PostponingTimerModel implements TimerModel {

  private List<ActionListener> actionListeners;

  /**
   * The number of milliseconds to wait before the timer triggers; a restart
   * within this period postpones the trigger.
   */
  private final int delay;

  /**
   * Constructor.
   *
   * @param delay The number of milliseconds to wait between triggering two succeeding
   * timer events.
   */
  public PostponingTimerModel(int delay) {
    this.delay = delay;
    // Starts locked so that run() blocks until the first restart.
    isLocked = true;
    isScheduled = false;
    isAborted = false;
    isMutexed = false;
    mutex = new Object();
    lockMutex = new Object();
    timerMutex = new Object();
    actionListeners = new ArrayList<ActionListener>();
  }

  /**
   * Constructor.
   *
   * @param delay The number of milliseconds to wait between triggering two succeeding
   * timer events.
   *
   * @param listener An {@link ActionListener} that is added to the new <code>PostponingTimerModel</code>.
   */
  public PostponingTimerModel(int delay, ActionListener listener) {
    this(delay);
    addActionListener(listener);
  }

  private boolean stopped = true;

  /**
   * Each pass waits for a restart, waits out the delay, then fires the listeners on this thread.
   */
  public void run() {
    stopped = false;
    while (!stopped) {
      lock();
      queue();
      try {
        synchronized (mutex) {
          while (isMutexed) mutex.wait();
        }
        trigger();
      }
      catch (Exception e) {
        Logging.getInstance().process(e);
      }
    }
  }

  /**
   * While a trigger is pending, a restart postpones it. At other times, including while listeners
   * run, it clears the lock, so the next pass starts without waiting.
   */
  public void restart() {
    synchronized (timerMutex) {
      if (isScheduled)
        postpone();
      else
        unLock();
    }
  }

  private void queue() {
    try {
      synchronized (timerMutex) {
        isScheduled = true;

        while (isScheduled) {
          // Returns on timeout or on postpone's notify. An aborted wake clears the flag and loops
          // for another full delay.
          timerMutex.wait(delay);
          if (!isAborted) {
            synchronized (mutex) {
              isMutexed = false;
              mutex.notifyAll();
              isScheduled = false;
            }
          }
          else { // isAborted
            isAborted = false;
          }
        } // end while(isScheduled)
      } // end sync(timerMutex)
    }
    catch (Exception e) {
      Logging.getInstance().process(e);
    }
  }

  private void postpone() {
    synchronized (timerMutex) {
      isAborted = true;
      timerMutex.notify();
    }
  }

  private void lock() {
    synchronized (lockMutex) {
      while (isLocked) {
        try {
          lockMutex.wait();
        }
        catch (Exception e) { }
      }
      // Relocking consumes the restart, so every trigger needs a fresh restart.
      isLocked = true;
    }
  }

  private void unLock() {
    synchronized (lockMutex) {
      isLocked = false;
      lockMutex.notifyAll();
    }
  }

  private void trigger() {
    // Uses event id 0 and a null command string.
    fireTimerTriggered(new ActionEvent(this, 0, null));
  }

  public void addActionListener(ActionListener listener) {
    actionListeners.add(listener);
  }

  public void removeActionListener(ActionListener listener) {
    actionListeners.remove(listener);
  }

  private void fireTimerTriggered(ActionEvent event) {
    // Listeners are called in the order they were added, on the thread running run().
    for (ActionListener listener : actionListeners) {
      listener.actionPerformed(event);
    }
  }

  private boolean isLocked;
  private boolean isAborted;
  private boolean isMutexed;
  private boolean isScheduled;
  private Object mutex;
  private Object lockMutex;
  private Object timerMutex;
}
