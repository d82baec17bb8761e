/*
 * Builds a read-only diff view of two data models that share an identifying column. The
 * constructor pairs each new row with the first old row that has an equal identifier. It compares
 * every column the two models share by name and keeps only the pairs that differ in at least one
 * column. The results sit in three parallel vectors (old row index, new row index, per-column
 * match flags) that the getters read back. In MULTI_LINE mode each difference becomes three rows;
 * in SINGLE_LINE mode it becomes one row in which each old column expands into three columns.
 */
package com.daltevex.data;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Compares two DataModel objects and lists the common rows that differ.
 */
public final class FullDiffDataModel extends AbstractDataModel {

    /**
     * These are the two layouts accepted for outputMode; with any other value the getters return
     * null, false or a count of 0.
     */
    public static final int MULTI_LINE = 1; public static final int SINGLE_LINE = 2;

    /**
     * Uses the same identification column name in both models.
     */
    public FullDiffDataModel(DataModel oldModel, DataModel newModel,
                             Object identificationColumn) {
        // Defaults to SINGLE_LINE output.
        this(oldModel, newModel, identificationColumn, identificationColumn, SINGLE_LINE);
    }
    
    public FullDiffDataModel(DataModel oldModel, DataModel newModel,
                             Object identificationColumn, int output_mode) {
        this(oldModel, newModel, identificationColumn, identificationColumn, output_mode);
    }

