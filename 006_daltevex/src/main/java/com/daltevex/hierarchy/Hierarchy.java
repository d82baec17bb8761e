package com.daltevex.hierarchy;

import java.io.Serializable;
import java.util.List;

/**
 * Hierarchical model.
 *
 */
public interface Hierarchy<T> extends Serializable {

    /**
     * Returns hierarchy's root node
     *
     * @return hierarchy's root node
     */
    T getRoot();

    /**
     * Returns parent of a node or null if parent not found.
     *
     * @param child node
     * @return parent of a node
     */
    T getParent(T child);

    /**
     * Returns true if and only if the specified parent node has at
     * least one child.
     *
     * @param parent node
     * @return true if and only if the specified parent node has at
     *         least one child
     */
    boolean hasChild(T parent);

    /**
     * Returns childs for parent node
     *
     * @param parent node
     * @return iterator of a child nodes
     */
    Iterable<T> getChildren(T parent);

    /**
     * Returns child list for parent node
     *
     * @param parent node
     * @return list of a child nodes
     */
    List<T> getChildList(T parent);

    /**
     * Returns nth child of parent node.
     *
     * @param parent     parent node
     * @param childIndex index of child
     * @return nth child of parent node
     */
    T getChild(T parent, int childIndex);

    /**
     * Returns number of childs for a parent
     *
     * @param parent node
     * @return number of childs for a parent
     */
    int getChildCount(T parent);

    /**
     * Returns index child of parent or -1  if the specified node is not a direct child of this parent
     *
     * @param parent parent node
     * @param child  child
     * @return index child of parent or -1 if this parent has no children
     */
    int getIndexOfChild(T parent, T child);

    /**
     * Implementations here treat this as membership among parent's direct children.
     */
    boolean containsChild(T parent, T child);

    boolean containsChild(T child);

    /**
     * Returns an iterable that traverses the hierarchy from the root
     * in pre-order.
     *
     * @return iterable over the nodes of the hierarchy in pre-order
     */
    Iterable<T> preorderEnumeration();

    /**
     * Returns an iterable that traverses the hierarchy below the root
     * in breadth-first order.
     *
     * @return iterable over the nodes of the hierarchy in breadth-first order
     */
    Iterable<T> breadthFirstIterator();

    /**
     * Returns iterator of iterator that will iterate through
     * the hierarchy.
     *
     * @return iterator of iterator that will iterate through
     *         the hierarchy
     */
    Iterable<T> depthFirstIterator();

    /**
     * Returns iterator of iterator that will iterate through
     * the hierarchy.
     *
     * @param root root node
     *
     * @return iterator of iterator that will iterate through
     *         the hierarchy
     */
    Iterable<T> preorderEnumeration(T root);

    /**
     * Returns an iterable that traverses the nodes below the given node
     * in breadth-first order.
     *
     * @param node starting node
     * @return iterable over the nodes below the given node in breadth-first order
     */
    Iterable<T> breadthFirstIterator(T node);

    /**
     * Returns iterator of iterator that will iterate through
     * the hierarchy.
     *
     * @param node starting node
     * @return iterator of iterator that will iterate through
     *         the hierarchy
     */
    Iterable<T> depthFirstIterator(T node);

    /**
     * AbstractHierarchy keeps listeners in a transient list, so they are not serialized with the
     * hierarchy.
     */
    void addHierarchyListener(HierarchyListener<T> hierarchyListener);

    /**
     * Holds the listener only weakly, so the caller must keep a reference to it.
     */
    void addWeakHierarchyListener(HierarchyListener<T> hierarchyListener);

    Iterable<HierarchyListener<T>> getListeners();

    /**
     * While false, no events are sent.
     */
    void setNotifyListeners(boolean enable);

    /**
     * ArrayList.remove drops one equal entry only, so a listener added twice must be removed
     * twice.
     */
    void removeHierarchyListener(HierarchyListener<T> hierarchyListener);

    /**
     * Also removes adapters registered by views such as HierarchyTreeModel, FlatHierarchy or
     * ProxyHierarchy, which then stop updating.
     */
    void removeHierarchyListeners();

    /**
     * Root first and aNode last. The array length is the node's depth, with the root at 1, and it
     * is null for a null node.
     */
    Object[] getPathToRoot(T aNode);
}
