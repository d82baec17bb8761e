package com.daltevex.data.convert;

import com.daltevex.data.AbstractDataModel;
import com.daltevex.data.DataModel;

import java.util.Vector;

/**
 * Turns each run of consecutive equal keys into one row. Each later row of a run becomes a further
 * block of the source columns.
 */
public class PivotTable extends AbstractDataModel {

	private DataModel t;
	private Vector groups;
	private int keyColumn;
	private int valueColumn;
	
	final Pivot pivot;
	
	public PivotTable(Pivot pivot, DataModel t, String key, String value) {
		this.pivot = pivot;
		this.t = t;
		keyColumn = t.getColumnIndex(key);
		valueColumn = t.getColumnIndex(value);
		groups = new Vector();
		Object previousKey = null;
		for(int i=0; i<t.getRowCount(); i++) {
			Object rowKey = t.getObject(i, keyColumn);
			// Only consecutive rows are grouped, so input must be ordered by key. A key
			// reappearing later starts a new group.
			if(!rowKey.equals(previousKey)) {
				PivotKey pk = new PivotKey(this, rowKey, i);
				groups.add(pk);
				previousKey = rowKey;
			}
		}
	}
	
	public Class getClass(int column) {
		return t.getClass(mapColumn(column));
	}

	public int getColumnCount() {
		// Rows of the largest group. For example, groups of 4, 3 and 3 rows give a groupSize of 4.
		if(groups.isEmpty()) return 0;
		int groupSize = 0;
		for(int i=0; i<groups.size(); i++) {
			groupSize = Math.max(groupSize, groupEnd(i) - ((PivotKey)groups.elementAt(i)).row);
		}
		return t.getColumnCount() * groupSize;
	}

	public Object getColumnName(int column) {
		Object name = t.getColumnName(mapColumn(column));
		// The first group with a row at this offset names the block.
		int group = 0;
		while(mapRow(group, column) < 0) group++;
		Object key = t.getObject(
			mapRow(group, column), valueColumn);
		return name+" "+key;
	}

	private int mapColumn(int column) {
		if(column==0) return 0;
		return column % t.getColumnCount();
	}

	public Object getObject(int row, int column) {
		int tColumn = mapColumn(column);
		int tRow = mapRow(row, column);
		if(tRow < 0) return null;
		return t.getObject(tRow, tColumn);
	}

	/**
	 * For example, with 4 source columns, view column 6 reads column 2 of the group's second row,
	 * at offset 1. Returns -1 when the group has no row at that offset.
	 */
	private int mapRow(int row, int column) {
		int tRow = ((PivotKey)groups.elementAt(row)).row + 
			column / t.getColumnCount();
		return tRow < groupEnd(row) ? tRow : -1;
	}

	private int groupEnd(int index) {
		return index+1 < groups.size() ? ((PivotKey)groups.elementAt(index+1)).row : t.getRowCount();
	}

	public int getRowCount() {
		return groups.size();
	}

	public boolean isAvailable(int row, int column) {
		int tColumn = mapColumn(column);
		int tRow = mapRow(row, column);
		if(tRow < 0) return false;
		// Positions past the source end, as in a shorter last group, report no value instead of
		// throwing.
		try {
			return t.isAvailable(tRow, tColumn);
		} catch(Exception e) {
			System.err.println(tColumn+", "+tRow);
		}
		return false;
	}
}
