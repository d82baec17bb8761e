package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.List;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * HierarchyTreeModel.
 * <p/>
 * Not thread safe.
 */
public class HierarchyTreeModel<T> implements TreeModel {

  private final Hierarchy<T> hierarchy;

  private final List<TreeModelListener> listeners;

  public HierarchyTreeModel(Hierarchy<T> hierarchy) {
    this.hierarchy = hierarchy;
    hierarchy.addHierarchyListener(new HierarchyListener<T>() {
      public void hierarchyNodeInserted(HierarchyEvent<T> event) {
        notifyNodesAdded(event.getParent(), event.getIndex(), event.getChild());
      }

      public void hierarchyNodeChanged(HierarchyEvent<T> event) {
        notifyNodesChanged(event.getChild());
      }

      public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
        notifyNodesRemoved(event.getParent(), event.getIndex(), event.getChild());
      }

      public void hierarchyStructureChanged(HierarchyEvent<T> event) {
        notifyStructureChanged();
      }
    });
    this.listeners = new ArrayList<TreeModelListener>();
  }

  public Object getRoot() {
    return hierarchy.getRoot();
  }

  public T getChild(Object parent, int index) {
    return hierarchy.getChild((T) parent, index);
  }

  public int getChildCount(Object parent) {
    return hierarchy.getChildCount((T) parent);
  }

  /**
   * A node with no children at the moment is always shown as a leaf.
   */
  public boolean isLeaf(Object node) {
    if (hierarchy.getChildCount((T) node) == 0) {
      return true;
    }
    else {
      return false;
    }
  }

  public int getIndexOfChild(Object parent, Object child) {
    return hierarchy.getIndexOfChild((T) parent, (T) child);
  }

  /**
   * newValue is not stored; the last node on the path is only reported as changed.
   */
  public void valueForPathChanged(TreePath path, Object newValue) {
    notifyNodesChanged((T) path.getLastPathComponent());
  }

  public void addTreeModelListener(TreeModelListener l) {
    listeners.add(l);
  }

  public void removeTreeModelListener(TreeModelListener l) {
    listeners.remove(l);
  }

  protected void notifyNodesAdded(T parent, int index, T child) {
    // Checked only when assertions are enabled.
    assert child != null : parent + ", " + child + ", " + index;

    int indices[] = {index};
    Object children[] = {child};

    // Insertion events carry the path to the parent together with the child's index within it.
    Object[] pathToRoot = getPathToRoot(parent);
    TreeModelEvent event = new TreeModelEvent(this, pathToRoot, indices, children);
    for (TreeModelListener l : listeners) {
      l.treeNodesInserted(event);
    }
  }

  protected void notifyNodesChanged(T child) {
    // Carries the path to the changed node itself, with no child indices.
    TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(child));
    for (TreeModelListener l : listeners) {
      l.treeNodesChanged(event);
    }
  }

  protected void notifyNodesRemoved(T parent, int index, T child) {
    int indices[] = {index};
    Object children[] = {child};

    // Uses the path to the parent and the index the child had there, the same shape as insertion.
    TreeModelEvent event = new TreeModelEvent(this, getPathToRoot(parent), indices, children);
    for (TreeModelListener l : listeners) {
      l.treeNodesRemoved(event);
    }
  }

  public void notifyStructureChanged() {
    // Reported from the root, so listeners reload the whole tree.
    TreeModelEvent event = new TreeModelEvent(this, getPathToRoot((T) getRoot()));
    for (TreeModelListener l : listeners) {
      l.treeStructureChanged(event);
    }
  }

  public Object[] getPathToRoot(T aNode) {
    return getPathToRoot(aNode, 0);
  }

  /**
   * Builds the parents of node up to and including the root node,
   * where the original node is the last element in the returned array.
   * The length of the returned array gives the node's depth in the
   * tree.
   * @param aNode  the T to get the path for
   * @param depth  an int giving the number of steps already taken towards
   *               the root (on recursive calls), used to size the returned array
   * @return an array of TreeNodes giving the path from the root
   *         to the specified node
   */
  protected Object[] getPathToRoot(T aNode, int depth) {
    // Same walk as in AbstractHierarchy, but parents come from the wrapped hierarchy. Example: C
    // under B under root R gives [R, B, C]. A node whose parents end in null before reaching the
    // root yields only the nodes visited.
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
        retNodes = getPathToRoot(hierarchy.getParent(aNode), depth);
      retNodes[retNodes.length - depth] = aNode;
    }
    return retNodes;
  }
}
