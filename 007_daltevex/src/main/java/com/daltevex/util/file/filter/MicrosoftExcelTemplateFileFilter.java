/*
 * Accepts directories and .xlt names in any case; .xls workbooks are not matched.
 */
package com.daltevex.util.file.filter;

public class MicrosoftExcelTemplateFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "xlt";
    }

    public String getDescription() {
        return "Microsoft Excel Template (*.xlt)";
    }

}
