/*
 * Whatever the class name says, this matches .mmp rather than .xml, plus directories, case
 * ignored.
 */
package com.daltevex.util.file.filter;

public class DaltevexMasterplanXmlFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "mmp";
    }

    public String getDescription() {
        return "Daltevex Masterplan Project (*.mmp)";
    }
}
