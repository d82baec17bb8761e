/*
 * Accepts directories and names ending in .mdm, case ignored, and supplies a fixed description.
 */
package com.daltevex.util.file.filter;

public class DaltevexDataModelFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "mdm";
    }

    public String getDescription() {
        return "Daltevex Data Model (Externalizable) (*.mdm)";
    }

}
