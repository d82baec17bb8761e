package com.daltevex.util.file.filter;

public class TabDelimitedFileFilter extends AbstractFileFilter {

    public TabDelimitedFileFilter() {
    }

    /**
     * Passing false rejects directories unless their own name ends in .txt.
     */
    public TabDelimitedFileFilter(boolean allowDirectories) {
        super(allowDirectories);
    }

    public String getExtension() {
        return "txt";
    }

    public String getDescription() {
        return "Text (Tab delimited) (*.txt)";
    }

    /**
     * Any two instances of exactly this class are equal, whatever their allowDirectories setting;
     * an instance of a subclass never equals one of this class.
     */
    public boolean equals(Object obj) {
        return obj != null && this.getClass().equals(obj.getClass());
    }

}
