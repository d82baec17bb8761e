/*
 * Debounces triggers and notifies listeners. Each scheduleTrigger call either releases the worker
 * thread or restarts a pending countdown. Once a full delay passes with no further call, the
 * worker calls every registered listener and then waits for the next release. Three monitors share
 * the state: lockMutex for releases, timerMutex for the countdown, and mutex before firing. The
 * thread starts locked.
 */
package com.daltevex.util.awt;

import com.daltevex.util.logging.Logging;

import java.util.Enumeration;
import java.util.Vector;

public class SimpleScheduler extends Thread {
	/**
	 * Listeners
	 */
	private final Vector schedulerListeners;

	private final int delay;
	private boolean isLocked;
	private boolean isAborted;
	private boolean isScheduled;
	private boolean isMutexed;
	private Object mutex;
	private Object lockMutex;
	private Object timerMutex;

	public SimpleScheduler( int delay ) {
		this.delay = delay;
		isLocked = true;
		isScheduled = false;
		isAborted = false;
		isMutexed = false;
		mutex = new Object();
		lockMutex = new Object();
		timerMutex = new Object();

		this.schedulerListeners = new Vector();
	}

	public void run() {
		if ( Thread.currentThread() == this ) {
			while ( true ) {
				lock();
				queueTrigger();
				try {
					synchronized ( mutex ) {
						while ( isMutexed ) {
							mutex.wait();
						}
					}
					trigger();
				} catch ( Exception e ) {
					Logging.getInstance().process( e );
				}
			}
		}
	}

	/**
	 * Under timerMutex the check and the postpone or release act together with the countdown. With
	 * a delay of 200, calls at 0 and 150 ms fire once, near 350 ms.
	 */
	public void scheduleTrigger() {
		synchronized ( timerMutex ) {
			if ( isScheduled ) {
				postponeTrigger();
			} else {
				unLock();
			}
		}
	}

	private void queueTrigger() {
		// Schedule trigger according to our delay.
		try {
			synchronized ( timerMutex ) {
				isScheduled = true;
				while ( isScheduled ) {
					// isAborted tells a postpone's notify apart from a timeout; the delay must be
					// positive, since wait(0) never times out.
					timerMutex.wait( delay );
					if ( !isAborted ) {
						synchronized ( mutex ) {
							isMutexed = false;
							mutex.notifyAll();
							isScheduled = false;
						}
					} else {
						isAborted = false;
					}
				}
			}
		} catch ( Exception e ) {
			Logging.getInstance().process( e );
		}
	}

	private void postponeTrigger() {
		synchronized ( timerMutex ) {
			isAborted = true;
			timerMutex.notify();
		}
	}

	private void lock() {
		// Wait if a thread is already using. Continue otherwise.
		synchronized ( lockMutex ) {
			while ( isLocked ) {
				try {
					lockMutex.wait();
				} catch ( Exception e ) {
				}
			}
			isLocked = true;
		}
	}

	private void unLock() {
		synchronized ( lockMutex ) {
			isLocked = false;
			lockMutex.notifyAll();
		}
	}

	private void trigger() {
		fireSchedulerTriggered();
	}

	/**
	 * Listeners run on the scheduler thread in the order added. A Vector keeps duplicates, so a
	 * listener added twice fires twice, and removal drops only the first match.
	 */
	public void addSchedulerListener( SchedulerListener listener ) {
		schedulerListeners.addElement( listener );
	}

	public void removeSchedulerListener( SchedulerListener listener ) {
		schedulerListeners.removeElement( listener );
	}

	private void fireSchedulerTriggered() {
		for ( Enumeration enumeration = schedulerListeners.elements(); enumeration.hasMoreElements(); ) {
			((SchedulerListener) enumeration.nextElement()).schedulerTriggered();
		}
	}
}
