/*
 * Matches directories and .xls names in any case; the other xls filters accept exactly the same
 * files.
 */
package com.daltevex.util.file.filter;

public class DaltevexExcelWorkbookFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "xls";
    }

    public String getDescription() {
        return "Daltevex Excel Workbook (*.xls)";
    }
}
