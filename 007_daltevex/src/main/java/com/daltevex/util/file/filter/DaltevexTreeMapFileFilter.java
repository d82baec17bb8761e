/*
 * Lets through directories and names ending in .mtm, compared without regard to case.
 */
package com.daltevex.util.file.filter;

public class DaltevexTreeMapFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "mtm";
    }

    public String getDescription() {
        return "Daltevex TreeMap (*.mtm)";
    }
}
