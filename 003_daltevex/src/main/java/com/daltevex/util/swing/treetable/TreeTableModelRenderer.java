package com.daltevex.util.swing.treetable;

/**
 * Marks the object that renders the nodes of a tree table model.
 */
public interface TreeTableModelRenderer {
}
