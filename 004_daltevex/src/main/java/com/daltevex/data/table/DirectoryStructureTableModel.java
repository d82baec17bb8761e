/*
 * Walks a directory tree once, during construction, and keeps one row for each entry that is not a
 * directory. Each row holds the folder path from the root, the name split into base and suffix,
 * the size, the modification time and its calendar fields, a system icon and a path string. visit
 * recurses depth-first: it records a directory's files first, then raises the progress monitor's
 * maximum by the number of subdirectories and descends into each one, advancing progress after
 * each returns. The optional ProgressMonitor can stop the walk by cancellation, which keeps the
 * rows gathered so far.
 */
package com.daltevex.data.table;

import com.daltevex.util.file.FileHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ProgressMonitor;
import javax.swing.filechooser.FileSystemView;

public class DirectoryStructureTableModel extends AbstractTableModel {
	private final List<Object[]> list;

	private final FileSystemView view;

	private final ProgressMonitor progressMonitor;

	private int progress = 0;

	private final Calendar calendar;

	/**
	 * The monitor starts with maximum 1 for the root itself, and the increment after visit
	 * completes that unit. For example, a root with two subdirectories that have none of their own
	 * raises the maximum to 3 and ends with progress 3.
	 */
	public DirectoryStructureTableModel(File root, ProgressMonitor progressMonitor) {
		list = new ArrayList<Object[]>();
		calendar = Calendar.getInstance();
		this.progressMonitor = progressMonitor;
		view = FileSystemView.getFileSystemView();
		if (progressMonitor != null) {
			progressMonitor.setMaximum(1);
		}
		visit(root, new String[0]);
		progress++;
		if (progressMonitor != null) {
			progressMonitor.setProgress(progress);
		}
	}

	private void visit(File parent, String[] path) {
		// Checked on entry to each directory, so a cancel takes effect before the next directory
		// is listed; rows already added remain.
		if (progressMonitor != null && progressMonitor.isCanceled()) {
			return;
		}
		List<File> toVisit = new ArrayList<File>();
		File[] files = parent.listFiles();
		// Unreadable directories yield no listing
		if (files == null) {
			files = new File[0];
		}
		for (File child : files) {
			if (child.isDirectory()) {
				toVisit.add(child);
			} else {
				// The icon stays null when the file no longer exists or the platform lookup throws
				// a RuntimeException. That exception is swallowed so one entry cannot abort the
				// walk.
				Icon icon = null;
				try {
					if (child.exists()) {
						icon = view.getSystemIcon(child);
					}
				} catch (RuntimeException e) {
				}
				list.add(toArray(path, child, icon));
			}
		}
		if (progressMonitor != null) {
			// The maximum grows by the number of subdirectories just found, so the total is only
			// known once the whole tree has been seen.
			progressMonitor.setMaximum(progressMonitor.getMaximum() + toVisit.size());
		}
		for (File child : toVisit) {
			if (progressMonitor != null) {
				progressMonitor.setNote(child.getName());
			}
			// Each subdirectory gets a fresh array, the parent path plus its own name, so the
			// array already stored in the parent's file rows is never modified. Files directly
			// under the root carry an empty path.
			String[] newPath = new String[path.length + 1];
			System.arraycopy(path, 0, newPath, 0, path.length);
			newPath[newPath.length - 1] = child.getName();
			visit(child, newPath);
			progress++;
			if (progressMonitor != null) {
				progressMonitor.setProgress(progress);
			}
		}
	}

	public int getRowCount() {
		return list.size();
	}

	public int getColumnCount() {
		return 11;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		// The column index goes straight into the row array built by toArray.
		return list.get(rowIndex)[columnIndex];
	}

	@Override
	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return "Path";
		case 1:
			return "Name";
		case 2:
			return "Type";
		case 3:
			return "Size";
		case 4:
			return "Modified";
		case 5:
			return "Year";
		case 6:
			return "Month";
		case 7:
			return "Day";
		case 8:
			return "Day of Week";
		case 9:
			return "Hour";
		case 10:
			return "Icon";
		case 11:
			return "Path";
		default:
			return null;
		}
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		switch (columnIndex) {
		case 0:
			return String[].class;
		case 1:
			return String.class;
		case 2:
			return String.class;
		case 3:
			return Long.class;
		case 4:
			return Date.class;
		case 5:
			return Integer.class;
		case 6:
			return Integer.class;
		case 7:
			return Integer.class;
		case 8:
			return Integer.class;
		case 9:
			return Integer.class;
		case 10:
			return Icon.class;
		case 11:
			return String.class;
		default:
			return null;
		}
	}

	private Object[] toArray(String[] path, File entry, Icon icon) {
		// The calendar is shared by all rows, so this must not run concurrently. MONTH is
		// zero-based (January is 0), and HOUR_OF_DAY is the 24-hour field, from 0 to 23.
		calendar.setTimeInMillis(entry.lastModified());
		// Slots 0 to 11 line up with the cases in getColumnName and getColumnClass.
		Object[] array = new Object[12];
		array[0] = path;
		// The Name and Type columns hold what FileHelper's getName and getSuffix return for the
		// file name.
		array[1] = FileHelper.getName(entry.getName());
		array[2] = FileHelper.getSuffix(entry.getName());
		array[3] = entry.length();
		array[4] = new Date(entry.lastModified());
		array[5] = calendar.get(Calendar.YEAR);
		array[6] = calendar.get(Calendar.MONTH);
		array[7] = calendar.get(Calendar.DAY_OF_MONTH);
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday.
		array[8] = calendar.get(Calendar.DAY_OF_WEEK);
		array[9] = calendar.get(Calendar.HOUR_OF_DAY);
		array[10] = icon;
		array[11] = FileHelper.getPath(entry.getAbsolutePath());
		return array;
	}
}
