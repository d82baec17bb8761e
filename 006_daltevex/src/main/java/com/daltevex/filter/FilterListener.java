package com.daltevex.filter;

public interface FilterListener<E> {

  /**
   * Carries no detail, so listeners re-query the filter.
   */
  void filterChanged();

}
