/*
 * Static loops over the rows of a vector that skip the unavailable ones.
 */
package com.daltevex.data.matrix.vector;

/**
 * Statistics over the available values of a vector.
 */
public class VectorHelper {

    private VectorHelper() {
    }

    public static double getMimimum(VectorModel vectorModel) {
        // Starts at Double.MAX_VALUE, which is returned when no row is available.
        double minimum = Double.MAX_VALUE;
        for (int row = 0; row < vectorModel.getRowCount(); row++) {
            if (vectorModel.isAvailable(row)) {
                minimum = Math.min(minimum, vectorModel.getDouble(row));
            }
        }
        return minimum;
    }

    public static double getMaximum(VectorModel vectorModel) {
        // Starts at -Double.MAX_VALUE, the lowest finite double, which is returned when no row is
        // available.
        double maximum = -Double.MAX_VALUE;
        for (int row = 0; row < vectorModel.getRowCount(); row++) {
            if (vectorModel.isAvailable(row)) {
                maximum = Math.max(maximum, vectorModel.getDouble(row));
            }
        }
        return maximum;
    }

    /**
     * The square root of the sum of the squared values.
     */
    public static double getEuclideanNorm(VectorModel vectorModel) {
        double sum = 0;
        for (int row = 0; row < vectorModel.getRowCount(); row++) {
            if (vectorModel.isAvailable(row)) {
                sum += vectorModel.getDouble(row) * vectorModel.getDouble(row);
            }
        }
        // With no available rows the sum stays 0, so the norm is 0. For example, the values 3 and
        // 4 give sqrt(9 + 16) = 5.
        return Math.sqrt(sum);
    }
}
