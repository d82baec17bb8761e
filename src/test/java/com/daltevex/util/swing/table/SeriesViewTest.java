/*
 * Paints SeriesView and TimeSeriesView into a 101x101 image and checks that the dark grey line
 * colour appears at the pixels where the plotted points must fall. This includes a series with far
 * more items than there are pixel columns.
 */
package com.daltevex.util.swing.table;

import static org.junit.Assert.assertEquals;

import com.daltevex.data.type.series.DoubleSeries;
import com.daltevex.data.type.timeseries.DoubleNumericalTimeSeries;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.swing.JComponent;

import org.junit.Test;

public class SeriesViewTest {
    private static final int LINE = Color.darkGray.getRGB();

    /**
     * A size of 101 gives pixel coordinates 0 to 100, so a value range is spread over 100 steps.
     * With values from 1 to 3, value 2 lands at y 50.
     */
    private static BufferedImage paint(JComponent view) {
        view.setSize(101, 101);
        BufferedImage image = new BufferedImage(101, 101, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        view.paint(g);
        g.dispose();
        return image;
    }

    @Test
    public void seriesAreDrawnAsLines() {
        SeriesView view = new SeriesView();
        view.setSeries(new DoubleSeries("1;3;2"));
        BufferedImage image = paint(view);
        // x: item i at i * 100 / 3; y: 1..3 upwards
        assertEquals(LINE, image.getRGB(0, 100));
        // Traced with integer division: item 1 is at x 1*100/3 = 33, and value 3 is the maximum,
        // so y is 0. Item 2 is at x 2*100/3 = 66, and value 2 is halfway, so y is 50.
        assertEquals(LINE, image.getRGB(33, 0));
        assertEquals(LINE, image.getRGB(66, 50));

        TimeSeriesView timeView = new TimeSeriesView();
        DoubleNumericalTimeSeries series = new DoubleNumericalTimeSeries();
        series.addValue(0L, 1.0);
        series.addValue(90L, 3.0);
        series.addValue(100L, 2.0);
        timeView.setTimeSeries(series);
        image = paint(timeView);
        // Here x follows the time over the range 0 to 100, not the item index: time 90 sits at x
        // 90 even though it is only the second item.
        assertEquals(LINE, image.getRGB(90, 0));
        assertEquals(LINE, image.getRGB(100, 50));
    }

    @Test
    public void itemsMergedIntoTheLastColumnAreDrawn() {
        StringBuilder values = new StringBuilder();
        // 997 twos plus the three appended values make 1000 items, far more than the 101 pixel
        // columns, so many items share each column.
        for (int i = 0; i < 997; i++) {
            values.append("2;");
        }
        SeriesView view = new SeriesView();
        view.setSeries(new DoubleSeries(values + "3;1;2"));
        BufferedImage image = paint(view);
        // the last three items share column 99; 3 is at the top, 1 at the bottom
        assertEquals(LINE, image.getRGB(99, 0));
        assertEquals(LINE, image.getRGB(99, 100));
    }
}
