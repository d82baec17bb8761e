/*
 * Presents a source model with only the rows and columns that every registered filter accepts.
 * Filters are added first, then build computes index arrays that map view positions to source
 * positions. Every accessor reads the source through these arrays, so build must run before any
 * read and again after the filters change.
 */
package com.daltevex.data.filter;

import com.daltevex.data.DataModel;
import com.daltevex.data.column.TableColumn;
import com.daltevex.data.row.RowModel;

import java.util.Vector;

public class FilteredTable extends AbstractFilterTable {
	
	private final DataModel source;
	private final Vector cellFilters;
	private final Vector rowFilters;
	/**
	 * Source row positions in ascending order; view row i reads source row rowIndex[i]. For
	 * example, filters accepting source rows 1 and 3 give {1, 3}.
	 */
	private int[] rowIndex;
	private int[] columnIndex;
	
	public FilteredTable(DataModel source) {
		this.source = source;
		this.cellFilters = new Vector();
		this.rowFilters = new Vector();
	}
	
	public void addRowFilter(RowFilter f) {
		rowFilters.add(f);
	}

	public void addCellFilter(CellFilter f) {
		cellFilters.add(f);
	}
	
	public void build() {
		Vector rowV = new Vector();
		for (int i = 0; i < source.getRowCount(); i++) {
			boolean accept = true;
			RowModel row = source.getRowModel(i);
			// All filters run even after one rejects, since &= does not short-circuit; with no
			// filters every row is kept.
			for (int j = 0; j < rowFilters.size(); j++) {
				RowFilter filter = (RowFilter)rowFilters.elementAt(j);
				accept &= filter.accepts(row);
			}
			if(accept)
				rowV.addElement(new Integer(i));
		}
		rowIndex = new int[rowV.size()];
		for(int i=0; i<rowV.size(); i++)
			rowIndex[i] = ((Integer)rowV.elementAt(i)).intValue();
			
		Vector colV = new Vector();
		for (int i = 0; i < source.getColumnCount(); i++) {
			boolean accept = true;
			// Each source column is wrapped so cell filters can inspect it by position.
			com.daltevex.data.column.Column col = new TableColumn(source, i);
			for (int j = 0; j < cellFilters.size(); j++) {
				CellFilter filter = (CellFilter)cellFilters.elementAt(j);
				accept &= filter.accepts(col);
			}
			if(accept)
				colV.addElement(new Integer(i));
		}
		columnIndex = new int[colV.size()];
		for(int i=0; i<colV.size(); i++)
			columnIndex[i] = ((Integer)colV.elementAt(i)).intValue();
			
		built = true;
	}
	
	/**
	 * Checked only by the asserts, which run only when assertions are enabled.
	 */
	private boolean built = false;
	
	public boolean isAvailable(int row, int column) {
		assert built;
		return source.isAvailable(rowIndex[row], columnIndex[column]);
	}

	public Object getObject(int row, int column) {
		assert built;
		return source.getObject(rowIndex[row], columnIndex[column]);
	}

	public Object getColumnName(int column) {
		assert built;
		return source.getColumnName(columnIndex[column]);
	}

	public Class getClass(int column) {
		assert built;
		return source.getClass(columnIndex[column]);
	}

	public int getRowCount() {
		assert built;
		return rowIndex.length;
	}

	public int getColumnCount() {
		assert built;
		return columnIndex.length;
	}
}
