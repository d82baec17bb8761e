/*
 * Serves canned replies from files in a temporary folder through WebServiceStub, and routes the
 * data sources' HTTP requests to it with the JVM proxy properties. startStub writes the files and
 * sets the properties before each test, and stopStub clears them and stops the stub so that other
 * tests are unaffected. One test saves a quote source and rebuilds it through DataSourceFactory;
 * the other loads YahooIndustryBrowserDataSource directly.
 */
package com.daltevex.data.source;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.swing.table.TableModel;

import nu.xom.Element;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stub.webservice.WebServiceStub;

/**
 * The retired Yahoo services are played by the local stand-in, reached through the standard HTTP
 * proxy settings; the code keeps its addresses.
 */
public class YahooDataSourceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private WebServiceStub stub;

    @Before
    public void startStub() throws Exception {
        // The quote reply is tab-separated: a header line of field codes, then one line per
        // symbol.
        write("quotes.txt", "s0\tn0\tx0\tj1\tp2\n"
                + "MSFT\tMicrosoft Corporation\tNasdaqNM\t1.5B\t+1.25%\n"
                + "ADBE\tAdobe Systems\tNasdaqNM\t20.4B\t-0.5%\n");
        // In the industry reply, a title line and a blank line come before the header. Each data
        // row starts with an industry number, followed by the company name and nine values, and
        // the quotes keep a name containing a comma as one field.
        write("industries.csv", "Industry Browser\n\n"
                + "Description,1-Day Price Chg %,Market Cap,P/E,ROE %,Div. Yield %,Debt to Equity,Price to Book,Net Profit Margin (mrq),Price To Free Cash Flow (mrq)\n"
                + "112,\"Fertile, Inc.\",1.2,45.3B,20.5,15.2,1.8,0.4,3.1,12.5,NA\n"
                + "814,Routers Co,-0.45,120M,15,18,2.5,0.2,2.8,20,14\n");
        // Port 0 lets the stub pick a free port, which is read back for the proxy setting.
        stub = new WebServiceStub(0, folder.getRoot());
        System.setProperty("http.proxyHost", "localhost");
        System.setProperty("http.proxyPort", String.valueOf(stub.getPort()));
    }

    @After
    public void stopStub() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        stub.stop();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(folder.getRoot(), name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void quotesEachDistinctSymbolOnceFromTheSavedSymbols() throws Exception {
        Element root = new Element("TreeMap");
        // The repeated symbol is dropped, leaving two rows in first-seen order.
        new YahooFinanceDataSource(new String[]{"MSFT", "ADBE", "MSFT"}).save(root);
        TableModel table = DataSourceFactory.getDataSource(root).load(null);
        assertEquals(2, table.getRowCount());
        assertEquals("Market Capitalization", table.getColumnName(3));
        assertEquals("MSFT", table.getValueAt(0, 0));
        assertEquals("Microsoft Corporation", table.getValueAt(0, 2));
        // "1.5B" is scaled to 1.5e9.
        assertEquals(1.5e9, (Double) table.getValueAt(0, 3), 1);
        // "-0.5%" becomes -0.5, without a division by 100.
        assertEquals(-0.5, (Double) table.getValueAt(1, 6), 1e-9);
        // A field the service has no value for
        assertNull(table.getValueAt(1, 4));
    }

    @Test
    public void listsTheCompaniesOfEachIndustryUnderItsSectorAndIndustry() throws Exception {
        TableModel table = new YahooIndustryBrowserDataSource().load(null);
        // The 12 columns are name, industry and sector, followed by the nine values.
        assertEquals(12, table.getColumnCount());
        assertEquals(2, table.getRowCount());
        assertEquals("Fertile, Inc.", table.getValueAt(0, 0));
        // Industry number 112 maps to this industry name and its sector.
        assertEquals("Agricultural Chemicals", table.getValueAt(0, 1));
        assertEquals("Basic Materials", table.getValueAt(0, 2));
        // "45.3B" gives 4.53e10 in column 3. The price change, which comes first in the reply,
        // lands in column 4, as row 1's -0.45 shows.
        assertEquals(4.53e10, (Double) table.getValueAt(0, 3), 1);
        assertEquals("Networking & Communication Devices", table.getValueAt(1, 1));
        assertEquals("Technology", table.getValueAt(1, 2));
        assertEquals(-0.45, (Double) table.getValueAt(1, 4), 1e-9);
        // The trailing "NA" reads as null.
        assertNull(table.getValueAt(0, 11));
    }
}
