package com.daltevex.layoutmanager;

import javax.swing.BoxLayout;

/**
 * Lays the components out from left to right.
 */
public class HorizontalProportionalLayoutManager extends UniversalProportionalLayoutManager {
    public HorizontalProportionalLayoutManager() {
        super(BoxLayout.X_AXIS);
    }
}
