/*
 * Filter for shp files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class ShapefileFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "shp";
    }

    public String getDescription() {
        return "ESRI Shapefile (*.shp)";
    }
}
