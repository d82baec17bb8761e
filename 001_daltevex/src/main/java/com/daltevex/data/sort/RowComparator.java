/*
 * Comparator over rows; the implementation shown casts both arguments to RowModel.
 */
package com.daltevex.data.sort;

import java.util.Comparator;

public interface RowComparator extends Comparator {
}
