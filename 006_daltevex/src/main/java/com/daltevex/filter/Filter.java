/*
 * Read-side filter contract over elements of type E: whether filtering is active, per-element and
 * per-lock checks, strong or weak listener registration, and a filtered count.
 */
package com.daltevex.filter;

public interface Filter<E> extends Iterable<E> {

  /**
   * Active means at least one element is filtered.
   */
  boolean isActive();

  boolean isFiltered(E element);

  boolean isFiltered(E element, Object lock);

  void addFilterListener(FilterListener<E> listener);

  void addWeakFilterListener(FilterListener<E> listener);

  void removeFilterListener(FilterListener<E> listener);

  void removeFilterListeners();

  int getFilteredCount();

}
