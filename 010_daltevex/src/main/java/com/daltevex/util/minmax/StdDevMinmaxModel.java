/*
 * Range for one matrix column, trimmed to two standard deviations around the mean. The constructor
 * scans the available values three times: for the observed minimum and maximum, for the mean, then
 * for the population variance. Each bound is then pulled in to mean ± 2σ where that is narrower,
 * and never widened.
 */
package com.daltevex.util.minmax;

import com.daltevex.data.matrix.MatrixModel;

public class StdDevMinmaxModel implements MinmaxModel {
    private double rangeMin;
    private double rangeMax;
    private double avg, stdev, count;

    public StdDevMinmaxModel(MatrixModel matrixModel, Object column) {
        int columnIndex = matrixModel.getColumnIndex(column);

        rangeMin = Double.MAX_VALUE;
        rangeMax = - Double.MAX_VALUE;
        for (int i = 0; i < matrixModel.getRowCount(); i ++) {
            if (matrixModel.isAvailable(i, columnIndex)) {
                double value = matrixModel.getDouble(i, columnIndex);
                if (value < rangeMin) {
                    rangeMin = value;
                }
                if (value > rangeMax) {
                    rangeMax = value;
                }
            }
        }

        // count is a double, so the mean division below is floating point.
        avg = stdev = count = 0;

        for (int i = 0; i < matrixModel.getRowCount(); i ++) {

            if (matrixModel.isAvailable(i, columnIndex)) {

                double x = matrixModel.getDouble(i, columnIndex);

                avg += x;
                count++;
            }
        }

        // An empty column gives count 0 and a NaN mean and deviation. NaN comparisons fail, so the
        // raw MAX_VALUE extremes are kept.
        avg /= count;

        double variance = 0;
        double sum = 0;
        for (int i = 0; i < matrixModel.getRowCount(); i ++) {
            sum = 0;
            if (matrixModel.isAvailable(i, columnIndex)) {
                double x = matrixModel.getDouble(i, columnIndex);
                variance += Math.pow((x - avg), 2);
                sum += x;
            }
        }
        // Divides by count, not count - 1. Example: nine 0s and one 10 give mean 1, variance 9 and
        // σ 3, so the maximum is cut to 7 and the minimum stays 0.
        stdev = Math.sqrt(variance / count);

        //Aktuell: "Kappe" die aktuelle Spannweite und weiche damit nicht ab
        double possibleRangeMax = avg + (2*stdev);
        double possibleRangeMin = avg - (2*stdev);
        if(possibleRangeMax<rangeMax){
            rangeMax=possibleRangeMax;
        }
        if(possibleRangeMin>rangeMin){
            rangeMin=possibleRangeMin;
        }
    }

    /**
     * Union of two intervals as in SimpleMinmaxModel; the mean, deviation and count fields keep
     * their default 0.
     */
    public StdDevMinmaxModel(MinmaxModel a, MinmaxModel b) {
        if (a.getMinimum() < b.getMinimum()) {
            rangeMin  =a.getMinimum();
        } else {
             rangeMin = b.getMinimum();
        }

        if (a.getMaximum() > b.getMaximum()) {
            rangeMax  =a.getMaximum();
        } else {
             rangeMax = b.getMaximum();
        }
    }

    @Override
    public double getMinimum() {
        return rangeMin;
    }

    @Override
    public double getMaximum() {
        return rangeMax;
    }

    @Override
    public double getRange() {
        return rangeMax - rangeMin;
    }
}
