/*
 * Accepts directories and .mpp names in any case; the description is a fixed string.
 */
package com.daltevex.util.file.filter;

public class MicrosoftProjectFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "mpp";
    }

    public String getDescription() {
        return "Microsoft Project (*.mpp)";
    }

}
