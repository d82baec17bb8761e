/*
 * Extends ProxyHierarchy, built from the same hierarchy and condition, with editing. Each mutating
 * method passes its arguments unchanged to the wrapped mutable hierarchy, and addChild returns
 * that hierarchy's result.
 */
package com.daltevex.hierarchy;

import java.util.List;

/**
 * MutableProxyHierarchy.
 */
public class MutableProxyHierarchy<T> extends ProxyHierarchy<T> implements MutableHierarchy<T> {

  /**
   * The same object handed to the superclass, kept here typed as MutableHierarchy so the editing
   * calls can reach it.
   */
  final MutableHierarchy<T> hierarchy;

  public MutableProxyHierarchy(MutableHierarchy<T> hierarchy, Condition<T> condition) {
    super(hierarchy, condition);
    this.hierarchy = hierarchy;
  }

  public T addChild(T parent, T child) {
    return hierarchy.addChild(parent, child);
  }

  public void removeChild(T parent, T child) {
    hierarchy.removeChild(parent, child);
  }

  public void insertChild(T parent, int index, T child) {
    hierarchy.insertChild(parent, index, child);
  }

  public void moveChild(T oldParent, T newParent, int index, T child) {
    hierarchy.moveChild(oldParent, newParent, index, child);
  }

  public void setChildren(T parent, List<T> children) {
    hierarchy.setChildren(parent, children);
  }

  public void addChildren(T parent, List<T> children) {
    hierarchy.addChildren(parent, children);
  }

  public void removeChildren(List<T> children) {
    hierarchy.removeChildren(children);
  }

  public void removeAll() {
    hierarchy.removeAll();
  }
}
