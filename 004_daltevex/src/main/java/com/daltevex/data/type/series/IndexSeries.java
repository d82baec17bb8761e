/*
 * Collects the distinct values of one or more series into a sorted set and mirrors them in a list,
 * so each value maps to its position in ascending order. The list is rebuilt after every add, and
 * getValue and getIndex read it.
 */
package com.daltevex.data.type.series;

import java.util.ArrayList;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

public final class IndexSeries<T> implements Series<T> {

    private final SortedSet<T> set;

    private List<T> list;

    private final Class<? extends T> type;

    public IndexSeries(Series<T> series) {
        this.type = series.getType();
        // Natural ordering, so values must be mutually Comparable and non-null.
        this.set = new TreeSet<T>();
        add(series);
    }

    public void add(Series<T> series) {
        for (int i = 0; i < series.getItemCount(); i++) {
            set.add(series.getValue(i));
        }
        // Rebuilt from the set after each merge so indices follow sorted order; values 3, 1, 3
        // become [1, 3] and getIndex(3) returns 1.
        list = new ArrayList<T>(set);
    }

    public Class<? extends T> getType() {
        return type;
    }

    public T getValue(int index) {
        return list.get(index);
    }

    public int getItemCount() {
        return set.size();
    }

    public int getIndex(T value) {
        return list.indexOf(value);
    }

    public int getValueCount() {
        return list.size();
    }

    public Object getMin() {
        // TreeSet.first and last throw NoSuchElementException when no values are present.
        return set.first();
    }

    public Object getMax() {
        return set.last();
    }

    public boolean contains(T value) {
        return set.contains(value);
    }

    public List<T> getValueList() {
        return list;
    }

}
