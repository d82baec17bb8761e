package com.daltevex.hierarchy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * AbstractHierarchy.
 * <p/>
 * Not thread safe.
 */
public abstract class AbstractHierarchy<T> implements Hierarchy<T> {

  /**
   * Created lazily on first add and reset to null once empty, so null means no listeners.
   * Copy-on-write lets a listener remove itself during notification without disturbing the loop in
   * progress.
   */
  private transient List<HierarchyListener<T>> listeners;

  private boolean notifyListeners = true;

  @Override
  public void addHierarchyListener(HierarchyListener<T> listener) {
    if (listeners == null) {
      listeners = new CopyOnWriteArrayList<>();
    }
    listeners.add(listener);
  }

  @Override
  public void addWeakHierarchyListener(HierarchyListener<T> listener) {
    if (listeners == null) {
      listeners = new CopyOnWriteArrayList<>();
    }
    final WeakHierarchyListener weakHierarchyListener = new WeakHierarchyListener(listener);
    listeners.add(weakHierarchyListener);
  }

  @Override
  public void removeHierarchyListener(HierarchyListener<T> hierarchyListener) {
    if (listeners != null) {
      listeners.remove(hierarchyListener);
      if (listeners.isEmpty()) {
        listeners = null;
      }
    }
  }

  @Override
  public void removeHierarchyListeners() {
    // The list is cleared and then set to null, matching the state of a fresh hierarchy.
    if (listeners != null) {
      listeners.clear();
      if (listeners.isEmpty()) {
        listeners = null;
      }
    }
  }

  /**
   * Returns null, not an empty Iterable, when no listener is registered.
   */
  @Override
  public Iterable<HierarchyListener<T>> getListeners() {
    return listeners;
  }

  /**
   * Re-enabling fires a full structure-changed event, since changes made while disabled were never
   * reported.
   */
  @Override
  public void setNotifyListeners(boolean enable) {
    notifyListeners = enable;
    if (enable) {
      notifyHierarchyStructureChanged();
    }
  }

  /**
   * Returns the next sibling (if any).
   * @param parent The parent
   * @param child The child
   * @return The next sibling (if any)
   */
  public T getNextSibling(T parent, T child) {
    // A null parent gives null. Otherwise getChildAfter throws if child is null or is not a child
    // of parent.
    T retval;

    if (parent == null) {
      retval = null;
    }
    else {
      retval = this.getChildAfter(parent, child);
    }

    return retval;
  }

  /**
   * Tests whether the given nodes are siblings (child nodes of the same parent).
   * @param aNode One node
   * @param anotherNode Another node
   * @return True if the nodes are siblings
   */
  public boolean isNodeSibling(T aNode, T anotherNode) {
    boolean retval;

    if (anotherNode == null) {
      retval = false;
    }
    else if (anotherNode == aNode) {
      retval = true;
    }
    else {
      T myParent = this.getParent(aNode);
      retval = (myParent != null && (myParent == this.getParent(anotherNode)));
    }

    return retval;
  }

  /**
   * Returns the sibling before the given child (if any).
   * @param parent The parent
   * @param node The child
   * @return The sibling before the given child (if any)
   */
  public T getPreviousSibling(T parent, T node) {
    T retval;

    if (parent == null) {
      retval = null;
    }
    else {
      retval = this.getChildBefore(parent, node);
    }

    return retval;
  }

  /**
   * Return the node immediately after the given <i>child</i>, in index order.
   * @param parent The parent
   * @param child The child
   * @return The node right after the given argument, or null if the given argument is the last sibling
   */
  public T getChildAfter(T parent, T child) {
    // Example: with three children, index 2 is the last, so the result is null; index 0 returns
    // the child at 1.
    if (child == null) {
      throw new IllegalArgumentException("argument is null");
    }

    int index = getIndexOfChild(parent, child);
    if (index == -1) {
      throw new IllegalArgumentException("node is not a child");
    }

    if (index < getChildCount(parent) - 1) {
      return getChild(parent, index + 1);
    } else {
      return null;
    }
  }

