/*
 * Accepts directories and names ending in .sdf, case ignored, with a fixed description.
 */
package com.daltevex.util.file.filter;

public class MdlStructureDataFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "sdf";
    }

    public String getDescription() {
        return "MDL Structure Data File (*.sdf)";
    }
}
