package com.daltevex.filter;

public interface FilterListener<E> {

  /**
   * The event tells which elements changed.
   */
  void filterChanged(FilterEvent<E> event);

}
