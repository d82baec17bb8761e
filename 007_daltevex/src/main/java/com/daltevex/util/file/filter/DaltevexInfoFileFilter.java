/*
 * Lets through directories and files whose names end in .mis, in upper or lower case.
 */
package com.daltevex.util.file.filter;

public class DaltevexInfoFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "mis";
    }

    public String getDescription() {
        return "Daltevex InfoScope (*.mis)";
    }

}
