/*
 * Keeps the last value in each group and reports the class given by the caller, the source
 * column's class, as its result class.
 */
package com.daltevex.data.aggregation;

public class LastValueAggregator implements Aggregator {
    private final Class valueClass;

    public LastValueAggregator(Class valueClass) {
        this.valueClass = valueClass;
    }

    public Accumulator createAccumulator() {
        return new LastValueAccumulator(this);
    }

    public Class getValueClass() {
        return valueClass;
    }
}
