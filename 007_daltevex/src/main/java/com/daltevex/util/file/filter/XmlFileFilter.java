/*
 * Accepts directories and names ending in .xml in any case, with a fixed description.
 */
package com.daltevex.util.file.filter;

public class XmlFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "xml";
    }

    public String getDescription() {
        return "XML (*.xml)";
    }

}
