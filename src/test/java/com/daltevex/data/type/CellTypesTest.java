/*
 * Loads a one-row table whose second line names a cell type for each column, either as a short
 * name or as a full class name, and checks the object built from each cell's text. It also checks
 * that a date that will not parse leaves its cell unavailable, and that an HtmlString comes back
 * intact after Java serialization.
 */
package com.daltevex.data.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Font;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StringReader;
import java.text.SimpleDateFormat;

import com.daltevex.FundOScope.vector.SimpleIntegerVectorModel;
import com.daltevex.GenericOScope.date.DotDateModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.array.ArrayModel;
import com.daltevex.data.reader.PerfectDataReader;
import com.daltevex.data.reader.TokenizerFactory;
import com.daltevex.data.type.series.DoubleSeries;
import com.daltevex.font.SimpleFontModel;

import org.junit.Test;

public class CellTypesTest {

    @Test
    public void cellsAreBuiltFromTheTypesOfTheClassLine() {
        // The Font cell spells its style as Font.BOLD inside the text. The Vector cell is
        // comma-separated and the DoubleSeries cell is semicolon-separated.
        String text = "v\ts\tc\th\ti\td\tf\n"
                + "Vector\tDoubleSeries\tColor\tHtmlString\tcom.daltevex.FundOScope.vector.SimpleIntegerVectorModel"
                + "\tcom.daltevex.GenericOScope.date.DotDateModel\tcom.daltevex.font.SimpleFontModel\n"
                + "a,b\t1;3;2\t255,0,0,128\t<b>x</b>\t1,2\t05.03.2021\tSerif, Font.BOLD, 12\n";
        DataModel m = DataHelper.load(new PerfectDataReader(new StringReader(text), TokenizerFactory.getTabDelimitedInstance(), true, true, "String"));
        // a,b gives a two-element array with b at index 1.
        assertEquals("b", ((ArrayModel) m.getObject(0, 0)).getObject(1));
        // The series 1;3;2 reports 3 as its largest value, whatever its position.
        assertEquals(3.0, ((DoubleSeries) m.getObject(0, 1)).getMaxValue(), 0);
        // The four numbers give red, green, blue and alpha.
        assertEquals(new Color(255, 0, 0, 128), m.getObject(0, 2));
        assertEquals("<b>x</b>", m.getObject(0, 3).toString());
        assertEquals(2, ((SimpleIntegerVectorModel) m.getObject(0, 4)).getInteger(1));
        // The date is formatted back in the same day.month.year form so it can be compared with
        // the text.
        assertEquals("05.03.2021", new SimpleDateFormat("dd.MM.yyyy").format(((DotDateModel) m.getObject(0, 5)).getDate()));
        Font font = ((SimpleFontModel) m.getObject(0, 6)).getFont();
        assertTrue(font.isBold());
        assertEquals(12, font.getSize());
        // toString does not echo the input: Font.BOLD is written as java.awt.Font.BOLD and the
        // spaces after the commas are dropped.
        assertEquals("Serif,java.awt.Font.BOLD,12", m.getObject(0, 6).toString());
    }

    /** Text that is no day.month.year date leaves its cell missing. */
    @Test
    public void aDateThatDoesNotParseIsMissing() {
        DataModel m = DataHelper.load(new PerfectDataReader(new StringReader("d\ncom.daltevex.GenericOScope.date.DotDateModel\nsoon\n"),
                TokenizerFactory.getTabDelimitedInstance(), true, true, "String"));
        // soon is not a date, so the cell is reported unavailable rather than holding a value.
        assertFalse(m.isAvailable(0, 0));
    }

    @Test
    public void htmlStringsSurviveSerialization() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(new HtmlString("<b>x</b>"));
        out.close();
        // Reading back from the written bytes yields an object with the same text.
        Object back = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("<b>x</b>", back.toString());
    }
}
