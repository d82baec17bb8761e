/*
 * Accepts directories and .xls names in any case; only its description sets it apart from the
 * other xls filters.
 */
package com.daltevex.util.file.filter;

public class StatproClassicExcelWorkbookFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "xls";
    }

    public String getDescription() {
        return "Statpro Classic (Excel Workbook) (*.xls)";
    }
}
