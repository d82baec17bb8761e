package com.daltevex.hierarchy;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterates the nodes of {@code Hierarchy} in a breadth-first fashion.
 *
 */
final class BreadthFirstIterator<T> implements Iterator<T> {

    /**
     * Holds one iterator per pending sibling group. The start node is never yielded, only its
     * descendants.
     */
    private final Hierarchy hierarchy;
    protected final Queue<Iterator<T>> queue;

    public BreadthFirstIterator(Hierarchy hierarchy, T rootNode) {
        this.hierarchy = hierarchy;
        queue = new Queue<Iterator<T>>();
        queue.enqueue(hierarchy.getChildList(rootNode).iterator());
    }

    public boolean hasNext() {
        // Only the head iterator is tested, which is valid because next() dequeues exhausted
        // iterators and enqueues only non-empty ones. The initial child iterator may be empty, in
        // which case this is false at once.
        return !queue.isEmpty() && queue.firstObject().hasNext();
    }

    public T next() {
        Iterator<T> enumer = queue.firstObject();
        T node = enumer.next();
        Iterator<T> children = hierarchy.getChildList(node).iterator();
        if (!enumer.hasNext()) {
            queue.dequeue();
        }
        if (children.hasNext()) {
            // Children go to the tail, so all nodes of the current level are yielded before any of
            // these.
            queue.enqueue(children);
        }
        return node;
    }

    public void remove() {
        throw new UnsupportedOperationException();
    }

    final class Queue<O> {
        QNode<O> head;
        QNode<O> tail;

        /**
         * Place <code><b>anObject</b></code> at the tail of the queue.
         *
         * @param anObject the object to add
         */
        public void enqueue(O anObject) {
            if (head == null)
                head = tail = new QNode<O>(anObject, null);
            else {
                tail.next = new QNode<O>(anObject, null);
                tail = tail.next;
            }
        }

        /**
         * Remove and return the object at the head of the queue.
         *
         * @return the first object in the queue
         */
        public O dequeue() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            }

            O retval = head.object;
            QNode<O> oldHead = head;
            head = head.next;
            if (head == null) {
                // With an empty queue, tail is reset so that enqueue starts a new chain from head.
                tail = null;
            } else {
                // Unlinks the removed node so it no longer references the rest of the queue.
                oldHead.next = null;
            }
            return retval;
        }

        /**
         * Return the first object in the queue.
         */
        public O firstObject() {
            if (head == null) {
                throw new NoSuchElementException("No more elements");
            }
            return head.object;
        }

        /**
         * Return true if the queue is empty.
         *
         * @return true if the queue is empty.
         */
        public boolean isEmpty() {
            if (head == null)
                return true;
            else
                return false;
        }
    }

    final class QNode<O> {
        public final O object;
        public QNode<O> next;

        public QNode(O object, QNode<O> next) {
            this.object = object;
            this.next = next;
        }
    }
}
