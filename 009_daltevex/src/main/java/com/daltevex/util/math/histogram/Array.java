package com.daltevex.util.math.histogram;

/**
 * Array helpers of the histograms.
 */
final class Array {

    private Array() {
    }

    /**
     * @return the first len elements: the array itself if it has that length, else a copy
     */
    static int[] trim(int[] vector, int len) {
        return vector.length == len ? vector : java.util.Arrays.copyOf(vector, len);
    }
}
