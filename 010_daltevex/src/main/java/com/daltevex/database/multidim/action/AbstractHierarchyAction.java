/*
 * Common Swing action base for hierarchy moves; it only passes the display name up.
 */
package com.daltevex.database.multidim.action;

import javax.swing.AbstractAction;

public abstract class AbstractHierarchyAction extends AbstractAction {
    public AbstractHierarchyAction(String name) {
        super(name);
    }
}
