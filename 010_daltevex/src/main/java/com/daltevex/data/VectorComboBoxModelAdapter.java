/*
 * Offers the numeric columns of a DataModel as combo-box entries, each wrapped in a
 * ColumnVectorModel built once in the constructor. The list does not change afterwards, and
 * registered list listeners are ignored.
 */
package com.daltevex.data;

import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.matrix.vector.ColumnVectorModel;
import com.daltevex.data.matrix.vector.VectorModel;

import java.util.ArrayList;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.event.ListDataListener;

/**
 * Vector combo-box model adapter.
 */
public class VectorComboBoxModelAdapter implements ComboBoxModel {
    private List<VectorModel> vectors;
    private VectorModel selected;

    public VectorComboBoxModelAdapter(DataModel dataModel) {
        this.vectors = new ArrayList<VectorModel>();

        for (int column = 0; column < dataModel.getColumnCount(); column++) {
            ColumnModel columnModel = dataModel.getColumnModel(column);
            // Keeps only columns whose membership class is Number or a subclass of it, such as
            // Double or Integer.
            if (Number.class.isAssignableFrom(columnModel.getMembership())) {
                VectorModel vectorModel = new ColumnVectorModel(columnModel);
                vectors.add(vectorModel);
            }
        }

        // Nothing is selected until setSelectedItem receives a VectorModel.
        selected = null;
    }

    public Object getSelectedItem() {
        return selected;
    }

    public void setSelectedItem(Object anItem) {
        // Anything that is not a VectorModel, null included, is ignored, so once a selection is
        // set this method cannot clear it.
        if (anItem instanceof VectorModel) {
            selected = (VectorModel) anItem;
        }
    }

    public int getSize() {
        return vectors.size();
    }

    public Object getElementAt(int index) {
        return vectors.get(index);
    }

    public void addListDataListener(ListDataListener l) {
        // does nothing
    }

    public void removeListDataListener(ListDataListener l) {
        // does nothing
    }
}
