package com.daltevex.hierarchy;

import com.daltevex.collect.ListFactory;

import java.util.Iterator;
import java.util.List;
import java.util.Stack;

/**
 * Iterator over all (sub)descendants of a given node including the node itself as the first element.
 * <p/>
 * The sequence is depth-first; the children of a node are not sorted, but are processed in the order they are delivered by
 * the hierarchy. This guarantees that a node always comes before its descendants.
 */
final class DescendantIterator implements Iterator {

    protected final Object root;
    private final Hierarchy hierarchy;
    private final Stack stack;

    public DescendantIterator(Hierarchy hierarchy, Object root) {
        this.hierarchy = hierarchy;
        this.root = root;

        // The root is wrapped in a one-element list so it is yielded first and handled by the same
        // stack logic as any child.
        final List<Object> list = ListFactory.newList(1);
        list.add(root);

        this.stack = new Stack();
        this.stack.push(list.iterator());
    }

    public boolean hasNext() {
        // next() pops exhausted iterators and pushes only non-empty ones, so every iterator on the
        // stack still has an element. Checking the top is therefore enough.
        if (stack.empty() || !((Iterator) stack.peek()).hasNext()) {
            return false;
        }
        return true;
    }

    public Object next() {
        // Calling this after hasNext() returned false makes peek() on the empty Stack throw
        // EmptyStackException.
        final Iterator iterator = (Iterator) stack.peek();
        final Object next = iterator.next();

        Iterator childIterator = hierarchy.getChildren(next).iterator();

        // The exhausted parent iterator is popped before the child iterator is pushed, so children
        // come before remaining siblings. Root with children A, B and A with child C yields root,
        // A, C, B.
        if (!iterator.hasNext())
            stack.pop();

        if (childIterator.hasNext())
            stack.push(childIterator);

        return next;
    }

    /**
     * Removal is unsupported; the walk never changes the hierarchy.
     */
    public void remove() {
        throw new UnsupportedOperationException();
    }
}
