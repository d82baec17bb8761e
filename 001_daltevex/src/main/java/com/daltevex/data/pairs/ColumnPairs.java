/*
 * Builds a table of merged rows from pairs of source rows whose similarity score reaches a
 * threshold. The constructor hands every row to expandPairs, which compares it with each later row
 * and wraps a qualifying pair in a PairColumn. It then recurses with that pair against the rows
 * after its partner, so chains of similar rows merge further. The unexpanded and includeExpanded
 * flags choose whether pairs without, or with, a further similar row are stored, and all view
 * methods read that storage.
 */
package com.daltevex.data.pairs;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;
import com.daltevex.data.RowBlockDataModel;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class ColumnPairs extends AbstractDataModel {

    private RowBlockDataModel storage;

    public ColumnPairs(DataModel table, int textMode, int numericMode, double threshold, boolean unexpanded, boolean includeExpanded) {
        storage = new RowBlockDataModel();
        for (int i = 0; i < table.getRowCount(); i++) {
            System.err.println("Processing: "+i);
            RowModel p = table.getRowModel(i);
            boolean hasSimilarColumn = expandPairs(p, table, i, textMode, numericMode, threshold, unexpanded, includeExpanded);
        }
    }

    /**
     * Returns whether p met the threshold with any later row; the caller uses this to tell pairs
     * that grew no further from those that did.
     */
    private boolean expandPairs(RowModel p, DataModel table, int row, int textMode, int numericMode, double threshold, boolean unexpanded, boolean expanded) {
        boolean hasSimilarColumn = false;
        Vector b = new Vector();
        for (int i = row + 1; i < table.getRowCount(); i++) {
            RowModel q = table.getRowModel(i);
            double sim = similarity(p, q);
            if(sim >= threshold) {
                PairColumn pair = new PairColumn(this, p, q, textMode, numericMode);
                // Searching resumes after row i, so each merged chain keeps source order and never
                // pairs a row with itself.
                boolean hasSimilarPair = expandPairs(pair, table, i, textMode, numericMode, threshold, unexpanded, expanded);
                if (unexpanded && !hasSimilarPair) {
                    storage.addRow(pair);
                }
                if (expanded && hasSimilarPair) {
                    storage.addRow(pair);
                }
                hasSimilarColumn = true;
            }
        }
        return hasSimilarColumn;
    }

    /**
     * Rows beyond a.getColumnCount() are ignored, so b should be at least as long as a. For example, a
     * present at rows 0 to 3 and b at 0, 1 and 4 gives numAMissing=2 and numBMissing=1, so the
     * result is 1/bPull = 1/3.
     */
    private double similarity(RowModel a, RowModel b) {
        int aPull = 0;
        int bPull = 0;
        int numAMissing = 0;
        int numBMissing = 0;
        int numBoth = 0;
        for (int i = 0; i < a.getColumnCount(); i++) {
            if(a.isAvailable(i)) {
                aPull++;
            }
            if(b.isAvailable(i)) {
                bPull++;
            }
            if(a.isAvailable(i) && b.isAvailable(i))  {
                continue;
            }
            if(a.isAvailable(i) && !b.isAvailable(i)) {
                numAMissing++;
            }
            if(!a.isAvailable(i) && b.isAvailable(i)) {
                numBMissing++;
            }
            if((!a.isAvailable(i) || !b.isAvailable(i)) && (a.isAvailable(i) || b.isAvailable(i))) {
                numBoth++;
            }
        }
        // Picks the side with fewer one-sided columns and divides that count by the number of
        // columns available on that side. For example, a available at columns 0 to 2 and b only at
        // 0 give 0 / 1 = 0.
        if(numAMissing >= numBMissing) {
            return (double) numBMissing / bPull;
        } else {
            return (double) numAMissing / aPull;
        }
    }

    /**
     * Every view query delegates to storage.
     */
    public boolean isAvailable(int row, int column) {
        return storage.isAvailable(row, column);
    }

    public Object getObject(int row, int column) {
        return storage.getObject(row, column);
    }

    public Object getColumnName(int column) {
        return storage.getColumnName(column);
    }

    public Class getClass(int column) {
        return storage.getClass(column);
    }

    public int getRowCount() {
        return storage.getRowCount();
    }

    public int getColumnCount() {
        return storage.getColumnCount();
    }
}
