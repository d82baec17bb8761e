/*
 * Makes a fresh accumulator for each group and names its result class.
 */
package com.daltevex.data.aggregation;

public interface Aggregator {
    Class getValueClass();
    Accumulator createAccumulator();
}