  /**
   * Return the node immediately before the given <i>child</i>, in index order.
   * @param parent The parent
   * @param child The child
   * @return The node right before the given argument, or null if the given argument is the first sibling
   */
  public T getChildBefore(T parent, T child) {
    if (child == null) {
      throw new IllegalArgumentException("argument is null");
    }

    // An index of -1 means the hierarchy does not list child under parent.
    int index = getIndexOfChild(parent, child);
    if (index == -1) {
      throw new IllegalArgumentException("argument is not a child");
    }

    if (index > 0) {
      return getChild(parent, index - 1);
    }
    else {
      return null;
    }
  }

  /**
   * Returns null for a null node. Otherwise the list runs from the root first to the node last.
   */
  public List<T> getPath(T node) {
    final Object[] path = this.getPathToRoot(node, 0);

    if (path != null) {
      final List<T> list = new ArrayList<T>(path.length);
      for (int i = 0; i < path.length; i++) {
        final Object o = path[i];
        list.add((T) o);
      }

      return list;
    }

    return null;
  }

  /**
   * A node counts as its own ancestor. Parents are compared with equals, walking up until
   * getParent returns null.
   */
  public boolean isAncestor(T ancestor, T descendant) {
    // Return true if descendant is the ancestor itself, or if ancestor is
    // an ancestor of the parent.
    for (; descendant != null; descendant = getParent(descendant)) {
      if (descendant.equals(ancestor)) return true;
    }

    return false;
  }

