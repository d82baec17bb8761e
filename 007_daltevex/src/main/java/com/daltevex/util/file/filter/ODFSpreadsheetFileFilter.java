/*
 * Filter for ods files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class ODFSpreadsheetFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "ods";
    }

    public String getDescription() {
        return "OpenDocument Spreadsheet (*.ods)";
    }
}
