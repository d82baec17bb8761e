package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * An enumeration of the elements of a hierarchy in preorder. The enumeration traverses
 * the children of a node in the order in which they are listed. The children of a node
 * must be listed immediately after the parent node.
 *
 * @param <T> the element type of the hierarchy this enumeration is part of
 */
final class PreorderEnumeration<T> implements Iterator<T> {

    private final Hierarchy<T> hierarchy;
    protected final T root;
    private final Stack<Iterator<T>> stack;

    public PreorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        super();
        this.hierarchy = hierarchy;
        root = rootNode;
        List<T> rootList = new ArrayList<T>(1);
        rootList.add(rootNode);
        stack = new Stack<Iterator<T>>();
        // The root is wrapped in a one-element iterator so that next() returns it through the same
        // path as any other sibling list.
        stack.push(rootList.iterator());
    }

    public boolean hasNext() {
        if (stack.empty() || !stack.peek().hasNext()) {
            return false;
        }
        return true;
    }

    public T next() {
        Iterator<T> enumer = stack.peek();
        T node = enumer.next();

        Iterator<T> children = hierarchy.getChildren(node).iterator();

        // Exhausted iterators are popped before the children are pushed, and only non-empty child
        // iterators are pushed, so the stack never holds an empty iterator and hasNext() only
        // needs to look at the top.
        if (!enumer.hasNext()) {
            stack.pop();
        }

        if (children.hasNext()) {
            stack.push(children);
        }
        return node;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

}
