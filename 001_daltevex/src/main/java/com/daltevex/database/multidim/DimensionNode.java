package com.daltevex.database.multidim;

/**
 * A <code>DimensionNode</code> is a tree node which represents the filtering
 * along a dimension.
 *
 */
public interface DimensionNode {
    /**
     * The label of this node to be displayed.
     * @param label Label may be a <code>String</code> instance or another <code>Object</code>
     * that can be converted to a <code>String</code> by invoking the <code>toString</code>
     * method.
     */
    public void setLabel(Object label);

    /**
     * The number of children for this node.
     * @return Number of children for this parent.
     */
    public int childCount();

    /**
     * Returns the child at position <code>i</code>.
     * @param i Index of the child to retrieve.
     * @return <code>DimensionNode</code> representing the child at position <code>i</code>.
     */
    public DimensionNode getChild(int i);

    /**
     * Returns <code>true</code> if this node is a leaf node, and <code>false</code> otherwise.
     * @return Leaf flag.
     */
    public boolean isLeaf();

    /**
     * Returns the <code>i</code>th index of this node. This index may be smaller
     * than zero in which case there is no data associated with this node.
     * @param i Index of the index to retrieve.
     * @return The <code>i</code>th index of this node (or -1 if there is no data
     * associated with this node).
     */
    public int getIndex(int i);

    /**
     * Returns the numbers of indices stored in this node.
     * @return Number of indices stored in this node.
     */
    public int indexCount();
}
