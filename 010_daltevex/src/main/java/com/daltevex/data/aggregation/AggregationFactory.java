/*
 * Creates fresh Aggregation instances and names the class of the values they produce.
 */
package com.daltevex.data.aggregation;

public interface AggregationFactory {

    Aggregation getInstance();

    Class getMembership();

}
