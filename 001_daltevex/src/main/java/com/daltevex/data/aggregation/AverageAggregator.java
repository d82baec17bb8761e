/*
 * Averages a column, always reporting Double as the result class whatever number type the source
 * holds.
 */
package com.daltevex.data.aggregation;

class AverageAggregator implements Aggregator {

    public Accumulator createAccumulator() {
        return new AverageAccumulator(this);
    }

    public Class getValueClass() {
        return Double.class;
    }
}
