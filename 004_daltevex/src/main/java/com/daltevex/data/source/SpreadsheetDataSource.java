package com.daltevex.data.source;

import java.io.File;
import java.net.URL;

import nu.xom.Attribute;
import nu.xom.Element;
import nu.xom.Elements;

/**
 * A file or URL source that reads one sheet of a spreadsheet: the sheet named at construction,
 * or the first one when none is named. The sheet name is saved with the source.
 */
public abstract class SpreadsheetDataSource extends FileURLDataSource {

    protected final String sheetName;

    protected SpreadsheetDataSource(File file, String sheetName) {
        super(file);
        this.sheetName = sheetName;
    }

    protected SpreadsheetDataSource(URL url, String sheetName) {
        super(url);
        this.sheetName = sheetName;
    }

    @Override
    public void save(Element root) {
        super.save(root);
        if (sheetName != null) {
            Elements dataSources = root.getChildElements("DataSource");
            dataSources.get(dataSources.size() - 1).addAttribute(new Attribute("sheet", sheetName));
        }
    }
}
