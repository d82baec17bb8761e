/*
 * Builds a Yahoo Industry Browser data source by passing the whole element to the source's
 * constructor. It implements DataFormat directly and has no file, URL or file filter handling.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.YahooIndustryBrowserDataSource;

import java.io.IOException;

import nu.xom.Element;

/**
 * This class represents Yahoo Industry Browser data format.
 */
public class YahooIndustryBrowserDataFormat implements DataFormat {

    /**
     * Fixed type key returned by getType.
     */
    static final String type = "YahooIndustryBrowser";

    public YahooIndustryBrowserDataFormat() {
    }

    public String getType() {
        return type;
    }

    public DataSource getDataSource(Element element) throws IOException {
        return new YahooIndustryBrowserDataSource(element);
    }
}
