/*
 * Builds a range centred on the mean of a vector's available values, wide enough on both sides to
 * reach whichever extreme lies farther from the mean.
 */
package com.daltevex.util.minmax;

import com.daltevex.data.matrix.vector.VectorModel;

public class CenterAverageMinmaxModel implements MinmaxModel {
    private double average;
    private double maxDeviation;

    public CenterAverageMinmaxModel(VectorModel vectorModel) {
        double rangeMin = Double.MAX_VALUE;
        double rangeMax = - Double.MAX_VALUE;
        int count = 0;
        double sum = 0.;
        for (int i = 0; i < vectorModel.getRowCount(); i ++) {
            if (vectorModel.isAvailable(i)) {
                double value = vectorModel.getDouble(i);
                sum += value;
                count ++;
                if (value < rangeMin) {
                    rangeMin = value;
                }
                if (value > rangeMax) {
                    rangeMax = value;
                }
            }
        }
        // With no available value, count is 0, so the mean becomes NaN and both bounds do too.
        average = sum / count;
        // Takes the larger distance as the half-width: values 1, 2, 9 give mean 4 and distances 3
        // and 5, so the range is -1 to 9.
        if ( Math.abs(rangeMin - average) > Math.abs(rangeMax - average) ) {
            maxDeviation = average - rangeMin;
        } else {
            maxDeviation = rangeMax - average;
        }
    }

    @Override
    public double getMinimum() {
        return average - maxDeviation;
    }

    @Override
    public double getMaximum() {
        return average + maxDeviation;
    }

    @Override
    public double getRange() {
        return getMaximum() - getMinimum();
    }

    @Override
    public String toString() {
        return getClass().getName() + "[min=" + getMinimum() + ",max=" + getMaximum() + "]";
    }
}
