/*
 * Holds a list of symbols and creates a YahooFinanceTableModel for them, optionally with a
 * progress monitor. The symbols can be written to and read back from XOM elements, so the source
 * can be stored in and restored from an XML document.
 */
package com.daltevex.data.source;

import com.daltevex.data.table.YahooFinanceTableModel;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.awt.HeadlessException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ProgressMonitor;
import javax.swing.table.TableModel;

import nu.xom.Attribute;
import nu.xom.Document;
import nu.xom.Element;
import nu.xom.Elements;

public class YahooFinanceDataSource implements DataSource {

    static final String type = "YahooFinance";
    private final String[] symbols;

    public YahooFinanceDataSource(String[] symbols) {
        this.symbols = symbols;
    }

    /**
     * Reads the symbols from the Symbol children of an element shaped like the one save writes.
     * Children with any other local name are ignored. A Symbol without a name attribute adds null,
     * since XOM returns null for a missing attribute.
     */
    public YahooFinanceDataSource(Element root) {
        List<String> list = new ArrayList<String>();
        final Elements children = root.getChildElements();
        for (int h = 0, childrenSize = children.size(); h < childrenSize; h++) {
            Element child = children.get(h);
            if (child.getLocalName().equals("Symbol")) {
                final String name = child.getAttributeValue("name");
                list.add(name);
            }
        }

        // The list is copied into the array in child order, so symbols keep their document order.
        symbols = new String[list.size()];
        for (int i = 0; i < symbols.length; i++) {
            symbols[i] = list.get(i);
        }
    }

    /**
     * Appends a DataSource element whose type attribute is getType(), with one Symbol child per
     * symbol in array order. That is the shape the Element constructor reads back.
     */
    public void save(Element root) {
        final Element dataSource = new Element("DataSource");
        dataSource.addAttribute(new Attribute("type", getType()));

        for (String symbol : symbols) {
            final Element element = new Element("Symbol");
            element.addAttribute(new Attribute("name", symbol));
            dataSource.appendChild(element);
        }
        
        root.appendChild(dataSource);
    }

    String getType() {
        return type;
    }

    public TableModel load(Component contentPane) throws IOException, SQLException {
        ProgressMonitor progressMonitor = null;
        // A monitor is made only when a display is available. If construction still throws
        // HeadlessException, the model receives null instead of a monitor.
        if (!GraphicsEnvironment.isHeadless()) {
            try {
                // The range runs from 0 to Integer.MAX_VALUE; both the popup decision and the
                // popup itself wait 50 ms.
                progressMonitor = new ProgressMonitor(contentPane, "Retrieving indicators",
                        "", 0, Integer.MAX_VALUE);
                progressMonitor.setMillisToDecideToPopup(50);
                progressMonitor.setMillisToPopup(50);
            } catch (HeadlessException e) {
                // ignore
            }
        }

        return new YahooFinanceTableModel(symbols, progressMonitor);
    }

    /**
     * This source keeps no XML document, so callers always get null.
     */
    public Document getDocument() {
        return null;
    }
}
