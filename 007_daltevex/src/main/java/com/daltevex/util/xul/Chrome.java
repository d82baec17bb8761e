/*
 * String constants for the main menu bar, the main tool bar and four action identifiers, grouped
 * by nested class.
 */
package com.daltevex.util.xul;

public class Chrome {
    public static class MenuBar {
        /**
         * Equal in value to ToolBar.MAIN.
         */
        public static final String MAIN = "MAIN";
    }

    public static class ToolBar {
        public static final String MAIN = "MAIN";
    }

    public static class Action {
        public static final String NEW = "new";
        public static final String OPEN = "open";
        public static final String EXIT = "exit";
        public static final String GO = "go";
    }
}
