/*
 * Connects a mutable single selection to a Swing combo box model in both directions. Each
 * constructor adds the given values as elements and then calls init. A selection listener pushes
 * each new selection into the model. The model's selected item is seeded from the selection, and a
 * list-data listener writes the model's selected item back into the selection.
 */
package com.daltevex.selection.swing;

import com.daltevex.selection.MutableSingleSelection;
import com.daltevex.selection.SingleSelectionListener;
import com.daltevex.selection.implementation.SingleSelectionEvent;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * A {@link javax.swing.ComboBoxModel} for single elements.
 *
 */
public class SingleSelectionComboBoxModel<E> extends DefaultComboBoxModel {
    public SingleSelectionComboBoxModel(final MutableSingleSelection<E> selection, final Iterable<E> values) {
        for (final E value : values) {
            addElement(value);
        }
        // The element additions come first because DefaultComboBoxModel auto-selects the first
        // added element; init then replaces that choice with the selection's current value.
        init(selection);
    }

    public SingleSelectionComboBoxModel(final MutableSingleSelection<E> selection, final E... values) {
        for (final E value : values) {
            addElement(value);
        }
        init(selection);
    }

    private void init(final MutableSingleSelection<E> selection) {
        selection.addSingleSelectionListener(new SingleSelectionListener<E>() {
            @Override
            public void selectionChanged(SingleSelectionEvent<E> event) {
                setSelectedItem(event.getCurrentSelection());
            }
        });

        // The model is seeded before the write-back listener is registered, so this first call
        // cannot push a value back into the selection.
        setSelectedItem(selection.getSelected());

        addListDataListener(new ListDataListener() {
            // Additions and removals are ignored; only contentsChanged updates the selection.
            @Override
            public void intervalAdded(ListDataEvent e) {
            }

            @Override
            public void intervalRemoved(ListDataEvent e) {
            }

            // DefaultComboBoxModel signals a changed selected item through contentsChanged, so
            // this is how combo box picks reach the selection. The cast is unchecked because the
            // superclass is used raw.
            @Override
            public void contentsChanged(ListDataEvent e) {
                // noinspection unchecked
                selection.setSelected((E) getSelectedItem());
            }
        });
    }
}
