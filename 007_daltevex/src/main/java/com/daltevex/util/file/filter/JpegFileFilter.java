/*
 * Accepts directories and .jpg names in any case; .jpeg names are not matched.
 */
package com.daltevex.util.file.filter;

public class JpegFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "jpg";
    }

    public String getDescription() {
        return "JPEG (*.jpg)";
    }
}
