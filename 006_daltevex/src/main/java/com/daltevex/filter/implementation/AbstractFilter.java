/*
 * Holds the listener list shared by filter implementations and notifies every listener when a
 * subclass calls notifyFilteredChanged. A listener is held either directly or through a wrapper
 * holding a WeakReference. A wrapper whose target has been garbage-collected removes itself the
 * next time it is notified.
 */
package com.daltevex.filter.implementation;

import com.daltevex.filter.Filter;
import com.daltevex.filter.FilterListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class AbstractFilter<E> implements Filter<E> {
  /**
   * CopyOnWriteArrayList makes notification iterate over a snapshot, so a wrapper removing itself
   * mid-loop causes no ConcurrentModificationException; the synchronized blocks serialize add,
   * remove and clear.
   */
  private final List<FilterListener<E>> listeners = new CopyOnWriteArrayList<FilterListener<E>>();

  public void addFilterListener(FilterListener<E> listener) {
    synchronized (listeners) {
      listeners.add(listener);
    }
  }

  public void addWeakFilterListener(FilterListener<E> listener) {
    synchronized (listeners) {
      listeners.add(new WeakFilterListener(listener));
    }
  }

  public void removeFilterListener(FilterListener<E> listener) {
    synchronized (listeners) {
      // A plain listener matches either itself or a weak wrapper's current target, and only the
      // last match found is removed; a wrapper is removed by identity, which is how it removes
      // itself once its target is gone.
      if (!(listener instanceof WeakFilterListener)) {
        FilterListener<E> toRemove = null;
        // match either the listener itself or a weak wrapper referring to it
        for (FilterListener<E> filterListener : listeners) {
          FilterListener comparable;
          if (filterListener instanceof WeakFilterListener) {
            comparable = ((WeakFilterListener) filterListener).getReference();
          } else {
            comparable = filterListener;
          }

          if (listener.equals(comparable)) {
            toRemove = filterListener;
          }
        }
        if (toRemove != null) {
          boolean removed = listeners.remove(toRemove);
          assert removed : listener;
        }
      } else {
        boolean removed = listeners.remove(listener);
        assert removed : listener;
      }
    }
  }

  public void removeFilterListeners() {
    synchronized (listeners) {
      listeners.clear();
    }
  }

  protected void notifyFilteredChanged() {
    for (FilterListener<E> listener : listeners) {
      listener.filterChanged();
    }
  }

  private class WeakFilterListener implements FilterListener<E> {
    private final WeakReference<FilterListener<E>> l_ref;

    public WeakFilterListener(FilterListener<E> listener) {
      this.l_ref = new WeakReference<FilterListener<E>>(listener);
    }

    /**
     * Forwards while the target is still reachable; once the reference is cleared, the wrapper
     * unregisters itself.
     */
    public void filterChanged() {
      FilterListener<E> l = getReference();
      if (l != null) {
        l.filterChanged();
      } else {
        removeFilterListener(this);
      }
    }

    public FilterListener<E> getReference() {
      return this.l_ref.get();
    }
  }

}
