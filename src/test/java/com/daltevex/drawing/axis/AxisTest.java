/*
 * Checks that a vertical axis picks round tick values from the coordinate system's world y range
 * and follows later range changes. It also checks that the axis view draws its line and ticks at
 * the expected pixels, and that the number-format tool prints a formatted value.
 */
package com.daltevex.drawing.axis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.daltevex.color.RGBColorModel;
import com.daltevex.data.properties.SimplePropertiesModel;
import com.daltevex.drawing.coordinate.SimpleCoordinateSystemModel;
import com.daltevex.font.SimpleFontModel;

import java.awt.Color;
import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class AxisTest {

    @Test
    public void verticalAxisTicksTheWorldYRangeInRoundSteps() {
        SimpleCoordinateSystemModel cs = new SimpleCoordinateSystemModel(100, 300, 0, 100, -3, 34);
        SimpleAxisModel axis = new SimpleAxisModel();
        axis.setCoordinateSystemModel(cs);
        // World y −3..34 gives ticks every 5 from 0 to 30. After the range becomes 0..1000 the
        // step grows to 100, so the third tick is 200.
        assertArrayEquals(new double[]{0, 5, 10, 15, 20, 25, 30}, axis.getTickValues(), 1e-9);
        cs.setWorldY(0, 1000);
        assertEquals(200, axis.getTickValues()[2], 1e-9);

        SimplePropertiesModel props = new SimplePropertiesModel();
        // The view reads its settings from properties keyed by the class name plus a suffix.
        props.setValue(SimpleAxisView.class.getName() + ".labelFont", new SimpleFontModel(new Font("Dialog", Font.PLAIN, 11)));
        props.setValue(VerticalAxisRenderer.class.getName() + ".rangeTrapezoidColor", new RGBColorModel(Color.cyan));
        SimpleAxisView view = new SimpleAxisView(axis, 2, props);
        view.setSize(view.getMinimumSize());
        // The minimum size takes its height from the coordinate system's 300-pixel screen height.
        assertEquals(300, view.getHeight());
        BufferedImage image = new BufferedImage(view.getWidth(), 300, BufferedImage.TYPE_INT_RGB);
        view.paint(image.getGraphics());
        // The axis line runs down the right edge, with a tick at world 0 on the bottom row.
        assertEquals(Color.black.getRGB(), image.getRGB(view.getWidth() - 1, 150));
        // The y range was reset to 0..1000 above, so world 0 falls on row 299.
        assertEquals(Color.black.getRGB(), image.getRGB(view.getWidth() - 4, 299));
    }

    @Test
    public void patternTesterPrintsTheFormattedNumber() {
        PrintStream out = System.out;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Output is captured, and System.out is restored in finally, so a failing call cannot
        // leave it redirected.
        System.setOut(new PrintStream(bytes, true));
        try {
            PatternTester.main(new String[]{"1234.5678", "0.##E0"});
        } finally {
            System.setOut(out);
        }
        // The whole output serves as the failure message; 1234.5678 in pattern 0.##E0 gives
        // 1.23E3.
        assertTrue(bytes.toString(), bytes.toString().contains("Formatted number: 1.23E3"));
    }
}
