/*
 * Filter for zip files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class ZipFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "zip";
    }

    public String getDescription() {
        return "Zip Archive (*.zip)";
    }
}
