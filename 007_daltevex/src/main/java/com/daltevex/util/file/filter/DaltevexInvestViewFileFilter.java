/*
 * Accepts directories and names ending in .miv in any case; getDescription returns a fixed label.
 */
package com.daltevex.util.file.filter;

public class DaltevexInvestViewFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "miv";
    }

    public String getDescription() {
        return "Daltevex InvestView (Externalizable) (*.miv)";
    }

}
