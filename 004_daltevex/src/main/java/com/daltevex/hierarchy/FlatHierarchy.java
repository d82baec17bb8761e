/*
 * Presents a two-level view of another hierarchy: the source root stays the root, and the nodes
 * visited by the source's preorder enumeration that are selected and accepted by the condition
 * become its direct children, in that order. A listener on the source rebuilds this list after
 * each non-adjusting insert, change or removal and after every structure change. It then fires a
 * structure-changed event of its own, so views of this hierarchy refresh as a whole.
 */
package com.daltevex.hierarchy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * FlatHierarchy.
 */
public class FlatHierarchy<T> extends AbstractHierarchy<T> {

  private final SelectableHierarchy<T> hierarchy;

  /**
   * The list is cleared and refilled in place, never replaced, so getChildren and getChildList
   * hand out this same live list.
   */
  private final List<T> nodes;

  public FlatHierarchy(final SelectableHierarchy<T> hierarchy, final Condition<T> condition) {
    this.hierarchy = hierarchy;
    nodes = new ArrayList<T>();
    hierarchy.addHierarchyListener(new HierarchyListener<T>() {
      public void hierarchyNodeInserted(HierarchyEvent<T> event) {
        if (!event.isAdjusting()) {
          updateNodes(hierarchy, condition);
        }
      }

      public void hierarchyNodeChanged(HierarchyEvent<T> event) {
        if (!event.isAdjusting()) {
          updateNodes(hierarchy, condition);
        }
      }

      public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
        if (!event.isAdjusting()) {
          updateNodes(hierarchy, condition);
        }
      }

      public void hierarchyStructureChanged(HierarchyEvent<T> event) {
        updateNodes(hierarchy, condition);
      }
    });

    // Fills the list once up front, because the listener reacts only to later source events.
    updateNodes(hierarchy, condition);
  }

  private void updateNodes(SelectableHierarchy<T> hierarchy, Condition<T> condition) {
    nodes.clear();
    for (T v : hierarchy.preorderEnumeration()) {
      if (hierarchy.isSelected(v) && condition.accept(v)) {
        nodes.add(v);
      }
    }

    notifyHierarchyStructureChanged();
  }

  public T getRoot() {
    return hierarchy.getRoot();
  }

  /**
   * Every node, whatever its place in the source, reports the source root as its parent.
   */
  public T getParent(T child) {
    return hierarchy.getRoot();
  }

  public boolean hasChild(T parent) {
    return hierarchy.getRoot().equals(parent) && !nodes.isEmpty();
  }

  /**
   * Only the source root has children here; for any other parent the lookups give an empty list,
   * null, zero, -1 or false.
   */
  public Iterable<T> getChildren(T parent) {
    if (hierarchy.getRoot().equals(parent)) {
      return nodes;
    }
    else {
      return Collections.emptyList();
    }
  }

  public List<T> getChildList(T parent) {
    if (hierarchy.getRoot().equals(parent)) {
      return nodes;
    }
    else {
      return Collections.emptyList();
    }
  }

  public T getChild(T parent, int index) {
    if (hierarchy.getRoot().equals(parent)) {
      return nodes.get(index);
    }
    else {
      return null;
    }
  }

  public int getChildCount(T parent) {
    if (hierarchy.getRoot().equals(parent)) {
      return nodes.size();
    }
    else {
      return 0;
    }
  }

  public int getIndexOfChild(T parent, T child) {
    if (hierarchy.getRoot().equals(parent)) {
      return nodes.indexOf(child);
    }
    else {
      return -1;
    }
  }

  public boolean containsChild(T parent, T child) {
    if (hierarchy.getRoot().equals(parent)) {
      return nodes.contains(child);
    }
    else {
      return false;
    }
  }

  /**
   * Unlike the two-argument form, this ignores the parent and checks the flat list alone.
   */
  public boolean containsChild(T child) {
    return nodes.contains(child);
  }

}
