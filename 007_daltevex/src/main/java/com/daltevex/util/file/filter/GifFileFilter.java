package com.daltevex.util.file.filter;

/**
 * This is a file filter for GIF images.
 *
 */
public class GifFileFilter extends AbstractFileFilter {

    /**
     * Extension without the dot; matching ignores case, so "GIF" passes too.
     */
    public String getExtension() {
        return "gif";
    }

    public String getDescription() {
        return "Compuserve GIF (*.gif)";
    }

}
