/*
 * Filter for rtf files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class RtfFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "rtf";
    }

    public String getDescription() {
        return "Rich Text Format (*.rtf)";
    }
}
