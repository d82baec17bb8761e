/*
 * Joins two data models row by row. Each primary row is matched against every secondary row,
 * either by a caller's comparator or by equals on one chosen column from each side. The
 * constructor builds index lists in both directions up front, so construction is quadratic in row
 * count while later lookups are a single list read. The merged view keeps the primary rows and
 * appends the secondary columns after the primary ones, taking each secondary cell from the
 * matched secondary row. A main method loads two text files, joins them on named columns and saves
 * the result.
 */
package com.daltevex.data.merge;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataHelper;
import com.daltevex.data.DataModel;
import com.daltevex.data.column.ColumnModel;
import com.daltevex.data.row.RowModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pair-wise and non-pair-wise joins
 */
public class MergedDataModel extends AbstractDataModel {

    /**
     * Decides whether a primary and a secondary row join. The first constructor uses it in both
     * directions, always passing the primary row first.
     */
    public interface RowModelsComparator {

        /**
         * @return true if those two row models were matching
         */
        boolean compare(RowModel primaryRowModel, RowModel secondaryRowModel);
    }

    private DataModel primary;
    private DataModel secondary;
    /**
     * One entry per secondary row: the first matching primary row index, or null when none
     * matches. getPrimaryRow reads it.
     */
    private List<Integer> secondaryToPrimary;
    /**
     * One entry per primary row: the index of the last matching secondary row, or null. getObject
     * and isAvailable use it to find the secondary cell.
     */
    private List<Integer> primaryToSecondary;
    /**
     * Maps a primary row index to every matching secondary row index, in ascending order. It holds
     * entries only for primary rows with at least one match.
     */
    private Map<Integer,List<Integer>> map = new HashMap<Integer, List<Integer>>();

    public MergedDataModel(DataModel primary,DataModel secondary,RowModelsComparator comparator) {
        this.primary = primary;
        this.secondary = secondary;

        // primary to secondary

        primaryToSecondary = new ArrayList<Integer>(primary.getRowCount());
        // Scans all secondary rows without stopping, so later matches overwrite found. For
        // example, if primary row 0 matches secondary rows 2 and 5, primaryToSecondary[0] is 5 and
        // map holds 0 -> [2,5].
        for(int pr=0;pr<primary.getRowCount();pr++) {
            Integer found = null;
            RowModel po = primary.getRowModel(pr);
            for(int sr=0;sr<secondary.getRowCount();sr++) {
                RowModel so = secondary.getRowModel(sr);
                if(comparator.compare(po,so)) {
                    List<Integer> list;
                    if(map.containsKey(pr)) {
                        list = map.get(pr);
                    } else {
                        list = new ArrayList<Integer>();
                        map.put(pr,list);
                    }
                    list.add(sr);
                    found = sr;
                }
            }
            // Adding exactly one entry per primary row keeps the list index equal to the primary
            // row index.
            if(found!=null) {
                primaryToSecondary.add(found);
            } else {
                primaryToSecondary.add(null);
            }
        }


        // secondary to primary

        secondaryToPrimary = new ArrayList<Integer>(secondary.getRowCount());
        for(int sec=0;sec<secondary.getRowCount();sec++) {
            Integer found = null;
            RowModel so = secondary.getRowModel(sec);
            // Unlike the forward pass, this stops at the first match. So if secondary row 5
            // matches primary rows 0 and 3, it maps to 0.
            for(int prim=0;prim<primary.getRowCount();prim++) {
                RowModel po = primary.getRowModel(prim);
                if(comparator.compare(po,so)) {
                    found = prim;
                    break;
                } else {
                    found = null;
                }
            }
            if(found!=null) {
                secondaryToPrimary.add(found);
            } else {
                secondaryToPrimary.add(null);
            }
        }
    }

