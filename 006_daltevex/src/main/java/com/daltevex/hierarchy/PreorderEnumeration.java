/*
 * Yields a subtree parent-first, beginning with the given node, using a stack of child iterators.
 * next takes a node from the top iterator, pops that iterator once it is exhausted, then pushes
 * the node's child iterator, so a node's children come before its remaining siblings.
 */
package com.daltevex.hierarchy;

import com.daltevex.collection.ListFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Yield nodes of a {@code Hierarchy} in pre-order.
 * Hierarchy listeners should prevent unexpected changes.
 *
 */
final class PreorderEnumeration<T> implements Iterator<T> {

    private final Hierarchy<T> hierarchy;
    protected final T root;
    private final Stack<Iterator<T>> stack;

    public PreorderEnumeration(Hierarchy<T> hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        root = rootNode;
        // A one-element list makes the starting node itself the first node returned.
        List<T> initial = ListFactory.createArrayList(1);
        initial.add(rootNode);
        stack = new Stack<Iterator<T>>();
        stack.push(initial.iterator());
    }

    public boolean hasNext() {
        return !stack.empty() && stack.peek().hasNext();
    }

    public T next() {
        Iterator<T> enumer = stack.peek();
        T node = enumer.next();
        Iterator<T> children = hierarchy.getChildren(node).iterator();
        // Popping before pushing matters: in the other order the pop would discard the just-pushed
        // children. For A with children B and C, and D under B, the order is A, B, D, C.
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
