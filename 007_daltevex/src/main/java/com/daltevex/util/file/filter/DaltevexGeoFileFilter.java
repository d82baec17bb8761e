/*
 * Accepts directories plus any name ending in .mgs, compared without regard to case.
 */
package com.daltevex.util.file.filter;

public class DaltevexGeoFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "mgs";
    }

    public String getDescription() {
        return "Daltevex GeoScope (*.mgs)";
    }
}
