/*
 * Holds one hierarchy change as final fields: the source hierarchy, the kind of change, the
 * affected child, its parent, the child's index and an adjusting flag.
 */
package com.daltevex.hierarchy;

/**
 * HierarchyEvent.
 */
public class HierarchyEvent<T> {

  private final Hierarchy<T> hierarchy;

  private final Type type;

  private final T child;

  private final T parent;

  private final int index;

  /**
   * While this is true, FlatHierarchy skips rebuilding for insert, change and remove events and
   * waits for a later event.
   */
  private final boolean isAdjusting;

  public HierarchyEvent(Hierarchy<T> hierarchy, Type type, T child, T parent, int index, boolean isAdjusting) {
    this.hierarchy = hierarchy;
    this.type = type;
    this.child = child;
    this.parent = parent;
    this.index = index;
    this.isAdjusting = isAdjusting;
  }

  public T getChild() {
    return child;
  }

  public T getParent() {
    return parent;
  }

  public int getIndex() {
    return index;
  }

  public boolean isAdjusting() {
    return isAdjusting;
  }

  @Override
  public String toString() {
    return "HierarchyEvent{" +
        "hierarchy=" + hierarchy +
        ", type=" + type +
        ", child=" + child +
        ", parent=" + parent +
        ", index=" + index +
        ", isAdjusting=" + isAdjusting +
        '}';
  }

  /**
   * AbstractHierarchy builds StructureChanged events with a null child and parent, index -1 and
   * adjusting false.
   */
  public enum Type {Inserted, Changed, Removed, StructureChanged}
}