    /**
     * Identification columns can have different names, but must have the same content.
     */
    public FullDiffDataModel(DataModel oldModel, DataModel newModel,
                             Object oldIdentificationColumn,
                             Object newIdentificationColumn, int output_mode){
        newDataModel = newModel;
        oldDataModel = oldModel;
        this.outputMode = output_mode;
        // Identifier column positions; every comparison below checks isAvailable on them first, so
        // rows without an identifier never match anything.
        int oldIndex = oldModel.getColumnIndex(oldIdentificationColumn);
        int newIndex = newModel.getColumnIndex(newIdentificationColumn);

        // newColumns[i] holds the position in the new model of the column named like old column i;
        // -1 marks a column that is skipped in comparisons and reads back as unavailable.
        newColumns = new int[oldModel.getColumnCount()];
        for (int i = 0; i < oldModel.getColumnCount(); i++) {
            int index = newModel.getColumnIndex(oldModel.getColumnName(i));
            newColumns[i] = index;
        }
        // The "Startdatum" column is compared as dates because the two models write it in
        // different formats: the old format parses "05 Mar 2001" and the new one "5-Mar-01", and
        // under an English default locale both give the same Date, so they count as a match.
        final int oldLaunchDateColumn = oldModel.getColumnIndex("Startdatum");
        final int newLaunchDateColumn = newModel.getColumnIndex("Startdatum");

        final DateFormat oldDateFormat = new SimpleDateFormat("dd MMM yyyy");
        final DateFormat newDateFormat = new SimpleDateFormat("d-MMM-yy");

        oldData = new Vector();
        newData = new Vector();
        matchList = new Vector();

        // Counts, for each old row, every old row (itself included) with an equal identifier, so a
        // value that occurs twice prints two lines, each saying 2 duplicates; this quadratic pass
        // only reports and changes no state, and the next loop does the same for the new model.
        for (int i = 0; i < oldModel.getRowCount(); i++) {
            int cnt = 0;         // count how many duplicate identification numbers
            for (int j = 0; j < oldModel.getRowCount(); j++) {
                if (oldModel.isAvailable(i, oldIndex) && oldModel.isAvailable(j, oldIndex) && oldModel.getObject(i, oldIndex).equals(
                  oldModel.getObject(j, oldIndex))) {
                    cnt++;
                }
            }

            if (cnt > 1) {
                System.err.println("Old "+oldModel.getObject(i, oldIndex)+": "+ cnt+ " duplicates found.");
            }
        }

        for (int i = 0; i < newModel.getRowCount(); i++) {
            int cnt = 0;

            for (int j = 0; j < newModel.getRowCount(); j++) {
                if (newModel.isAvailable(i, newIndex) && newModel.isAvailable(j, newIndex) && newModel.getObject(i, newIndex).equals(
                  newModel.getObject(j, newIndex))) {
                    cnt++;
                }
            }

            if (cnt > 1) {
                System.err.println( "New "+newModel.getObject(i, newIndex)+
                    ": "+cnt+ " duplicates found.");
            }
        }

        // Rows without an identifier are only reported here; the matching loop below skips them.
        for (int i = 0; i < oldModel.getRowCount(); i++) {
            if (!oldModel.isAvailable(i, oldIndex)) {
                System.err.println("Old Row "+i+ ": Sedol-Nr. not available.");
            }
        }

        for (int i = 0; i < newModel.getRowCount(); i++) {
            if (!newModel.isAvailable(i, newIndex)) {
                System.err.println("New Row "+i
                    + ": Sedol-Nr. not available.");
            }
        }

        boolean columnsMatchFlag;
        // numberOfColumnMismatch is indexed by old column and counts, over all common rows, how
        // often that column differed.
        numberOfCommonFunds = 0;
        numberOfColumnMismatch = new int[oldModel.getColumnCount()];
        for (int i = 0; i < newModel.getRowCount(); i++) {
            int foundIndex = -1;

            // Takes the first old row with an equal identifier, so later duplicates in the old
            // model are never compared; two new rows with the same identifier both pair with that
            // same old row.
            for (int j = 0; j < oldModel.getRowCount(); j++) {
                if (newModel.isAvailable(i, newIndex) && oldModel.isAvailable(j, oldIndex) && newModel.getObject(i, newIndex).equals(
                        oldModel.getObject(j, oldIndex))) {
                    foundIndex = j;
                    break;
                }
            }

            if (foundIndex != -1) {
                numberOfCommonFunds++;

                columnsMatchFlag = true;
                // Starts all true, so unmapped columns and columns that are equal in both rows
                // read as matching.
                boolean[] compliance = new boolean[oldModel.getColumnCount()];
                for (int k = 0; k < compliance.length; k++) {
                    compliance[k] = true;
                }
                for (int j = 0; j < oldModel.getColumnCount(); j++) {
                    if (newColumns[j] != -1) {
                        if (newModel.isAvailable(i, newColumns[j]) && oldModel.isAvailable(foundIndex, j)) {
                            if (j == oldLaunchDateColumn) {   // Check launch date
                                try {
                                    // Both date values are cast to String before parsing, and the
                                    // new value is read from the new model's own Startdatum
                                    // position.
                                    String launchDate =(String) oldModel.getObject(foundIndex, oldLaunchDateColumn);
                                    Date oldDate = oldDateFormat.parse(launchDate);
                                    launchDate = (String) newModel.getObject(i, newLaunchDateColumn);
                                    Date newDate = newDateFormat.parse(launchDate);
                                    if (!oldDate.equals(newDate)) {
                                        columnsMatchFlag = false;
                                        compliance[j] = false;
                                        numberOfColumnMismatch[j]++;
                                    }
                                } catch (ParseException ex) {
                                    // A value that either format cannot parse counts as a
                                    // mismatch, so the diff still completes.
                                    System.err.println( "FullDiffDataModel: Date parse error caught.");
                                    columnsMatchFlag = false;
                                    compliance[j] = false;
                                    numberOfColumnMismatch[j]++;
                                }
                            } else {
                                // Other columns compare with equals on the new value, so for
                                // example Integer 5 and Long 5 count as different.
                                if (!newModel.getObject(i, newColumns[j]).equals(oldModel.getObject(foundIndex, j))) {
                                    columnsMatchFlag = false;
                                    compliance[j] = false;
                                    numberOfColumnMismatch[j]++;
                                }
                            }
                        } else if (newModel.isAvailable(i, newColumns[j]) || oldModel.isAvailable(foundIndex, j)) {
                                // A value present on only one side is a mismatch; a value absent
                                // on both sides counts as a match.
                                columnsMatchFlag = false;
                                compliance[j] = false;
                                numberOfColumnMismatch[j]++;
                        }
                    }
                }

                // Only differing pairs are stored, and the three vectors always grow together, so
                // index k in each refers to the same difference.
                if (!columnsMatchFlag) {
                    newData.addElement(new Integer(i));
                    oldData.addElement(new Integer(foundIndex));
                    matchList.addElement(compliance);
                }
            }
        }
    }

    /**
     * Returns the index of the column with the specified name.
     */
    public int getColumnIndex(Object name) {
        // In SINGLE_LINE mode old column 2 maps to view column 6, its match-flag column, and its
        // old and new values follow at 7 and 8; a negative index is passed through unchanged.
        int index = oldDataModel.getColumnIndex(name);
        if (this.outputMode == SINGLE_LINE && index >= 0) {
            // First of the three columns named after this old column.
            return index * 3;
        }
        return index;
    }

