/*
 * Checks the bin counts of SimpleHistogram and the populations of the Genedata-based histograms
 * and their adapter.
 */
package com.daltevex.util.math.histogram;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HistogramTest {

    @Test
    public void equalWidthBinsWithUnderAndOverflow() {
        // Five bins of width 2 over 0 to 10.
        SimpleHistogram h = new SimpleHistogram(5, 0, 10);
        h.addValues(new double[]{-1, 0, 1, 3.7, 9.9, 10, 11});
        // -1 is underflow; 0 and 1 fall in bin 0, 3.7 in bin 1 and 9.9 in bin 4; 10 also lands in
        // bin 4, so the top edge is closed, and only 11 overflows.
        int[] expected = {2, 1, 0, 0, 2};
        for (int i = 0; i < 5; i++) {
            assertEquals(expected[i], h.getCountAtBin(i));
        }
        assertEquals(1, h.getUnderflowBin());
        assertEquals(1, h.getOverflowBin());
        assertEquals(2, h.getMaxCount());
        assertEquals(2.0, h.getBinMinValue(1), 0);
    }

    @Test
    public void theLastBinCountsForTheExtremePopulations() {
        GenedataHistogram h = new GenedataHistogram(new double[]{1, 2, 5, 5, 5, 5, 5});
        // The five 5s are the largest values and fill one bin, while some bin stays empty, which
        // gives the minimum of 0.
        assertEquals(5, h.getMaxPopulation());
        assertEquals(0, h.getMinPopulation());
        assertEquals(5, new GenedataHistogramAdapter(h).getMaxCount());
        assertEquals(7, h.getTotalPopulation());

        OutlierTolerantHistogram f = new OutlierTolerantHistogram(new float[]{1, 2, 5, 5, 5, 5, 5});
        assertEquals(5, f.getMaxPopulation());
    }
}
