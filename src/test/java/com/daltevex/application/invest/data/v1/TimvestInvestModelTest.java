/*
 * Hand-writes a stream in the version 10000 layout and reads it back through readExternal to check
 * the defaults that version gets.
 */
package com.daltevex.application.invest.data.v1;

import com.daltevex.application.invest.InvestFixture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TimvestInvestModelTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A model written as version 10000 reads with the single default currency and no commissions. */
    @Test
    public void readsOlderVersion() throws Exception {
        InvestModel compiled = InvestFixture.read(InvestFixture.compileHistory(tmp.getRoot()));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        // The writes mirror what readExternal reads for this version: the version number, a date,
        // the history model, two nulls and a colour.
        out.writeInt(10000);
        out.writeObject(new Date(0));
        out.writeObject(compiled.getHistoryDataModel());
        out.writeObject(null);
        out.writeObject(null);
        out.writeObject(Color.white);
        // Closing flushes the object stream's buffered data; without it toByteArray could miss the
        // tail.
        out.close();

        TimvestInvestModel model = new TimvestInvestModel();
        // A fresh ObjectInputStream first reads the header that the ObjectOutputStream wrote when
        // it was created.
        model.readExternal(new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())));
        assertEquals(132, model.getHistoryDataModel().getRowCount());
        assertEquals(1, model.getCurrencyCount());
        assertEquals("CHF", model.getCurrency(0));
        assertNull(model.getCommissions());
    }
}
