/*
 * Accepts directories and files named *.mts, case ignored, described by a fixed label.
 */
package com.daltevex.util.file.filter;

public class DaltevexTimedMatrixModelFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "mts";
    }

    public String getDescription() {
        return "Daltevex Time Series Model (Externalizable) (*.mts)";
    }

}
