/*
 * Takes a sorted snapshot of another series at construction; later changes to the source are not
 * seen.
 */
package com.daltevex.data.type.series;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class OrderedSeries<T> implements Series<T> {

    private final List<T> ordered;

    private final Class<? extends T> type;

    public OrderedSeries(Series<T> series) {
        this.type = series.getType();
        this.ordered = new ArrayList<T>(series.getItemCount());
        for (int i = 0; i < series.getItemCount(); i++) {
            ordered.add(series.getValue(i));
        }
        // A null comparator sorts by natural ordering, so the values must be mutually Comparable.
        Collections.sort(ordered, null);
    }

    public Class<? extends T> getType() {
        return type;
    }

    public T getValue(int index) {
        return ordered.get(index);
    }

    public int getItemCount() {
        return ordered.size();
    }

}