    /**
     * @param primary column model in the primary data model
     * @param secondary column model in the secondary data model
     */
    public MergedDataModel(ColumnModel primary, ColumnModel secondary, DataModel primaryDataModel, DataModel secondaryDataModel) {
        this.primary = primaryDataModel;
        this.secondary = secondaryDataModel;

        // primary to secondary

        primaryToSecondary = new ArrayList<Integer>(primary.getRowCount());
        // Rows are counted from the primary column model. A row whose cell is unavailable is never
        // compared and gets null.
        for(int pr=0;pr<primary.getRowCount();pr++) {
            Integer found = null;
            if(primary.isAvailable(pr)) {
                Object po = primary.getObject(pr);
                for(int sr=0;sr<secondary.getRowCount();sr++) {
                    if(secondary.isAvailable(sr)) {
                        Object so = secondary.getObject(sr);
                        // Values are compared with the primary value's equals, so their types must
                        // agree: an Integer 1 does not equal a Long 1.
                        if(po.equals(so)) {
                            List<Integer> list;
                            if(map.containsKey(pr)) {
                                list = map.get(pr);
                            } else {
                                list = new ArrayList<Integer>();
                                map.put(pr,list);
                            }
                            list.add(sr);
                            found = sr;
                        }
                    }
                }
            }
            if(found!=null) {
                primaryToSecondary.add(found);
            } else {
                primaryToSecondary.add(null);
            }
        }


        // secondary to primary

        secondaryToPrimary = new ArrayList<Integer>(secondary.getRowCount());
        // Uses the same first-match rule as the comparator constructor, and skips unavailable
        // cells on both sides.
        for(int sec=0;sec<secondary.getRowCount();sec++) {
            Integer found = null;
            if(secondary.isAvailable(sec)) {
                Object so = secondary.getObject(sec);
                for(int prim=0;prim<primary.getRowCount();prim++) {
                    if(primary.isAvailable(prim)) {
                        Object po = primary.getObject(prim);
                        if(po.equals(so)) {
                            found = prim;
                            break;
                        } else {
                            found = null;
                        }
                    }
                }
            }
            if(found!=null) {
                secondaryToPrimary.add(found);
            } else {
                secondaryToPrimary.add(null);
            }
        }
    }

    /**
     * Columns below the primary column count belong to the primary model; the rest are shifted
     * into the secondary model. For example, with 3 primary columns, merged column 4 is secondary
     * column 1. getColumnName and getObject use the same split.
     */
    public Class getClass(int column) {
        if(column<primary.getColumnCount()) {
            return primary.getClass(column);
        } else {
            return secondary.getClass(column-primary.getColumnCount());
        }
    }

    public int getColumnCount() {
        return primary.getColumnCount()+secondary.getColumnCount();
    }

    public Object getColumnName(int column) {
        if(column<primary.getColumnCount()) {
            return primary.getColumnName(column);
        } else {
            return secondary.getColumnName(column-primary.getColumnCount());
        }
    }

    public Object getObject(int row, int column) {
        if(column<primary.getColumnCount()) {
            return primary.getObject(row,column);
        } else {
            // Secondary cells come from this primary row's matched secondary row, not from the
            // same row number.
            return secondary.getObject(primaryToSecondary.get(row),column-primary.getColumnCount());
        }
    }

    /**
     * There is one merged row per primary row, whether it matched or not.
     */
    public int getRowCount() {
        return primary.getRowCount();
    }

    public boolean isAvailable(int row, int column) {
        if(column<primary.getColumnCount()) {
            return primary.isAvailable(row,column);
        } else {
            // A primary row without a match reports every secondary column as unavailable.
            if(primaryToSecondary.get(row)!=null) {
                return secondary.isAvailable(primaryToSecondary.get(row),column-primary.getColumnCount());
            } else {
                return false;
            }
        }
    }

    /**
     * Returns -1 for a secondary row that matched no primary row.
     */
    public int getPrimaryRow(int secondaryRow) {
        Integer value = secondaryToPrimary.get(secondaryRow);
        if(value!=null) {
            return value;
        } else {
            return -1;
        }
    }

    /**
     * Arguments, in order: primary file, secondary file, primary column name, secondary column
     * name, output file.
     */
    public static void main(String[] args) {
        DataModel primary = DataHelper.loadTxt(args[0]);
        DataModel secondary = DataHelper.loadTxt(args[1]);

        int pi = primary.getColumnIndex(args[2]);
        int si = secondary.getColumnIndex(args[3]);

        // If either column index is negative, the program exits with status 1 without saving
        // anything.
        if(pi>=0&&si>=0) {
            ColumnModel primaryColumnModel = primary.getColumnModel(pi);
            ColumnModel secondaryColumnModel = secondary.getColumnModel(si);
            MergedDataModel merged = new MergedDataModel(primaryColumnModel,secondaryColumnModel,primary,secondary);
            DataHelper.saveTxt(merged,args[4]);
        } else {
            System.exit(1);
        }
    }
}
