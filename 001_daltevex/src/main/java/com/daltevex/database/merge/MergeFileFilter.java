/*
 * Narrows the tab-delimited file filter for the merge tool by rejecting directories, sources.txt
 * and the two files named by the first two arguments.
 */
package com.daltevex.database.merge;

import com.daltevex.util.file.filter.DaltevexTabDelimitedFileFilter;

import java.io.File;

final class MergeFileFilter extends DaltevexTabDelimitedFileFilter {
    private final String[] arguments;

    MergeFileFilter(String[] args) {
        this.arguments = args;
    }

    @Override
    public boolean accept(File f) {
        if (super.accept(f)) {
            // args must hold at least two entries, or this line throws
            // ArrayIndexOutOfBoundsException.
            if (f.isDirectory() || f.getName().equals(arguments[0]) || f.getName().equals(arguments[1]) || f.getName().equals("sources.txt")) {
                return false;
            }

            return true;
        }

        return false;
    }
}
