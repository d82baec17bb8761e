/*
 * Compiles the sample history and checks the model it yields: table size, first date, currencies,
 * commissions, expiration and banner.
 */
package com.daltevex.application.invest.compiler;

import com.daltevex.application.invest.InvestFixture;
import com.daltevex.application.invest.data.v1.InvestModel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SimpleCompilerTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** History text + banner → gzip'd serialized model, expiring two years on. */
    @Test
    public void compilesHistoryText() throws Exception {
        InvestModel model = InvestFixture.read(InvestFixture.compileHistory(tmp.getRoot()));
        assertEquals(132, model.getHistoryDataModel().getRowCount());
        assertEquals(9, model.getHistoryDataModel().getColumnCount());
        // Column 0 holds the dates as strings.
        assertEquals("1/31/2000", model.getHistoryDataModel().getObject(0, 0));
        assertEquals(2, model.getCurrencyCount());
        assertEquals("EUR", model.getCurrency(1));
        assertArrayEquals(new Double[]{5d, 3.5, 5d, 4d, 2d, 4d}, model.getCommissions());
        // 2 × 365.25 days in milliseconds is 63,115,200,000; the expiry is compared with now plus
        // that, within three days, since compiling and this check read the clock at different
        // times.
        long twoYears = (long) (2 * 365.25 * 24 * 3600 * 1000);
        assertTrue(Math.abs(model.getExpirationDate().getTime() - new Date().getTime() - twoYears) < 3 * 24 * 3600 * 1000L);
        assertEquals(240, model.getBannerImageIcon().getIconWidth());
    }
}
