package com.daltevex.database.multidim;

import java.util.Vector;

/**
 * Simple implementation of a <code>DimensionNode</code>.
 *
 */
public class DefaultDimensionNode implements DimensionNode {
    private DimensionNode parent;
    private Vector children;
    private Vector indices;
    private Object label;

    /**
     * One index per node. -1 marks a node with no data, as used for the tree root.
     */
    public DefaultDimensionNode(int index, Object label) {
        init(new int[] { index }, label);
    }

    public DefaultDimensionNode(int indices[], Object label) {
        init(indices, label);
    }

    /**
     * The index array is copied into a Vector, and a null array leaves the node with no indices.
     */
    private void init(int indices[], Object label) {
        this.parent = null;
        this.indices = new Vector();

        if (indices != null) {
            for (int i = 0; i < indices.length; i++) {
                this.indices.addElement(new Integer(indices[i]));
            }
        }

        this.label = label;
        this.children = new Vector();
    }

    /**
     * Sets the label to <code>label</code>.
     * @param label Label of this node.
     */
    public void setLabel(Object label) {
        this.label = label;
    }

    /**
     * Returns the number of children of this node.
     * @return Number of children of this node.
     */
    public int childCount() {
        return children.size();
    }

    /**
     * Returns the child at position <code>i</code>.
     * @param i Index of the child.
     * @return Child (<code>DimensionNode</code>) at position <code>i</code>.
     */
    public DimensionNode getChild(int i) {
        return (DimensionNode) children.elementAt(i);
    }

    /**
     * Returns <code>true</code> iff this node has no children.
     * @return Returns <code>true</code> iff this node has no children.
     */
    public boolean isLeaf() {
        // A node is a leaf only when it has no children, whatever indices it carries.
        if (children.size()  == 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the <code>i</code>th index of this node.
     * @param i Index of the index.
     * @return The <code>i</code>th index.
     */
    public int getIndex(int i) {
        return ((Integer) indices.elementAt(i)).intValue();
    }

    /**
     * Returns the number of indices.
     * @return Number of indices.
     */
    public int indexCount() {
        return indices.size();
    }

    /**
     * Sets the parent of this node to <code>dimensionNode</code>.
     * @param dimensionNode Parent of this node.
     */
    public void setParent(DimensionNode dimensionNode) {
        this.parent = dimensionNode;
    }

    /**
     * Adds a <code>child</code> to this node.
     * @param child Child node.
     */
    public void addChild(DimensionNode child) {
        children.addElement(child);
    }

    /**
     * Returns a string representation of this node.
     * @return String representation of this node.
     */
    public String toString() {
        // A null label throws NullPointerException here.
        return label.toString();
    }
}
