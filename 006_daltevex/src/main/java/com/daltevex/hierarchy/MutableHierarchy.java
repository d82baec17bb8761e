package com.daltevex.hierarchy;

import java.util.List;

/**
 * Mutable tree model
 *
 */
public interface MutableHierarchy<T> extends Hierarchy<T> {

    /**
     * Appends a node to the end of this parent
     *
     * @param parent parent node
     * @param child  node
     * @return added child
     */
    T addChild(T parent, T child);

    /**
     * Inserts a child at the specified index in this parent
     *
     * @param parent parent node
     * @param index  index
     * @param child  child
     */
    void insertChild(T parent, int index, T child);

    /**
     * Removes the specified child node of the specified parent
     *
     * @param parent parent node
     * @param child  child node
     */
    void removeChild(T parent, T child);

    /**
     * Moves a child from one parent to another at the given index.
     */
    void moveChild(T oldParent, T newParent, int index, T child);

    /**
     * Replaces the children of the parent.
     */
    void setChildren(T parent, List<T> children);

    void addChildren(T parent, List<T> children);

    void removeChildren(List<T> children);

    /**
     * Removes all children nodes of the specified root node
     */
    void removeAll();
}
