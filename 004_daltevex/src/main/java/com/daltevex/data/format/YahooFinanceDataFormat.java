/*
 * Builds a Yahoo Finance data source by handing the whole element to the source's constructor. It
 * implements DataFormat directly, with no file, URL or file filter handling.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.YahooFinanceDataSource;

import java.io.IOException;

import nu.xom.Element;

/**
 * This class represents Yahoo finance data format.
 */
public class YahooFinanceDataFormat implements DataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "YahooFinance";

    public YahooFinanceDataFormat() {
    }

    public String getType() {
        return type;
    }

    public DataSource getDataSource(Element element) throws IOException {
        return new YahooFinanceDataSource(element);
    }
}
