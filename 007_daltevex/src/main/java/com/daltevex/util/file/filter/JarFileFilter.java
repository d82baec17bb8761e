/*
 * Filter for jar files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class JarFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "jar";
    }

    public String getDescription() {
        return "Java Archive (*.jar)";
    }
}
