/*
 * Matches directories and .xls names ignoring case, the same files that the other xls filters
 * match.
 */
package com.daltevex.util.file.filter;

public class StatproCorrelationExcelWorkbookFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "xls";
    }

    public String getDescription() {
        return "Statpro Correlation (Excel Workbook) (*.xls)";
    }
}
