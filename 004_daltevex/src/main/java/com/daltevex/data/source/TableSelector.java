/*
 * Fills a single-selection list with the table names and preselects the first one. OK stores the
 * selected name and closes the dialog, and Cancel only closes it. Because the dialog is modal,
 * showing it blocks until it closes, and the caller then reads getSelected.
 */
package com.daltevex.data.source;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * Modal dialog that lets the user pick one table of a database. getSelected gives the chosen name,
 * or null when the dialog was cancelled or closed.
 */
class TableSelector extends JDialog {

    private final JList<String> list;
    /**
     * Set only by OK, so it stays null after Cancel or after the window is closed.
     */
    private String selected;

    TableSelector(List<String> tables) {
        setModal(true);
        setTitle("Select a table");
        list = new JList<String>(tables.toArray(new String[0]));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // With an empty table list this has no effect, so OK stores null.
        list.setSelectedIndex(0);
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Read before dispose so the value is in place when the modal call returns to the
                // caller.
                selected = list.getSelectedValue();
                dispose();
            }
        });
        JButton cancel = new JButton("Cancel");
        cancel.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                dispose();
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(ok);
        buttons.add(cancel);
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        // Pressing Enter acts as OK.
        getRootPane().setDefaultButton(ok);
    }

    String getSelected() {
        return selected;
    }
}
