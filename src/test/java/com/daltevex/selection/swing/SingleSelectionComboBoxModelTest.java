/*
 * Checks that SingleSelectionComboBoxModel keeps a JComboBox and a SimpleSingleSelection in step
 * both ways. The combo starts at the selection's "a", picking "b" in the combo updates the
 * selection, and selecting "c" in code updates the combo.
 */
package com.daltevex.selection.swing;

import static org.junit.Assert.assertEquals;

import com.daltevex.selection.implementation.SimpleSingleSelection;

import javax.swing.JComboBox;

import org.junit.Test;

public class SingleSelectionComboBoxModelTest {

    @Test
    public void comboAndSelectionStayInStep() {
        SimpleSingleSelection<String> sel = new SimpleSingleSelection<>("a");
        // The items after the selection, "a", "b" and "c", form the combo's list.
        JComboBox<String> combo = new JComboBox<>(new SingleSelectionComboBoxModel<>(sel, "a", "b", "c"));
        assertEquals("a", combo.getSelectedItem());

        combo.setSelectedItem("b");
        assertEquals("b", sel.getSelected());

        sel.setSelected("c");
        assertEquals("c", combo.getSelectedItem());
    }
}
