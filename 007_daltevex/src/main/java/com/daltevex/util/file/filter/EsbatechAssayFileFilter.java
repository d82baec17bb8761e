package com.daltevex.util.file.filter;

/**
 * This is a file filter for assay files.
 *
 */
public class EsbatechAssayFileFilter extends AbstractFileFilter {
    /**
     * Uses "txt" like several filters; the chosen filter picks the format.
     */
    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "ESBATech Assay File (*.txt)";
    }
}
