/*
 * Accepts directories and files ending in .tm3, in any case.
 */
package com.daltevex.util.file.filter;

public class HCILTreeMapFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "tm3";
    }

    public String getDescription() {
        return "HCIL TM3 (*.tm3)";
    }
}
