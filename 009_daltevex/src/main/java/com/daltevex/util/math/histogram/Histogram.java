package com.daltevex.util.math.histogram;

/**
 * Counts of values in consecutive bins between a minimum and a maximum value.
 */
public interface Histogram {

    public int getNumberOfBins();

    public int getCountAtBin(int bin);

    public double getBinMinValue(int bin);

    public double getBinMaxValue(int bin);

    public double getMinValue();

    public double getMaxValue();

    /**
     * @return the largest count of a bin
     */
    public int getMaxCount();
}
