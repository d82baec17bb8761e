/*
 * Extends the filter contract with per-lock setting and full clearing.
 */
package com.daltevex.filter;

public interface MutableFilter<E> extends Filter<E> {

  void setFiltered(E element, boolean filtered, Object lock);

  void clearFilter();
}