  protected void notifyHierarchyNodeInserted(T child, T parent, int index, boolean isAdjusting) {
    // Events are dropped while there are no listeners or while notification is disabled by
    // setNotifyListeners.
    if (listeners == null || !notifyListeners) {
      return;
    }
    HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.Inserted, child, parent, index, isAdjusting);
    for (HierarchyListener<T> listener : listeners) {
      listener.hierarchyNodeInserted(event);
    }
  }

  public void notifyHierarchyNodeChanged(T child, T parent, int index, boolean isAdjusting) {
    if (listeners == null || !notifyListeners) {
      return;
    }
    HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.Changed, child, parent, index, isAdjusting);
    for (HierarchyListener<T> listener : listeners) {
      listener.hierarchyNodeChanged(event);
    }
  }

  protected void notifyHierarchyNodeRemoved(T child, T parent, int index, boolean isAdjusting) {
    if (listeners == null || !notifyListeners) {
      return;
    }
    HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.Removed, child, parent, index, isAdjusting);
    for (HierarchyListener<T> listener : listeners) {
      listener.hierarchyNodeRemoved(event);
    }
  }

  protected void notifyHierarchyStructureChanged() {
    if (listeners == null || !notifyListeners) {
      return;
    }
    // A structure change carries no child or parent and uses index -1.
    HierarchyEvent<T> event = new HierarchyEvent<T>(this, HierarchyEvent.Type.StructureChanged, null, null, -1, false);
    for (HierarchyListener<T> listener : listeners) {
      listener.hierarchyStructureChanged(event);
    }
  }

  /**
   * Each call to iterator() starts a new traversal from parent, so the Iterable can be reused.
   */
  public Iterable<T> preorderEnumeration(final T parent) {
    return new Iterable<T>() {
      public Iterator<T> iterator() {
        return new PreorderEnumeration<T>(AbstractHierarchy.this, parent);
      }
    };
  }

  public Iterable<T> breadthFirstIterator(final T parent) {
    return new Iterable<T>() {
      public Iterator<T> iterator() {
        return new BreadthFirstIterator<T>(AbstractHierarchy.this, parent);
      }
    };
  }

  /**
   * Despite the name, this yields postorder: children before their parent.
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

  public Object[] getPathToRoot(T aNode) {
    return getPathToRoot(aNode, 0);
  }

  /**
   * Builds the parents of node up to and including the root node,
   * where the original node is the last element in the returned array.
   * The length of the returned array gives the node's depth in the
   * tree.
   *
   * @param aNode  the T to get the path for
   * @param depth  an int giving the number of steps already taken towards
   *               the root (on recursive calls), used to size the returned array
   * @return an array of TreeNodes giving the path from the root
   *         to the specified node
   */
  protected Object[] getPathToRoot(T aNode, int depth) {
    // Example: node C under B under root R. Calls go down with depth 0, 1, 2. R is reached at
    // depth 3 and allocates three slots. On return, R fills slot 0, B slot 1 and C slot 2. If
    // getParent reaches null before the root, the array holds only the nodes visited. A null node
    // at depth 0 gives null.
    Object[] retNodes;
    // This method recurses, traversing towards the root in order
    // size the array. On the way back, it fills in the nodes,
    // starting from the root and working back to the original node.

    // Check for null, in case someone passed in a null node, or
    // they passed in an element that isn't rooted at root.
    if (aNode == null) {
      if (depth == 0)
        return null;
      else
        retNodes = new Object[depth];
    }
    else {
      depth++;
      // The root is matched by identity, not equals.
      if (aNode == getRoot())
        retNodes = new Object[depth];
      else
        retNodes = getPathToRoot(getParent(aNode), depth);
      // length - depth counts from the front, so nodes nearer the root land at lower indexes.
      retNodes[retNodes.length - depth] = aNode;
    }
    return retNodes;
  }

  @Override
  public String toString() {
    int count;
    if (listeners != null) {
      count = listeners.size();
    }
    else {
      count = 0;
    }
    return getClass().getName() + "[listeners=" + count + "]";
  }

  /**
   * Holds its listener only weakly. Once that listener has been collected, the next event removes
   * this wrapper from the list instead of forwarding.
   */
  private class WeakHierarchyListener<E> implements HierarchyListener<E> {

    private final WeakReference<HierarchyListener<E>> l_ref;

    /**
     * Uses a WeakReference to associate a HierarchyListener with
     * this WeakHierarchyListener
     *
     * @param listener The Listener
     */
    public WeakHierarchyListener(HierarchyListener<E> listener) {
      l_ref = new WeakReference<HierarchyListener<E>>(listener);
    }

    /**
     * @see HierarchyListener#hierarchyNodeInserted(com.daltevex.hierarchy.HierarchyEvent)
     */
    public void hierarchyNodeInserted(HierarchyEvent<E> event) {
      HierarchyListener<E> l = getReference();
      if (l != null) {
        l.hierarchyNodeInserted(event);
      }
      else {
        // Raw cast because E is unrelated to the outer T.
        removeHierarchyListener((HierarchyListener) this);
      }
    }

    /**
     * @see HierarchyListener#hierarchyNodeChanged(com.daltevex.hierarchy.HierarchyEvent)
     */
    public void hierarchyNodeChanged(HierarchyEvent<E> event) {
      HierarchyListener<E> l = getReference();
      if (l != null) {
        l.hierarchyNodeChanged(event);
      }
      else {
        removeHierarchyListener((HierarchyListener) this);
      }
    }

    /**
     * @see HierarchyListener#hierarchyNodeRemoved(com.daltevex.hierarchy.HierarchyEvent)
     */
    public void hierarchyNodeRemoved(HierarchyEvent<E> event) {
      HierarchyListener<E> l = getReference();
      if (l != null) {
        l.hierarchyNodeRemoved(event);
      }
      else {
        removeHierarchyListener((HierarchyListener) this);
      }
    }

    /**
     * @see HierarchyListener#hierarchyStructureChanged(com.daltevex.hierarchy.HierarchyEvent)
     */
    public void hierarchyStructureChanged(HierarchyEvent<E> event) {
      HierarchyListener<E> l = getReference();
      if (l != null) {
        l.hierarchyStructureChanged(event);
      }
      else {
        removeHierarchyListener((HierarchyListener) this);
      }
    }

    private HierarchyListener<E> getReference() {
      return l_ref.get();
    }

    /**
     * @see Object#toString()
     */
    public String toString() {
      Object l = getReference();
      if (l != null) {
        return "Weak[" + l + "]";
      }
      return super.toString();
    }
  }
}
