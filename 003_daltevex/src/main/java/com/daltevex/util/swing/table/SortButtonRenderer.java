package com.daltevex.util.swing.table;

import com.daltevex.util.swing.icon.SortArrowIcon;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Header renderer drawn as a button, pressed while clicked; the sorted column shows an arrow.
 * Selecting a column again turns its order from ascending (1) to descending (2) and back.
 */
public class SortButtonRenderer extends JButton implements TableCellRenderer {
    public static final int NONE = 0;
    public static final int DOWN = 1;
    public static final int UP = 2;

    private final Map<Integer, Integer> states = new HashMap<>();
    private int pressedColumn = -1;

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setText(value == null ? "" : value.toString());
        int state = getState(column);
        setIcon(state == NONE ? null : new SortArrowIcon(state == DOWN));
        getModel().setPressed(column == pressedColumn);
        getModel().setArmed(column == pressedColumn);
        return this;
    }

    public void setPressedColumn(int column) {
        pressedColumn = column;
    }

    public void setSelectedColumn(int column) {
        if (column < 0) {
            return;
        }
        int state = getState(column) == DOWN ? UP : DOWN;
        states.clear();
        states.put(column, state);
    }

    public int getState(int column) {
        Integer state = states.get(column);
        return state == null ? NONE : state;
    }
}