    /**
     * Returns the object at the specified row and column
     */
    public Object getObject(int row, int column) {
        switch (this.outputMode) {
        case MULTI_LINE:
            // Rows come in triples per difference: row 7 gives 7 % 3 = 1, so it returns the
            // new-model values of difference (7 - 1) / 3 = 2.
            switch (row % 3) {
            case 0:
                return oldDataModel.getObject( ((Integer) oldData.elementAt(row / 3)).intValue(), column);
            case 1:
                if (newColumns[column] != -1) {
                    return newDataModel.getObject( ((Integer) newData.elementAt( (row-1) / 3)).intValue(), newColumns[column]);
                }
                // A column that is absent from the new model yields null through the final return.
                break;
            case 2:
                boolean[] match = (boolean[]) matchList.elementAt((row-2)/3);
                if (match[column]) {
                    return new String("");
                }
                return new String("no match");
            default:
                return null;
            }
            break;
        case SINGLE_LINE:
            // Columns come in triples per old column: column 7 gives 7 % 3 = 1, so it returns old
            // column (7 - 1) / 3 = 2 of the old row stored for this difference.
            switch (column % 3) {
            case 0:
                boolean[] match = (boolean[]) matchList.elementAt(row);
                if (match[column/3]) {
                    return new String("");
                }
                return new String("no match");
            case 1:
                return oldDataModel.getObject(((Integer)oldData.elementAt(row)).intValue(), (column-1)/3);
            case 2:
                if (newColumns[(column-2)/3] != -1) {
                    return newDataModel.getObject(((Integer)newData.elementAt(row)).intValue(), newColumns[(column-2)/3]);
                }
                break;
            default:
                return null;
            }
            break;
        default:
            return null;
        }
        return null;
    }

    /**
     * Returns whether the object at the specified row and column is available.
     */
    public boolean isAvailable(int row, int column) {
        // Uses the same layout as getObject; the match-flag row or column is always available, and
        // a column missing from the new model never is.
        switch (this.outputMode) {
        case MULTI_LINE:
            switch (row % 3) {
            case 0:
                return oldDataModel.isAvailable(((Integer) oldData.
                                                 elementAt(row / 3)).intValue(),
                                                column);
            case 1:
                if (newColumns[column] != -1) {
                    return newDataModel.isAvailable(((Integer) newData.
                             elementAt( (row-1) / 3)).intValue(),
                                                   newColumns[column]);
                }
                return false;
            case 2:
                return true;
            default:
                return false;
            }
        case SINGLE_LINE:
            switch (column % 3) {
            case 0:
                return true;
            case 1:
                return oldDataModel.isAvailable(((Integer) oldData.elementAt(
                  row)).intValue(), (column - 1) / 3);
            case 2:
                if (newColumns[(column - 2) / 3] != -1) {
                    return newDataModel.isAvailable(((Integer) newData.
                      elementAt(row)).intValue(), newColumns[(column - 2) / 3]);
                }
                return false;
            default:
                return false;
            }
        default:
            return false;
        }
    }

    /**
     * Returns the class of values for the specified column index.
     */
    public Class getClass(int column) {
        switch (this.outputMode) {
        case MULTI_LINE:
            return oldDataModel.getClass(column);
        case SINGLE_LINE:
            // All three view columns of an old column report that old column's class.
            return oldDataModel.getClass(column / 3);
        default:
            return null;
        }
    }

    /**
     * Returns the name of the specified column index.
     */
    public Object getColumnName(int column) {
        switch (this.outputMode) {
        case MULTI_LINE:
            return oldDataModel.getColumnName(column);
        case SINGLE_LINE:
            // The old column's name is repeated for each of its three view columns.
            return oldDataModel.getColumnName(column / 3);
        default:
            return null;
        }
    }

    /**
     * Returns the number of columns in the model.
     */
    public int getColumnCount() {
        switch (this.outputMode) {
        case MULTI_LINE:
            return oldDataModel.getColumnCount();
        case SINGLE_LINE:
            return oldDataModel.getColumnCount() * 3;
        default:
            return 0;
        }
    }

    /**
     * Returns the number of rows in the model.
     */
    public int getRowCount() {
        switch (this.outputMode) {
        case MULTI_LINE:
           // Each difference adds one element to each of the three vectors, so this is three times
           // the number of differences, matching getObject's row triples.
           return oldData.size()+newData.size()+matchList.size();
        case SINGLE_LINE:
            // One view row per difference.
            return oldData.size();
        default:
            return 0;
        }
    }

    /**
     * Additional methods.
     */

    public int getNumberOfCommonFunds() {
        return numberOfCommonFunds;
    }

    public int getNumberOfDifferentFunds() {
        // Counts the common identifiers whose rows differed in at least one compared column.
        return oldData.size();
    }

    public int[] getNumberOfColumnsMismatch() {
        // Indexed by old-model column, not by view column.
        return numberOfColumnMismatch;
    }
    
    /**
     * Every constructor overwrites this value.
     */
    private int outputMode = SINGLE_LINE; //default value

    private final DataModel newDataModel;

    private final DataModel oldDataModel;

    /**
     * Row indexes into the old and new models, stored as Integer, one pair per difference.
     */
    private final Vector oldData; private final Vector newData;

    /**
     * One boolean[] per difference, with one flag per old column that is true when that column
     * matched.
     */
    private final Vector matchList;

    private final int[] newColumns;
    
    /**
     * Number of new rows whose identifier found an old row, whether or not they differed.
     */
    private int numberOfCommonFunds;

    private int[] numberOfColumnMismatch;
}
