/*
 * Wraps the given vector in a SortedVectorModel and computes all of its summary statistics once,
 * in the constructor: median, lower and upper quartile, mean, minimum, maximum, population
 * standard deviation, and clamped low/high bounds. The quartiles are taken by position, so they
 * are correct only if SortedVectorModel yields its values in ascending order. Element access, name
 * and length delegate to that wrapped model, and the getters return the cached results.
 */
package com.daltevex.data.matrix.vector;

public class QuartilesVectorModel extends AbstractVectorModel {
    private VectorModel sortedVectorModel;
    private double meanValue;
    private double medianValue;
    private double lowerQuartile;
    private double upperQuartile;
    private double standardDeviation;
    private double maxValue;
    private double minValue;
    private double lowValue;
    private double highValue;

    public QuartilesVectorModel(SortedVectorModel sortedVectorModel) {
        this.sortedVectorModel = sortedVectorModel;
        computeQuartiles(sortedVectorModel);
        computeMeanMinMax(sortedVectorModel);
        // The standard deviation reads meanValue, so it must follow computeMeanMinMax.
        computeStandardDeviation(sortedVectorModel);
        // This must run last because it uses both quartiles and clamps against min and max; 2.0
        // places the bounds two interquartile ranges beyond the quartiles.
        computeHighLow(2.0);
    }

    public QuartilesVectorModel(VectorModel vectorModel) {
        this(new SortedVectorModel(vectorModel));
    }

    public double getDouble(int index) {
        return sortedVectorModel.getDouble(index);
    }

    public Object getName() {
        return sortedVectorModel.getName();
    }

    public int getRowCount() {
        return sortedVectorModel.getRowCount();
    }

    public VectorIterator createVectorIterator() {
        return new SimpleVectorIterator(this);
    }

    private void computeQuartiles(VectorModel vectorModel) {

        medianValue = findMedian(vectorModel, 0, vectorModel.getRowCount() - 1);

        // For an even count the lower half stops just before the middle, and for an odd count it
        // includes the median element. With 4 rows the lower half is indices 0..1; with 5 rows it
        // is 0..2.
        if (isEven(vectorModel.getRowCount()))
            lowerQuartile = findMedian(vectorModel, 0, vectorModel.getRowCount() / 2 - 1);
        else
            lowerQuartile = findMedian(vectorModel, 0, vectorModel.getRowCount() / 2);

        // The upper half always starts at count/2, so with 5 rows it is indices 2..4 and shares
        // the median with the lower half.
        upperQuartile = findMedian(vectorModel, vectorModel.getRowCount() / 2, vectorModel.getRowCount() - 1);

    }

    private double findMedian(VectorModel vectorModel, int from, int to) {

        int n;

        n = to - from + 1;

        // An empty range yields 0, so an empty vector reports 0 for its median and both quartiles.
        if (n <= 0) {
            return 0;
        }

        // An even length averages the two middle elements: from=0 and n=4 averages indices 2 and
        // 1. An odd length n=3 takes index 1.
        if (isEven(n)) {
            return (vectorModel.getDouble(from + n / 2) + vectorModel.getDouble(from + (n / 2 - 1))) / 2.0;
        } else
            return vectorModel.getDouble(from + n / 2);

    }

    private boolean isEven(int value) {
        if (value % 2 == 0)
            return true;
        else
            return false;
    }

    private void computeHighLow(double range_factor) {

        // Example: lower 2 and upper 4 give an interquartile range of 2, so high = 4 + 2*2 = 8,
        // which is cut down to maxValue if it is larger.
        highValue = upperQuartile + range_factor * (upperQuartile - lowerQuartile);

        if (highValue > maxValue)
            highValue = maxValue;

        lowValue = lowerQuartile - range_factor * (upperQuartile - lowerQuartile);

        if (lowValue < minValue)
            lowValue = minValue;
    }

    private void computeMeanMinMax(VectorModel vectorModel) {

        double sum;
        int i;

        // The extremes start out of range so the first element replaces both. For an empty vector
        // they keep these values, and the mean becomes 0/0, which is NaN.
        maxValue = -Double.MAX_VALUE;
        minValue = Double.MAX_VALUE;
        sum = 0;
        for (i = 0; i < vectorModel.getRowCount(); i++) {
            sum += vectorModel.getDouble(i);
            if (vectorModel.getDouble(i) > maxValue)
                maxValue = vectorModel.getDouble(i);
            if (vectorModel.getDouble(i) < minValue)
                minValue = vectorModel.getDouble(i);
        }

        meanValue = sum / vectorModel.getRowCount();
    }

    private void computeStandardDeviation(VectorModel vectorModel) {

        double sum;
        int i;

        sum = 0;
        for (i = 0; i < vectorModel.getRowCount(); i++) {
            sum += (vectorModel.getDouble(i) - meanValue) * (vectorModel.getDouble(i) - meanValue);
        }

        // The sum is divided by n rather than n-1, giving the population standard deviation.
        standardDeviation = Math.sqrt(sum / vectorModel.getRowCount());
    }

    public double getMeanValue() {
        return meanValue;
    }

    public double getMedianValue() {
        return medianValue;
    }

    public double getLowerQuartile() {
        return lowerQuartile;
    }

    public double getUpperQuartile() {
        return upperQuartile;
    }

    public double getStandardDeviation() {
        return standardDeviation;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public double getLowValue() {
        return lowValue;
    }

    public double getHighValue() {
        return highValue;
    }

}
