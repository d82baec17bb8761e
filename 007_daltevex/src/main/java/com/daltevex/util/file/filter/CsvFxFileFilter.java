/*
 * Accepts directories and any file named *.csv, case ignored, under its own description.
 */
package com.daltevex.util.file.filter;

public class CsvFxFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "csv";
    }

    public String getDescription() {
        return "Foreign exchange time series (*.csv)";
    }

}
