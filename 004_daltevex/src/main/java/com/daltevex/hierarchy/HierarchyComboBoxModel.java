/*
 * Adapts a hierarchy to a Swing combo box: the items are the children of the hierarchy root, read
 * live by index, and the chosen item is held in a separate single-selection object. Every event
 * from the hierarchy becomes one contents-changed event covering the whole list, sent to each
 * registered list listener.
 */
package com.daltevex.hierarchy;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.implementation.SimpleSingleSelection;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * HierarchyComboBoxModel.
 */
public class HierarchyComboBoxModel<T> implements ComboBoxModel {

  private final Hierarchy<T> hierarchy;

  private final List<ListDataListener> listeners;

  /**
   * Kept apart from the hierarchy, so the selected item is stored as given and is not checked
   * against the root's children.
   */
  private final MutableSingleSelection<T> selection = new SimpleSingleSelection<T>();

  public HierarchyComboBoxModel(Hierarchy<T> hierarchy) {
    this.hierarchy = hierarchy;
    hierarchy.addHierarchyListener(new HierarchyListener<T>() {
      public void hierarchyNodeInserted(HierarchyEvent<T> event) {
        notifyListChanged();
      }

      public void hierarchyNodeChanged(HierarchyEvent<T> event) {
        notifyListChanged();
      }

      public void hierarchyNodeRemoved(HierarchyEvent<T> event) {
        notifyListChanged();
      }

      public void hierarchyStructureChanged(HierarchyEvent<T> event) {
        notifyListChanged();
      }
    });
    listeners = new ArrayList<ListDataListener>();
  }

  public void setSelectedItem(Object anItem) {
    selection.setSelected((T)anItem);
  }

  public Object getSelectedItem() {
    return selection.getSelected();
  }

  public int getSize() {
    return hierarchy.getChildCount(hierarchy.getRoot());
  }

  public Object getElementAt(int index) {
    return hierarchy.getChild(hierarchy.getRoot(), index);
  }

  public void addListDataListener(ListDataListener l) {
    listeners.add(l);
  }

  public void removeListDataListener(ListDataListener l) {
    listeners.remove(l);
  }

  private void notifyListChanged() {
    for (ListDataListener listener : listeners) {
      // Builds a fresh event for each listener, spanning 0 to the current size; e.g. five root
      // children give index0 0 and index1 5.
      listener.contentsChanged(new ListDataEvent(this, ListDataEvent.CONTENTS_CHANGED, 0, getSize()));
    }
  }
}
