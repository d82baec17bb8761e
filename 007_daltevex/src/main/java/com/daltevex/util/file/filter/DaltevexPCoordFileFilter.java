/*
 * Filter for mpc files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class DaltevexPCoordFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "mpc";
    }

    public String getDescription() {
        return "Daltevex PCoord (*.mpc)";
    }
}
