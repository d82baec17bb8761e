/*
 * Accepts directories and any name ending in .xml, case ignored.
 */
package com.daltevex.util.file.filter;

public class TreeMLTreeMapFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "xml";
    }

    public String getDescription() {
        return "TreeML (*.xml)";
    }
}
