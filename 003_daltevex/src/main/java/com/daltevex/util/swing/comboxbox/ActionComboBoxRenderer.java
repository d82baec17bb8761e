package com.daltevex.util.swing.comboxbox;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Action;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an action by its NAME, on its "background" colour when it has one.
 */
public class ActionComboBoxRenderer extends DefaultListCellRenderer {
    @Override
    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
        Object shown = value instanceof Action ? ((Action) value).getValue(Action.NAME) : value;
        super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
        if (!isSelected && value instanceof Action && ((Action) value).getValue("background") instanceof Color) {
            setBackground((Color) ((Action) value).getValue("background"));
        }
        return this;
    }
}
