/*
 * Accepts directories and files ending in .mfo regardless of case, with a fixed chooser
 * description.
 */
package com.daltevex.util.file.filter;

public class DaltevexFundOScopeFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "mfo";
    }
    public String getDescription() {
        return "Daltevex Fund'O'Matic (Externalizable) (*.mfo)";
    }

}
