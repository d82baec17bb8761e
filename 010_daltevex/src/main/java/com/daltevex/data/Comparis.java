/*
 * Runs as a command-line job from its constructor: the loaded text model is divided into part
 * models by its first column, each part goes through Combinatorics3DataModel, and the resulting
 * rows are gathered into one row-major model that is sorted and saved. The work is done twice, the
 * passes differing only in the last two boolean arguments.
 */
package com.daltevex.data;

import com.daltevex.data.combinatorics.Combinatorics3DataModel;
import com.daltevex.data.sort.DualKeyRowComparator;
import com.daltevex.data.sort.SortDataModel;
import com.daltevex.database.DatabaseModel;
import com.daltevex.database.SplitDatabaseModel;

/**
 * Loads raw.txt, splits it by the first column, builds the root and leaf
 * combinations of each part and saves them, sorted, to roots.txt and leaf.txt.
 */
public class Comparis {

    public Comparis() {
        final DataModel dataModel = DataHelper.loadTxt("raw.txt");
        final DatabaseModel databaseModel = new SplitDatabaseModel(dataModel, dataModel.getColumnModel(0));
        final RowMajorDataModel rowMajorDataModel = new RowMajorDataModel();
        for (int i = 0; i < databaseModel.getDataModelCount(); i++) {
            final DataModel combinatoricDataModel = new Combinatorics3DataModel(databaseModel.getDataModel(i), Combinatorics3DataModel.CONCATENATE, Combinatorics3DataModel.MAX, 0.1, false, true);
            // Rows are copied through row models, so rows of all parts end up in one model in part
            // order before sorting.
            for (int row = 0; row < combinatoricDataModel.getRowCount(); row++) {
                rowMajorDataModel.addRowModel(combinatoricDataModel.getRowModel(row));
            }
        }

        // Sorting happens in a SortDataModel view keyed on columns 0 and 1 just before saving.
        DataHelper.saveTxt(new SortDataModel(rowMajorDataModel, new DualKeyRowComparator(0, 1), true), "roots.txt");

        final RowMajorDataModel leafRowMajorDataModel = new RowMajorDataModel();
        for (int i = 0; i < databaseModel.getDataModelCount(); i++) {
            final DataModel combinatoricDataModel = new Combinatorics3DataModel(databaseModel.getDataModel(i), Combinatorics3DataModel.CONCATENATE, Combinatorics3DataModel.MAX, 0.1, true, false);
            for (int row = 0; row < combinatoricDataModel.getRowCount(); row++) {
                leafRowMajorDataModel.addRowModel(combinatoricDataModel.getRowModel(row));
            }
        }

        DataHelper.saveTxt(new SortDataModel(leafRowMajorDataModel, new DualKeyRowComparator(0, 1), true), "leaf.txt");
    }

    public static void main(String[] args) {
        new Comparis();
    }
}
