package com.daltevex.util.resources;

/**
 * Resource bundle that provides the self-explaining parameter values
 */
@SuppressWarnings({"ALL"})
public class SimpleResource extends AbstractResource {
    private final Integer defaultMainFrameWidth;
    private final Integer defaultMainFrameHeight;
    private final Object[][] contents;

    /**
     * Creates a resource bundle with the default values.
     */
    public SimpleResource() {
        // Falls back to a 1000 by 720 main frame.
        this(1000, 720);
    }

    /**
     * Creates a resource bundle with the given main frame width and height.
     * @param defaultMainFrameWidth the default value for {@code mainFrame.width}
     * @param defaultMainFrameHeight the default value for {@code mainFrame.height}
     */
    public SimpleResource(Integer defaultMainFrameWidth, Integer defaultMainFrameHeight) {
        this.defaultMainFrameWidth = defaultMainFrameWidth;
        this.defaultMainFrameHeight = defaultMainFrameHeight;

        // Built once. The width and height entries hold the same objects the getters return, and a
        // null argument is stored as a null value.
        contents = new Object[][] {
            { "mainFrame.restoreOnStartup", Boolean.FALSE },
            { "mainFrame.x" , new Integer(0) },
            { "mainFrame.y" , new Integer(0) },
            { "mainFrame.width" , defaultMainFrameWidth },
            { "mainFrame.height" , defaultMainFrameHeight }
        };
    }

    /**
     * Returns the default value for the main frame width.
     */
    public Integer getMainFrameWidthDefaultValue() {
        return defaultMainFrameWidth;
    }

    /**
     * Returns the default value for the main frame height.
     */
    public Integer getMainFrameHeightDefaultValue() {
        return defaultMainFrameHeight;
    }

    /**
     * Returns the contents of this resource bundle, a matrix of key/value entries.
     * @return the contents
     */
    @Override
    protected final Object[][] getContents() {
        // The same array is returned on every call, so changes a caller makes to it are seen by
        // later calls.
        return contents;
    }

}
