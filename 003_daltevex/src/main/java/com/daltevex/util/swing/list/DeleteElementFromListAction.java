/*
 * Removes every selected value from a JList when triggered, for instance by the Delete key, which
 * is set as its accelerator. The list's model must be a DefaultListModel, or the cast fails with a
 * ClassCastException.
 */
package com.daltevex.util.swing.list;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

/**
 * Removes the selected elements from a list backed by a default list model.
 *
 */
public class DeleteElementFromListAction extends AbstractAction {

    private final JList list;

    public DeleteElementFromListAction(JList list) {
        super("Delete");
        this.list = list;
        putValue(AbstractAction.ACCELERATOR_KEY, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    }

    public void actionPerformed(ActionEvent e) {
        final ListSelectionModel selectionModel = list.getSelectionModel();
        if (selectionModel.isSelectionEmpty()) {
            return;
        }

        // Values are gathered before any removal because removing shifts indices; removeElement
        // drops the first equal element, which need not be the selected one when duplicates exist.
        Object[] selected = list.getSelectedValues();
        DefaultListModel listModel = (DefaultListModel) list.getModel();
        for (int i = 0; i < selected.length; i++) {
            Object o = selected[i];
            listModel.removeElement(o);
        }
    }
}
