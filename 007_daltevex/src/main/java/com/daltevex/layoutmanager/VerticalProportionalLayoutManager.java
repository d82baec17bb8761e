package com.daltevex.layoutmanager;

import javax.swing.BoxLayout;

/**
 * Lays the components out from top to bottom.
 */
public class VerticalProportionalLayoutManager extends UniversalProportionalLayoutManager {
    public VerticalProportionalLayoutManager() {
        super(BoxLayout.Y_AXIS);
    }
}
