/*
 * Accepts directories and .xls names in any case, the same files that the other xls filters match.
 */
package com.daltevex.util.file.filter;

public class MicrosoftExcelWorkbookFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "xls";
    }

    public String getDescription() {
        return "Microsoft Excel Workbook (*.xls)";
    }

}
