/*
 * Filter for accdb files: the extension without its dot, and its label.
 */
package com.daltevex.util.file.filter;

public class MicrosoftAccessFileFilter extends AbstractFileFilter {

    public String getExtension() {
        return "accdb";
    }

    public String getDescription() {
        return "Microsoft Access Database (*.accdb)";
    }
}
