/*
 * Accepts directories and files ending in .png, upper or lower case, with a fixed label.
 */
package com.daltevex.util.file.filter;

public class PngFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "png";
    }

    public String getDescription() {
        return "PNG (Portable Network Graphics) (*.png)";
    }
}
