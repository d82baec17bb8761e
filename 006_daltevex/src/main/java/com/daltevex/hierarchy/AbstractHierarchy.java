package com.daltevex.hierarchy;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Abstract implementation of the {@code Hierarchy} interface.
 *
 */
public abstract class AbstractHierarchy<T> implements Hierarchy<T> {

    /**
     * Created on first registration and reset to null once empty. Being transient, it is also null
     * after deserialization, which the null checks below handle.
     */
    private transient List<HierarchyListener<T>> listeners;

    /**
     * Registers hierarchy listener
     *
     * @param hierarchyListener hierarchy listener
     */
    public void addHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners == null) {
            listeners = new ArrayList<HierarchyListener<T>>();
        }
        listeners.add(hierarchyListener);
    }

    /**
     * Unregisters hierarchy listener
     *
     * @param hierarchyListener hierarchy listener
     */
    public void removeHierarchyListener(HierarchyListener<T> hierarchyListener) {
        if (listeners != null) {
            listeners.remove(hierarchyListener);
            // Dropping the list once empty lets every notify method skip building an event when
            // nobody listens.
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    /**
     * Unregisters all listeners
     */
    public void removeHierarchyListeners() {
        if (listeners != null) {
            listeners.clear();
            if (listeners.isEmpty()) {
                listeners = null;
            }
        }
    }

    /**
     * A null parent gives null without calling getChildAfter. Otherwise getChildAfter throws if
     * child is null or is not a child of parent.
     */
    public T getNextSibling(T parent, T child) {
        T retval;

        if (parent == null) {
            retval = null;
        } else {
            retval = getChildAfter(parent, child);
        }

        return retval;
    }

    /**
     * Two nodes are siblings when both have the same non-null parent, compared by identity. A node
     * is its own sibling; otherwise a node whose parent is null is sibling of nothing, and a null
     * anotherNode always gives false.
     */
    public boolean isNodeSibling(T aNode, T anotherNode) {
        boolean retval;

        if (anotherNode == null) {
            retval = false;
        } else if (anotherNode == aNode) {
            retval = true;
        } else {
            T myParent = getParent(aNode);
            retval = (myParent != null && myParent == getParent(anotherNode));
        }

        return retval;
    }

    public T getPreviousSibling(T parent, T node) {
        T retval;

        if (parent == null) {
            retval = null;
        } else {
            retval = getChildBefore(parent, node);
        }

        return retval;
    }

    /**
     * Returns null for the last child. With 3 children, index 2 fails 2 < 3 - 1, so null is
     * returned.
     */
    public T getChildAfter(T parent, T child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndexOfChild(parent, child);

        if (index == -1) {
            throw new IllegalArgumentException("node is not a child");
        }

        if (index < getChildCount(parent) - 1) {
            return getChild(parent, index + 1);
        }

        return null;
    }

    /**
     * Returns null for the first child, at index 0. A null child, or one not found under parent,
     * throws IllegalArgumentException.
     */
    public T getChildBefore(T parent, T child) {
        if (child == null) {
            throw new IllegalArgumentException("argument is null");
        }

        int index = getIndexOfChild(parent, child);

        if (index == -1) {
            throw new IllegalArgumentException(
                    "argument is not a child");
        }

        if (index > 0) {
            return getChild(parent, index - 1);
        }

        return null;
    }

    /**
     * Calls the overloaded variant with a depth of zero.
     *
     * @see #getPathToRoot(Object, int)
     */
    @SuppressWarnings("unchecked")
    public T[] getPath(T node) {
        T[] path = getPathToRoot(node, 0);
        if (path == null) {
            return null;
        }
        Class<?> type = path[0].getClass();
        for (T element : path) {
            while (!type.isInstance(element)) {
                type = type.getSuperclass();
            }
        }
        T[] typed = (T[]) Array.newInstance(type, path.length);
        System.arraycopy(path, 0, typed, 0, path.length);
        return typed;
    }

    /**
     * Listeners run in registration order on the caller's thread. One that adds or removes
     * listeners during dispatch makes the ArrayList iterator throw
     * ConcurrentModificationException.
     */
    protected void notifyHierarchyNodeInserted(T child, T parent, int index) {
        if (listeners != null) {
            final HierarchyEvent<T> event = new HierarchyEvent<T>(this,
                    HierarchyEvent.Type.Inserted, child, parent, index);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeInserted(event);
            }
        }
    }

    protected void notifyHierarchyNodeChanged(T child, T parent, int index) {
        if (listeners != null) {
            final HierarchyEvent<T> event = new HierarchyEvent<T>(this,
                    HierarchyEvent.Type.Changed, child, parent, index);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeChanged(event);
            }
        }
    }

    protected void notifyHierarchyNodeRemoved(T child, T parent, int index) {
        if (listeners != null) {
            final HierarchyEvent<T> event = new HierarchyEvent<T>(this,
                    HierarchyEvent.Type.Removed, child, parent, index);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyNodeRemoved(event);
            }
        }
    }

    /**
     * A structure change carries no node, so child and parent are null and index is -1.
     */
    protected void notifyHierarchyStructureChanged() {
        if (listeners != null) {
            final HierarchyEvent<T> event = new HierarchyEvent<T>(this,
                    HierarchyEvent.Type.StructureChanged, null, null, -1);
            for (HierarchyListener<T> listener : listeners) {
                listener.hierarchyStructureChanged(event);
            }
        }
    }

    /**
     * Iterates over the subtree of the given node in pre-order.
     *
     * @param parent root
     * @return iterator
     */
    public Iterable<T> preorderEnumeration(final T parent) {
        // Each call to iterator() starts a new traversal, so the returned Iterable can be looped
        // over more than once.
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return new PreorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Starts from the child list of parent, so parent itself is not yielded.
     */
    public Iterable<T> breadthFirstIterator(final T parent) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return new BreadthFirstIterator<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    /**
     * Yields post-order: every child subtree before its parent, and the start node last.
     */
    public Iterable<T> depthFirstIterator(final T parent) {
        return new Iterable<T>() {
            public Iterator<T> iterator() {
                return new PostorderEnumeration<T>(AbstractHierarchy.this, parent);
            }
        };
    }

    public Iterable<T> preorderEnumeration() {
        return preorderEnumeration(getRoot());
    }

    public Iterable<T> breadthFirstIterator() {
        return breadthFirstIterator(getRoot());
    }

    public Iterable<T> depthFirstIterator() {
        return depthFirstIterator(getRoot());
    }

    /**
     * Builds the parents of node up to and including the root
     * node, where the original node is the last element in the
     * returned array. The length of the returned array
     * gives the node's depth in the tree.
     *
     * @param aNode the Object for which we are finding the path
     * @return an array of Objects giving the path from the
     * root to aNode, or <code>null</code> if
     * <code>aNode</code> or {@link #getRoot}
     * is <code>null</code>
     */
    public Object[] getPathToRoot(T aNode) {
        return getPathToRoot(aNode, 0);
    }

    /**
     * Builds the parents of node up to and including the root
     * node, where the original node is the last element in
     * the returned array.  The length of the returned array
     * gives the node's depth in the tree.
     *
     * @param aNode the Object to try to build a path for
     * @param depth an int giving the number of steps already taken towards
     *              the root (on recursive calls), used to size the returned array
     * @return an array of T objects giving the path from the
     * root to aNode, or <code>null</code> if
     * <code>aNode</code> or {@link #getRoot}
     * is <code>null</code>
     */
    protected T[] getPathToRoot(T aNode, int depth) {
        // Example: root R, child A, grandchild B. Calling (B,0) recurses to (A,1), then to (R,2).
        // Reaching R gives depth 3 and an array of 3. Unwinding then stores R at 3-3=0, A at 3-2=1
        // and B at 3-1=2. Root is matched by identity only. If a null parent is reached first, the
        // path starts at the top-most ancestor found.
        T[] retNodes;
        // This method recurses, traversing towards the root in order
        // size the array. On the way back, it fills in the nodes,
        // starting from the root and working back to the original node.

        // Check for null, in case someone passed in a null node, or
        // they passed in an element that isn't rooted at root.
        if (aNode == null) {
            if (depth == 0) {
                return null;
            }

            // The runtime type is Object[], so assigning the result to a concretely typed array
            // variable throws ClassCastException.
            retNodes = (T[]) new Object[depth];
        } else {
            depth++;

            if (aNode == getRoot()) {
                retNodes = (T[]) new Object[depth];
            } else {
                retNodes = getPathToRoot(getParent(aNode), depth);
            }

            retNodes[retNodes.length - depth] = aNode;
        }

        return retNodes;
    }

    @Override
    public String toString() {
        int count = 0;
        if (listeners != null) {
            count = listeners.size();
        }
        return getClass().getName() + "[listeners=" + count + "]";
    }
}
