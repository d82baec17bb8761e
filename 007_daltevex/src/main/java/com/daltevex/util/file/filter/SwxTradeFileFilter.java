/*
 * Accepts directories and .csv names in any case; only the name is checked, never the file's
 * content.
 */
package com.daltevex.util.file.filter;

public class SwxTradeFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "csv";
    }

    public String getDescription() {
        return "SWX Trades time series (*.csv)";
    }

}
