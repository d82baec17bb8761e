/*
 * Keeps, for each filtered element, the set of lock objects that filter it, and an element stays
 * filtered while at least one lock remains. Listeners are notified only when an element enters or
 * leaves the filtered set, not when locks are added to or removed from an element that is already
 * filtered.
 */
package com.daltevex.filter.implementation;

import com.daltevex.filter.MutableFilter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class SimpleFilter<E> extends AbstractFilter<E> implements MutableFilter<E> {
  private final Map<E, Set<Object>> filtered = new HashMap<E, Set<Object>>();

  public boolean isFiltered(E element) {
    return filtered.containsKey(element);
  }

  /**
   * Clears without notifying listeners.
   */
  public void clearFilter() {
    filtered.clear();
  }

  public boolean isFiltered(E element, Object lock) {
    if (filtered.containsKey(element)) {
      final Set<Object> set = filtered.get(element);
      return set.contains(lock);
    }

    return false;
  }

  public int getFilteredCount() {
    return filtered.size();
  }

  /**
   * Setting A with lock1 and then lock2 notifies once; clearing lock1 keeps A filtered, and
   * clearing lock2 removes A and notifies again.
   */
  public void setFiltered(E element, boolean filtered, Object lock) {
    Set<Object> set;

    if (filtered) {
      if (!this.filtered.containsKey(element)) {
        // create new entry in filter map
        set = new HashSet<Object>();
        set.add(lock);
        this.filtered.put(element, set);
        notifyFilteredChanged();
      } else {
        set = this.filtered.get(element);
        set.add(lock);
      }
    } else {
      if (this.filtered.containsKey(element)) {
        set = this.filtered.get(element);
        set.remove(lock);

        // remove map entry if all filters are now disabled
        if (set.isEmpty()) {
          this.filtered.remove(element);
          notifyFilteredChanged();
        }
      }
    }
  }

  public Iterator<E> iterator() {
    return filtered.keySet().iterator();
  }



}
