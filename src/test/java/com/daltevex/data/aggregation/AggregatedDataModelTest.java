/*
 * Groups the sales table by its Region column with AggregatedDataModel and checks each column's
 * summary per group. The summary comes either from a factory set for that column or, by default,
 * from the mean for number columns and the last value for other columns. process() must run before
 * results are read.
 */
package com.daltevex.data.aggregation;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;

import java.io.StringReader;

import org.junit.Test;

public class AggregatedDataModelTest {

    /**
     * The fourth row has no Region, and the last row has no Sales, which tests both missing cases.
     */
    private final DataModel sales = DataHelper.loadTxt(new StringReader(
            "Region\tSales\tRep\nString\tDouble\tString\nNorth\t10\tAnn\nNorth\t20\tBob\nSouth\t5\tAnn\n\t99\tEve\nSouth\t\tAnn\n"));

    /**
     * The group row order is not asserted, so groups are found by their key in column 0.
     */
    private int rowOf(AggregatedDataModel a, Object region) {
        for (int row = 0; row < a.getRowCount(); row++) {
            if (region.equals(a.getObject(row, 0))) {
                return row;
            }
        }
        throw new AssertionError(region + " missing");
    }

    @Test
    public void sumAndCountPerGroup() {
        AggregatedDataModel a = new AggregatedDataModel(sales, sales.getColumnModel(0));
        a.setAggregation(1, new SumAggregationFactory());
        // South's Rep column has two present values, Ann and Ann, which gives the count of 2
        // below.
        a.setAggregation(2, new CountAggregationFactory(false));
        a.process();
        // Rows with no Region belong to no group.
        assertEquals(2, a.getRowCount());
        // North sums 10 + 20 = 30.
        assertEquals(30.0, a.getObject(rowOf(a, "North"), 1));
        // South's missing sale adds nothing, leaving 5.
        assertEquals(5.0, a.getObject(rowOf(a, "South"), 1));
        assertEquals(2, ((Number) a.getObject(rowOf(a, "South"), 2)).intValue());
    }

    @Test
    public void defaultsAreMeanForNumbersAndLastValueOtherwise() {
        AggregatedDataModel a = new AggregatedDataModel(sales, sales.getColumnModel(0));
        a.process();
        // North's mean is (10 + 20) / 2 = 15, and Bob is the last Rep in that group.
        assertEquals(15.0, a.getObject(rowOf(a, "North"), 1));
        assertEquals("Bob", a.getObject(rowOf(a, "North"), 2));
        // South has one available sale: the missing one is skipped, not counted as zero.
        assertEquals(5.0, a.getObject(rowOf(a, "South"), 1));
    }

    @Test
    public void concatenateJoinsDistinctNeighbours() {
        AggregatedDataModel a = new AggregatedDataModel(sales, sales.getColumnModel(0));
        a.setAggregation(2, new ConcatenateAggregationFactory());
        a.setAggregation(1, new MeanAggregationFactory());
        a.process();
        // North's reps differ, so both are joined. South's two Ann values are neighbours and
        // equal, so Ann appears once.
        assertEquals("Ann,Bob", a.getObject(rowOf(a, "North"), 2));
        assertEquals("Ann", a.getObject(rowOf(a, "South"), 2));
    }
}
