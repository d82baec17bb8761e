package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Yields the start node, then each level left to right. It queues one child iterator for every
 * visited node that has children. Example: R with children A and B, where A has child C, yields R,
 * A, B, C.
 */
final class BreadthFirstIterator<T> implements Iterator<T> {
  // queue of enumerations left to process
  protected final Queue<Iterator<T>> queue;

  private final Hierarchy<T> hierarchy;

  /**
   * BreadthFirstIterator is created like so:
   * <p/>
   * <p><code>
   * T root = ...;</code>
   * <p/>
   * <code>Iterator it = new BreadthFirstIterator(hierarchy, root);</code></p>
   */
  public BreadthFirstIterator(Hierarchy<T> hierarchy, T rootNode) {
    this.hierarchy = hierarchy;

    // Save the root as the next node to return...
    List<T> v = new ArrayList<T>(1);
    v.add(rootNode);

    queue = new Queue<Iterator<T>>();
    queue.enqueue(v.iterator());
  }

  public boolean hasNext() {
    // Checking the head alone is enough. Exhausted iterators are dequeued at once, and empty child
    // iterators are never queued.
    if (!queue.isEmpty() && queue.firstObject().hasNext()) {
      return true;
    } else {
      return false;
    }
  }

  public T next() {
    Iterator<T> enumer = queue.firstObject();
    T node = enumer.next();
    Iterator<T> children = hierarchy.getChildren(node).iterator();

    // If the current (soon to be previous) node has no more elements,
    // we need to dequeue it to get back to a node that does...
    if (!enumer.hasNext()) {
      // The exhausted head is dropped before the children are queued behind the rest of the
      // current level.
      queue.dequeue();
    }

    if (children.hasNext()) {
        queue.enqueue(children);
    }

    return node;

  }

  public void remove() {
    throw new UnsupportedOperationException();
  }


  /**
   * Singly linked FIFO. head and tail are both null exactly when the queue is empty.
   */
  final class Queue<O> {

    // ---- Variables -----------------------------------
    QNode<O> head;  // null if empty
    QNode<O> tail;

    public void enqueue(O anObject) {
      if (head == null) {
        head = tail = new QNode<O>(anObject, null);
      } else {
        tail.next = new QNode<O>(anObject, null);
        tail = tail.next;
      }
    }

    public O dequeue() {
      if (head == null) {
        throw new NoSuchElementException("No more elements");
      }
      O retval = head.object;
      QNode oldHead = head;
      head = head.next;
      if (head == null) {
        tail = null;
      } else {
        // Clearing the old head's link stops it from holding the rest of the chain.
        oldHead.next = null;
      }
      return retval;
    }

    public O firstObject() {
      if (head == null) {
        throw new NoSuchElementException("No more elements");
      } else {
        return head.object;
      }
    }

    public boolean isEmpty() {
      if (head == null) {
        return true;
      } else {
        return false;
      }
    }

  }  // End of class Queue

  /** A linked list helper class which holds a 'next'
   pointer and the associated object.
   */
  final class QNode<O> {
    public final O object;
    public QNode<O> next;  // null if at end

    public QNode(O object, QNode<O> next) {
      this.object = object;
      this.next = next;
    }

  }  // End of class QNode

}
