package com.daltevex.layoutmanager;

import java.awt.LayoutManager2;

/**
 * A layout manager that places components in one row or column by their ProportionalConstraint.
 */
public interface ProportionalLayoutManager extends LayoutManager2 {
}
