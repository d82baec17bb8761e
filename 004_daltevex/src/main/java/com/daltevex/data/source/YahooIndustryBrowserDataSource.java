/*
 * Creates a YahooIndustryBrowserTableModel with a progress monitor. The source has no settings, so
 * saving writes only its type, and restoring from an element reads nothing.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.YahooIndustryBrowserTableModel;

import java.awt.Component;
import java.io.IOException;
import java.sql.SQLException;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;

public class YahooIndustryBrowserDataSource implements DataSource {

    static final String type = "YahooIndustryBrowser";

    public YahooIndustryBrowserDataSource() {
    }

    /**
     * The element is not read, because save writes no children or attributes beyond the type.
     */
    public YahooIndustryBrowserDataSource(Element element) {
     
    }

    public void save(Element root) {
        final Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        // The monitor is always created here, with contentPane as its parent. It uses the same 0
        // to Integer.MAX_VALUE range and 50 ms timings as YahooFinanceDataSource.
        final ProgressMonitor progressMonitor = new ProgressMonitor(contentPane, "Retrieving indicators",
                    "", 0, Integer.MAX_VALUE);
        progressMonitor.setMillisToDecideToPopup(50);
        progressMonitor.setMillisToPopup(50);

        return new YahooIndustryBrowserTableModel(progressMonitor);
    }

    public Document getDocument() {
        return null;
    }
}
