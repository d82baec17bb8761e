/*
 * Shows the cells of a spreadsheet feed, fetched through the gdata SpreadsheetService, as a Swing
 * table whose first occupied row gives the column names. refresh indexes each cell entry by
 * position, grows a bounding rectangle over them and derives one class per column, and the
 * constructor runs it once on a fresh fetch. Reads and writes map table coordinates through that
 * rectangle's origin, and setValueAt inserts a cell through the service and merges the returned
 * entry.
 */
package com.daltevex.data.table;

import com.google.gdata.client.spreadsheet.SpreadsheetService;
import com.google.gdata.data.spreadsheet.Cell;
import com.google.gdata.data.spreadsheet.CellEntry;
import com.google.gdata.data.spreadsheet.CellFeed;
import com.google.gdata.util.ServiceException;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpreadsheetServiceTableModel extends AbstractTableModel {

    private SpreadsheetService service;

    private URL cellFeedUrl;

    private List<Class> classes;

    /**
     * Keyed by Point(x = column, y = row) in sheet coordinates, not table coordinates.
     */
    private Map<Point, CellEntry> cells = new HashMap<Point, CellEntry>();

    /**
     * Smallest rectangle over all keys in cells, its top row being the header row; a Rectangle
     * made from one Point has width and height 0, so cells in rows 1..4 and columns 1..3 give x=1,
     * y=1, width=2, height=3. Null when there are no cells.
     */
    private Rectangle bounds;


    public SpreadsheetServiceTableModel(SpreadsheetService service, URL cellFeedUrl) {
        this.service = service;
        this.cellFeedUrl = cellFeedUrl;
        refresh(getCellFeed());
    }

    /**
     * Returns null on failure, which refresh treats as an empty sheet.
     */
    private CellFeed getCellFeed() {
        try {
            return service.getFeed(cellFeedUrl, CellFeed.class);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        } catch (ServiceException se) {
            se.printStackTrace();
            return null;
        }
    }

    public synchronized void refresh(final CellFeed cellFeed) {
        cells.clear();
        Rectangle oldBounds = bounds;
        bounds = null;

        if (cellFeed != null) {
            for (final CellEntry entry : cellFeed.getEntries()) {
                bounds = doAddCell(entry, bounds);
            }
        }

        // Compute classes of columns
        classes = new ArrayList<Class>();
        for (int column = 0; column < getColumnCount(); column++) {
            classes.add(Object.class);
        }
        // While a column's class is still Object, getValueAt returns a cell's numeric value when
        // it has one. A column takes the class of its first non-null value, drops to Object if any
        // value differs, and Object becomes String; a numeric cell above a text cell thus yields
        // String, after which the column returns text only.
        if (getRowCount() > 0) {
            for (int column = 0; column < getColumnCount(); column++) {
                Class cl = getColumnClass(column);
                for (int row = 0; row < getRowCount(); row++) {
                    Object value = getValueAt(row, column);
                    if (value != null) {
                        cl = value.getClass();
                        break;
                    }
                }
                for (int row = 0; row < getRowCount(); row++) {
                    Object value = getValueAt(row, column);
                    if (value != null && value.getClass() != cl) {
                        cl = Object.class;
                        break;
                    }
                }
                classes.set(column, cl);
            }
            for (int column = 0; column < getColumnCount(); column++) {
                Class cl = getColumnClass(column);
                if (cl == Object.class) {
                    classes.set(column, String.class);
                }
            }
        }

        fireTableDataChanged();
        // Only a size change or an empty side fires a structure change; the origin moving with the
        // same size fires just a data change.
        if (oldBounds == null || bounds == null || oldBounds.width != bounds.width || oldBounds.height != bounds.height) {
            fireTableStructureChanged();
        }

    }

    @Override
    public Class getColumnClass(final int columnIndex) {
        return classes.get(columnIndex);
    }

    @Override
    public String getColumnName(final int columnIndex) {
        final CellEntry cell = getCell(0, columnIndex);
        if (cell == null) {
            return null;
        }
        return cell.getCell().getValue();
    }

    @Override
    public void setValueAt(Object value, int screenRow, int screenCol) {
        // The +1 skips the header row. A returned entry may widen bounds, but classes are not
        // recomputed and no structure change is fired.
        int row = bounds.y + screenRow + 1;
        int col = bounds.x + screenCol;
        CellEntry entry = actuallySetCell(row, col, value.toString());
        if (entry != null) {
            bounds = doAddCell(entry, bounds);
        }
        fireTableDataChanged();
    }

    public int getRowCount() {
        // Counts rows below the header: rows 1..4 give 3.
        return bounds == null ? 0 : bounds.height;
    }

    /**
     * The rectangle's width spans from the first to the last column, so the count is one more.
     */
    public int getColumnCount() {
        return bounds == null ? 0 : bounds.width + 1;
    }

    public CellEntry getCell(int row, int col) {
        return cells.get(new Point(bounds.x + col, bounds.y + row));
    }

    public Object getValueAt(int screenRow, int screenCol) {
        CellEntry cell = getCell(screenRow + 1, screenCol);
        if (cell == null) {
            return null;
        } else {
            Cell c = cell.getCell();
            if (getColumnClass(screenCol) == String.class) {
                return c.getValue();
            } else if (c.getNumericValue() != null) {
                return c.getNumericValue();
            } else {
                return c.getValue();
            }
        }
    }

    private Rectangle doAddCell(final CellEntry entry, Rectangle bounds) {
        int row = entry.getCell().getRow();
        int col = entry.getCell().getCol();
        Point point = new Point(col, row);
        if (bounds != null) {
            bounds.add(point);
        } else {
            bounds = new Rectangle(point);
        }

        cells.put(point, entry);
        return bounds;
    }

    @Override
    public boolean isCellEditable(final int screenRow, final int screenCol) {
        // Empty positions are editable; existing cells only when the service gave them an edit
        // link.
        final CellEntry cell = getCell(screenRow + 1, screenCol);
        if (cell == null) {
            return true;
        }
        if (cell.getEditLink() != null) {
            return true;
        }
        return false;
    }


    private CellEntry actuallySetCell(final int row, final int col, final String valueOrFormula) {
        try {
            CellEntry entry = new CellEntry(row, col, valueOrFormula);
            return service.insert(cellFeedUrl, entry);
        } catch (IOException ioe) {
            ioe.printStackTrace();
            return null;
        } catch (ServiceException se) {
            se.printStackTrace();
            return null;
        }
    }

}
