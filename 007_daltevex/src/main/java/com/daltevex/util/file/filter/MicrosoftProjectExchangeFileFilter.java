/*
 * Accepts directories and names ending in .mpx regardless of case, under a fixed description.
 */
package com.daltevex.util.file.filter;

public class MicrosoftProjectExchangeFileFilter extends AbstractFileFilter {
    public String getExtension() {
        return "mpx";
    }

    public String getDescription() {
        return "Microsoft Project Exchange (*.mpx)";
    }

}
