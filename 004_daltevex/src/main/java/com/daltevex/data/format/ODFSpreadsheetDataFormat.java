/*
 * Supplies OpenDocument spreadsheet data sources from a file or a URL, with an optional sheet
 * name. The element reader overrides the inherited one so that it can also read a sheet attribute.
 * It picks the input with the same rule as the parent, then calls the two-argument overloads. The
 * one-argument overloads build a source without a sheet name.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ODFSpreadsheetDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.ODFSpreadsheetFileFilter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import nu.xom.Element;

/**
 * This class represents the Open Office Spreadsheet data format.
 */
public class ODFSpreadsheetDataFormat extends AbstractFileURLDataFormat {

    static final String type = "ODFSpreadsheet";
    static final AbstractFileFilter fileFilter = new ODFSpreadsheetFileFilter();

    public ODFSpreadsheetDataFormat() {
    }

    @Override
    public DataSource getDataSource(Element element) throws IOException {
        String type = element.getAttributeValue("type");
        String url = element.getAttributeValue("url");
        String path = element.getAttributeValue("path");
        String absolutePath = element.getAttributeValue("absolutePath");
        String sheetName = element.getAttributeValue("sheet");

        if (path != null || absolutePath != null) {
            File file = absolutePath != null ? new File(absolutePath) : null;
            // Example: absolutePath /a/b.ods with no path is used even if missing. If /a/b.ods is
            // missing and path is b.ods, new File("b.ods") is used.
            if (file != null && (file.exists() || path == null)) {
                return getDataSource(file, sheetName);
            } else {
                return getDataSource(new File(path), sheetName);
            }
        } else {
            // Reached only with neither path attribute. new URL throws MalformedURLException, an
            // IOException, if url is null or malformed.
            return getDataSource(new URL(url), sheetName);
        }
    }

    public String getType() {
        return type;
    }

    public AbstractFileFilter getFileFilter() {
        return fileFilter;
    }

    public DataSource getDataSource(File file) {
        return new ODFSpreadsheetDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new ODFSpreadsheetDataSource(url);
    }

    public DataSource getDataSource(File file, String sheetName) {
        return new ODFSpreadsheetDataSource(file, sheetName);
    }

    public DataSource getDataSource(URL url, String sheetName) {
        return new ODFSpreadsheetDataSource(url, sheetName);
    }
}
