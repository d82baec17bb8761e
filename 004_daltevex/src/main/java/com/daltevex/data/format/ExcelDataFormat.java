/*
 * Supplies Excel workbook data sources from a file or a URL, with an optional sheet name. The
 * element reader overrides the inherited one so that it can also read a sheet attribute. It then
 * picks a file or URL the same way and calls the two-argument overloads. The one-argument
 * overloads build a source without naming a sheet.
 */
package com.daltevex.data.format;

import com.daltevex.data.source.DataSource;
import com.daltevex.data.source.ExcelDataSource;
import com.daltevex.util.file.filter.AbstractFileFilter;
import com.daltevex.util.file.filter.MicrosoftExcelWorkbookFileFilter;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import nu.xom.Element;

/**
 * This class represents a Microsoft Excel data format.
 */
public class ExcelDataFormat extends AbstractFileURLDataFormat {

    static final String type = "Excel";
    static final AbstractFileFilter fileFilter = new MicrosoftExcelWorkbookFileFilter();

    public ExcelDataFormat() {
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
            if (file != null && file.exists()) {
                return getDataSource(file, sheetName);
            } else {
                return getDataSource(path != null ? new File(path) : file, sheetName);
            }
        } else {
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
        return new ExcelDataSource(file);
    }

    public DataSource getDataSource(URL url) {
        return new ExcelDataSource(url);
    }

    public DataSource getDataSource(File file, String sheetName) {
        return new ExcelDataSource(file, sheetName);
    }

    public DataSource getDataSource(URL url, String sheetName) {
        return new ExcelDataSource(url, sheetName);
    }
}
